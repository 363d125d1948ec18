/*
 * Uploads a local file to a fixed TOS bucket and reports progress, failure or the object's URL to
 * an UploadListener on the main thread. One shared instance from getInstance is configured once in
 * its constructor. The client is built lazily by ensureClient on the worker thread that runs
 * doUpload. uploadFile only logs and queues doUpload on ThreadManager's executor, so it returns at
 * once. release drops the client, and the next upload builds a new one.
 */
package com.qj.aicze.manager;

import android.os.Handler;
import android.os.Looper;

import com.qj.aicze.api.ApiUrl;
import com.volcengine.tos.TOSV2;
import com.volcengine.tos.TOSV2ClientBuilder;
import com.volcengine.tos.TosException;
import com.volcengine.tos.comm.event.DataTransferListener;
import com.volcengine.tos.comm.event.DataTransferStatus;
import com.volcengine.tos.comm.event.DataTransferType;
import com.volcengine.tos.model.object.ObjectMetaRequestOptions;
import com.volcengine.tos.model.object.PutObjectInput;

import logging.core.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class TosFileUploader {
    private static TosFileUploader instance;

    private String accessKey;
    private String secretKey;
    private String endpoint;
    private String region;
    private String bucketName;
    private String objectPrefix;

    public static final String INPUT_PREFIX = "input/";

    private volatile TOSV2 tosClient;
    /**
     * Bound to the main looper, so every listener callback runs on the main thread no matter which
     * thread posts it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TosFileUploader() {
        initConfig();
    }

    /**
     * Synchronized so concurrent first calls still create a single instance.
     */
    public static synchronized TosFileUploader getInstance() {
        if (instance == null) {
            instance = new TosFileUploader();
        }
        return instance;
    }

    /**
     * 初始化配置
     */
    private void initConfig() {
        this.endpoint = "tos-cn-beijing.volces.com";
        this.region = "cn-beijing";
        this.accessKey = "YOUR_TOS_ACCESS_KEY";
        this.secretKey = "YOUR_TOS_SECRET_KEY";
        this.objectPrefix = "";
        this.bucketName = "vsr";
    }

    /**
     * 创建TOS客户端
     */
    private void createClient() {
        TOSV2ClientBuilder builder = new TOSV2ClientBuilder();
        tosClient = builder.build(region, ApiUrl.resolve("https://" + endpoint), accessKey, secretKey);
    }

    /**
     * Checks again under the lock so two workers racing here build only one client.
     */
    private void ensureClient() {
        if (tosClient == null) {
            synchronized (TosFileUploader.this) {
                if (tosClient == null) {
                    createClient();
                }
            }
        }
    }

    /**
     * 上传文件（支持进度监听）
     *
     * @param objectKey 上传到TOS的key值
     * @param file      本地文件
     * @param listener  上传监听器
     */
    public void uploadFile(String objectKey, File file, UploadListener listener) {
        Logger.log("uploadFile Thread: " + Thread.currentThread().getName());
        Logger.log("uploadFile objectKey: " + objectKey);

        ThreadManager.getExecutor().execute(() -> doUpload(file, listener, objectKey));
    }

    /**
     * 执行上传操作
     *
     * @param file     本地文件
     * @param listener 上传监听器
     */
    private void doUpload(File file, UploadListener listener, String objectKey) {
        // Runs on the executor thread, so client creation never blocks the caller of uploadFile.
        ensureClient();
        // 检查文件是否存在
        if (file == null || !file.exists()) {
            notifyFailure(listener, "文件不存在");
            return;
        }

        // 检查客户端
        TOSV2 client = tosClient;
        if (client == null) {
            notifyFailure(listener, "tosClient 已销毁");
            return;
        }

        // try-with-resources closes the stream once the put call returns or throws.
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // 设置内容长度
            ObjectMetaRequestOptions input = new ObjectMetaRequestOptions()
                    .setContentLength(file.length());

            // 创建上传请求
            PutObjectInput putObjectRequestBuilder = new PutObjectInput()
                    .setBucket(bucketName)
                    .setKey(objectKey)
                    .setOptions(input)
                    .setDataTransferListener(new DataTransferListener() {
                        @Override
                        public void dataTransferStatusChange(DataTransferStatus transferEvent) {
                            // Only DATA_TRANSFER_RW events update progress; other event types are
                            // ignored.
                            if (transferEvent.getType() == DataTransferType.DATA_TRANSFER_RW) {
                                // Multiplies by 100L before dividing, so getConsumedBytes() of 512 and
                                // getTotalBytes() of 2048 give 25 instead of truncating to 0.
                                int progress = (int) (transferEvent.getConsumedBytes() * 100L / transferEvent.getTotalBytes());
                                notifyProgress(listener, progress);
                            }
                        }
                    })
                    .setContent(fileInputStream);

            // 执行上传
            client.putObject(putObjectRequestBuilder);
            // The reported URL is assembled from the bucket, endpoint and key, not read from the
            // upload result.
            String url = ApiUrl.resolve("https://" + bucketName + "." + endpoint + "/" + objectKey);
            notifySuccess(listener, url);

        } catch (TosException | IOException e) {
            e.printStackTrace();
            notifyFailure(listener, "文件上传失败");
        }
    }

    /**
     * 通知上传成功（主线程）
     *
     * @param listener  上传监听器
     * @param resultKey 上传成功后的文件地址
     */
    private void notifySuccess(UploadListener listener, String resultKey) {
        // A null listener makes every notify method a no-op, so callers may upload without one.
        if (listener != null) {
            // 切换到主线程
            mainHandler.post(() -> listener.onSuccess(resultKey));
        }
    }

    /**
     * 通知上传失败（主线程）
     *
     * @param listener 上传监听器
     * @param errorMsg 错误信息
     */
    private void notifyFailure(UploadListener listener, String errorMsg) {
        if (listener != null) {
            // 切换到主线程
            mainHandler.post(() -> listener.onFailed(errorMsg));
        }
    }

    /**
     * 通知上传进度（主线程）
     *
     * @param listener 上传监听器
     * @param progress 上传进度（0-100）
     */
    private void notifyProgress(UploadListener listener, int progress) {
        if (listener != null) {
            mainHandler.post(() -> listener.onProgress(progress));
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Only clears the reference: an upload already past its null check keeps using the old
        // client, and the next doUpload creates a new one.
        tosClient = null;
    }

    /**
     * 上传进度监听器
     */
    public interface UploadListener {
        void onProgress(int progress);

        void onFailed(String errorMsg);

        void onSuccess(String resultKey);
    }
}
