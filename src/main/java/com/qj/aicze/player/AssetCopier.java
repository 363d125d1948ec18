/*
 * Copies one asset file or a whole asset directory tree to a filesystem path on a background
 * worker, then reports the result to a listener on the main thread. Callers get the singleton with
 * getInstance, set a listener and call startCopy. The main-thread handler delivers either success
 * or the last error message, then clears the context and the singleton, so the next getInstance
 * builds a fresh copier. cancel drops any pending result messages and clears the listener,
 * handler, context and singleton without stopping a copy that is already running.
 */
package com.qj.aicze.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AssetCopier {
    private static final int SUCCESS = 1;

    private static final int FAILED = 0;

    private Context context;

    private String errorMessage;

    private ThreadPoolExecutor executor;

    /**
     * Volatile because the worker thread writes it and the result is read after copying; it is
     * reset to true per run and any failed file or directory sets it false, with errorMessage
     * keeping the message of the last failure.
     */
    private volatile boolean success;

    private static AssetCopier instance;

    private CopyListener listener;


    private AssetCopier(Context context) {
        this.context = context;
    }

    private String assetDir;

    private String targetDir;

    /**
     * Bound to the main looper so listener callbacks run on the UI thread; after one result it
     * nulls context and instance, so a copier instance serves a single copy.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener != null) {
                if (msg.what == SUCCESS) {
                    listener.onSuccess();
                }
                if (msg.what == FAILED) {
                    // msg.obj carries errorMessage, and String.valueOf turns a null message into
                    // the text "null".
                    listener.onFailed(String.valueOf(msg.obj));
                }
            }
            executor.remove(copyTask);
            context = null;
            instance = null;


        }
    };

    private Runnable copyTask = new Runnable() {
        @Override
        public void run() {
            // Reset first so a failure from an earlier run does not turn this run into a failure.
            success = true;
            copyRecursive(context, assetDir, targetDir);
            // cancel() may have cleared the handler while copying
            Handler target = handler;
            if (target == null) {
                return;
            }
            if (success) {
                target.obtainMessage(SUCCESS).sendToTarget();
            } else {
                target.obtainMessage(FAILED, errorMessage).sendToTarget();
            }
        }
    };

    private void copyRecursive(Context context, String assetDir, String targetDir) {
        try {
            // An empty listing is treated as a file: the asset is streamed into a file at
            // targetDir; otherwise it is a directory and each entry is copied recursively.
            String[] list = context.getAssets().list(assetDir);
            //获取到当时文件夹下的文件和文件夹
            if (list.length <= 0) {
                //得到的内容为空则表明是文件
                File destFile = new File(targetDir);
                InputStream open = context.getAssets().open(assetDir);
                try {
                    FileOutputStream fos = new FileOutputStream(destFile);
                    try {
                        // Copies in 1 KB chunks until read returns -1; the nested finally blocks
                        // close the output, then the input, even if a write throws.
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while ((len = open.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        //flush 然后都关闭
                        fos.flush();
                    } finally {
                        fos.close();
                    }
                } finally {
                    open.close();
                }
            } else {
                //表式文件夹，内部有文件和文件夹
                //目标目录不存在特地创建一个
                File targetFile = new File(targetDir);
                if (!targetFile.exists()) {
                    // mkdirs also creates any missing parent directories of the target.
                    targetFile.mkdirs();
                }
                for (String s : list) {
                    // The asset root "" is listed with bare names, so its children are passed
                    // as-is; for example, "" with entry "fonts" recurses on "fonts", while "fonts"
                    // with "a.ttf" recurses on "fonts/a.ttf".
                    if (!"".equals(assetDir)) {
                        copyRecursive(context, assetDir + File.separator + s, targetDir + File.separator + s);
                    } else {
                        copyRecursive(context, s, targetDir + File.separator + s);

                    }
                }

            }
        } catch (Exception e) {
            // Each recursive call has its own catch, so a failing entry does not stop its siblings
            // from being copied; only the last message is kept.
            e.printStackTrace();
            this.errorMessage = e.getMessage();
            success = false;
        }
    }

    public static AssetCopier getInstance(Context context) {
        if (instance == null) {
            synchronized (AssetCopier.class) {
                if (instance == null) {
                    instance = new AssetCopier(context);
                }
            }
        }
        return instance;
    }

    public AssetCopier startCopy(String assetDir, String targetDir) {
        this.assetDir = assetDir;
        this.targetDir = targetDir;
        // A one-thread executor runs the task; shutdown right after execute lets the queued copy
        // finish and then ends the thread, so each startCopy builds a new executor.
        executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        executor.execute(Executors.defaultThreadFactory().newThread(copyTask));
        executor.shutdown();
        return this;
    }

    public void setListener(CopyListener listener) {
        this.listener = listener;
    }

    /**
     * A copy already in progress keeps running; when it ends it sees the null handler and returns
     * without reporting.
     */
    public void cancel() {
        if (executor != null && copyTask != null) {
            executor.remove(copyTask);
        }
        if (handler != null) {
            handler.removeMessages(SUCCESS);
            handler.removeMessages(FAILED);
            handler = null;
        }
        instance = null;
        listener = null;
        context = null;
    }

    public interface CopyListener {
        void onSuccess();

        void onFailed(String msg);
    }
}
