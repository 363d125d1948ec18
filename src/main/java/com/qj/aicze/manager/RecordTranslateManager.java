/*
 * Runs streaming speech recognition through the AAI SDK client and turns its callbacks into a
 * running transcript for one RecordListener. startRecord cancels any earlier task, clears the
 * stored segments and starts a new recognition on a fresh thread. The SDK then calls the state
 * listener on record start, on record stop and for each raw audio chunk, and calls the result
 * listener for slices, segments and failures. Segment texts are kept in segmentResults by sequence
 * number, joined into one string and handed to the listener through postRunnable. isRecording is
 * set by the state callbacks and lets toggleRecording choose between starting and stopping.
 */
package com.qj.aicze.manager;

import android.util.Log;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.mixin.MainThreadScheduler;
import com.qj.aicze.utils.CommonConfig;
import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.utils.WavCache;
import com.tencent.aai.auth.LocalCredentialProvider;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import java.io.DataOutputStream;
import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Meant to be reached through getInstance, but the constructor is public, so any extra instance
 * builds its own listeners and client.
 */
public class RecordTranslateManager implements MainThreadScheduler {
    private static final String TAG = "RecordTranslateManagerT";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile RecordTranslateManager instance = null;
    int appId = 0; // 请填写您的 AppId
    int projectId = 0; // 请填写您的 projectId, 默认为 0
    String secretId = "YOUR_SECRET_ID"; //请填写您的 secretId
    String secretKey = "YOUR_SECRET_KEY"; // 请填写您的 secretKey
    boolean saveAudio = true;
    /**
     * Written by the SDK state callbacks and read by toggleRecording on another thread, hence
     * volatile; it changes only when the SDK reports record start or stop, not when startRecord or
     * stop is called.
     */
    volatile boolean isRecording = false;
    /**
     * Insertion-ordered map from sequence number, as a string, to its latest text; a repeated seq
     * replaces the text but keeps its first position, so a re-sent segment updates the transcript
     * in place instead of adding a line. Every access synchronizes on the map itself.
     */
    LinkedHashMap<String,String> segmentResults = new LinkedHashMap<>();

    AAIClient aaiClient;

    AudioRecognizeResultListener resultListener;

    AudioRecognizeStateListener stateListener;

    /**
     * Only one listener is held; setting a new one replaces the previous, and null turns all
     * notifications off.
     */
    private RecordListener recordListener;

    public void setRecordListener(RecordListener listener){
        recordListener = listener;
    }

    /**
     * Every method defaults to a no-op, so callers override only what they need; onResult receives
     * seq -1 with an error text when recognition fails.
     */
    public interface RecordListener {

         default void  onResult(int seq,String msg){}

         default void  onStartRecord(AudioRecognizeRequest request){}

        default void  onStopRecord(AudioRecognizeRequest request){}
    }

    /**
     * If any step throws, the exception is only printed, and aaiClient can stay null, which is why
     * doCancel, doStop and startRecord check it.
     */
    public RecordTranslateManager() {
        try {
            // 设置建连和写入超时
            ClientConfiguration.setAudioRecognizeConnectTimeout(3 * 1000); // 建连超时
            ClientConfiguration.setAudioRecognizeWriteTimeout(5 * 1000); // 写入超时

            resultListener = new AudioRecognizeResultListener() {
                @Override
                public void onSegmentSuccess(AudioRecognizeRequest request,AudioRecognizeResult result, int seq) {
                    AAILogger.info(TAG, "语音流on segment success");
                    AAILogger.info(TAG, "语音流segment seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText() +"startTime =" + result.getStartTime() + "endTime = " + result.getEndTime());

                    AAILogger.info(TAG, "语音流segment success..   ResultJson =" + result.getResultJson());
                    String eresult =  result.getText();
                    String msg;
                    // Storing and joining under one lock keeps a concurrent slice callback from
                    // changing the map in between; for example seq 0 "你好" then seq 1 "世界" joins to
                    // "你好\r\n世界\r\n".
                    synchronized (segmentResults) {
                        segmentResults.put(String.valueOf(seq),eresult);
                        msg = joinSegments(segmentResults);
                    }
                    AAILogger.info(TAG, "语音流segment msg=" + msg);
                    // The whole joined transcript is sent with the latest seq, not only the new
                    // segment's text.
                    postResult(seq,msg);
                }

                @Override
                public void onSliceSuccess(AudioRecognizeRequest request,AudioRecognizeResult result, int seq) {
                    AAILogger.info(TAG, "分片on slice success..");
                    AAILogger.info(TAG, "分片slice seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText() +"startTime =" + result.getStartTime() + "endTime = " + result.getEndTime());
                    AAILogger.info(TAG, "分片on slice success..   ResultJson =" + result.getResultJson());
                    String eresult =  result.getText();
                    String msg;
                    synchronized (segmentResults) {
                        segmentResults.put(String.valueOf(seq),eresult);
                        msg = joinSegments(segmentResults);
                    }
                    AAILogger.info(TAG, "分片slice msg=" + msg);
                }

                @Override
                public void onSuccess(AudioRecognizeRequest request,String result) {
                    AAILogger.info(TAG, "识别结束, onSuccess..");
                    AAILogger.info(TAG, "识别结束, result = " + result);
                }


                @Override
                public void onFailure(AudioRecognizeRequest request, final ClientException clientException, final ServerException serverException, final String response) {
                    if (response != null) {
                        AAILogger.info(TAG, "onFailure response.. :" + response);
                    }
                    if (clientException != null) {
                        AAILogger.info(TAG, "onFailure..:" + clientException);
                    }

                    if (serverException != null) {
                        AAILogger.info(TAG, "onFailure..:" + serverException);
                    }

                    postRunnable(() -> {
                        if (clientException != null) {
                            postResult(-1,"识别状态：失败,  " + String.valueOf(clientException));
                            AAILogger.info(TAG, "识别状态：失败,  " + String.valueOf(clientException));
                        } else if (serverException != null) {
                            postResult(-1,"识别状态：失败,  " + String.valueOf(serverException));
                        }

                    });
                }
            };

            // One listener object serves every recognition, so outputStream, filePath and executor
            // carry over between recordings.
            stateListener = new AudioRecognizeStateListener() {
                private DataOutputStream outputStream;
                String fileName = null;
                String filePath = null;
                ExecutorService executor;
                @Override
                public void onStartRecord(AudioRecognizeRequest request) {
                    isRecording = true;
                    AAILogger.info(TAG, "onStartRecord..");
                    postRunnable(() -> notifyStartRecord(request));
                    if (saveAudio) {
                        // Created once and reused; a single thread keeps PCM writes and the final
                        // close in the order they were queued.
                        if (executor == null) {
                            //创建线程的服务.
                            executor = Executors.newSingleThreadExecutor();
                        }
                        filePath = CommonConfig.getTmpPath();
                        fileName = "raw.pcm";
                        File downDir = new File(CommonConfig.getTmpPath()+fileName);
                        // Removing the old raw.pcm first makes each recording start a fresh file
                        // in the tmp directory instead of adding to the last one.
                        if (downDir.exists()){
                            downDir.delete();
                        }
                        outputStream = WavCache.creatPmcFileByPath(filePath, fileName);
                    }
                }

                @Override
                public void onStopRecord(AudioRecognizeRequest request) {
                    AAILogger.info(TAG, "onStopRecord..");
                    isRecording = false;
                    postRunnable(() -> notifyStopRecord(request));
                    if (saveAudio) {
                        // Capturing the stream in a local means the queued close targets this
                        // recording's stream even if a new onStartRecord replaces outputStream
                        // before the task runs.
                        final DataOutputStream stream = outputStream;
                        // Queued on the same single-thread executor behind any pending writes, so
                        // every chunk already received is written before the stream closes.
                        executor.execute(() -> {
                            WavCache.closeDataOutputStream(stream);
                        });
                    }
                }

                @Override
                public void onVoiceVolume(AudioRecognizeRequest request, int volume) {
                    AAILogger.info(TAG, "onVoiceVolume..");
                }

                @Override
                public void onSilentDetectTimeOut() {
                }

                @Override
                public void onNextAudioData(final short[] audioDatas, final int readBufferLength) {
                    if (saveAudio) {
                        // Each chunk is queued with the stream current at arrival, keeping chunks
                        // in order within one file.
                        final DataOutputStream stream = outputStream;
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                WavCache.savePcmData(stream, audioDatas, readBufferLength);
                            }
                        });
                    }
                }

                private void closeOutputStream() {
                    WavCache.closeDataOutputStream(outputStream);
                }

                private void notifyStartRecord(AudioRecognizeRequest request) {
                    // The listener is read when the posted task runs, so a listener set after the
                    // callback still receives it.
                    if (recordListener!=null){
                        recordListener.onStartRecord(request);
                    }
                }
                private void notifyStopRecord(AudioRecognizeRequest request) {
                    if (recordListener!=null){
                        recordListener.onStopRecord(request);
                    }
                }
            };

            if (aaiClient == null) {
                //初始化AAIClient
                LocalCredentialProvider credentialProvider = new LocalCredentialProvider(secretKey);
                // Built with the application context, the ids and a credential provider holding
                // the key; the client and both listeners are reused for every recognition.
                aaiClient = new AAIClient(BaseApplication.getInstance(), appId, projectId, secretId, credentialProvider);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RecordTranslateManager getInstance() {
        if (instance == null) {
            synchronized (RecordTranslateManager.class) {
                if (instance == null) {
                    instance = new RecordTranslateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on a thread started by startRecord and passes the same resultListener and stateListener
     * each time.
     */
    private void startRecognize(AudioRecognizeRequest audioRecognizeRequest,
                                AudioRecognizeConfiguration audioRecognizeConfiguration)  {
        aaiClient.startAudioRecognize(audioRecognizeRequest,
                resultListener, stateListener, audioRecognizeConfiguration);
    }
    private void dispatchResult(int seq,String result) {
        if (recordListener!=null){
            recordListener.onResult(seq,result);
        }
    }
    private void  doCancel() {
        // The null check covers a constructor that failed before the client was created.
        if (aaiClient!= null) {
            aaiClient.cancelAudioRecognize();
        }

    }
    private void  doStop() {
        if (aaiClient!= null) {
            aaiClient.stopAudioRecognize();
        }

    }

    private void postResult(int seq,String info) {
        Log.i(TAG, info);
        // The listener call is deferred through postRunnable; the text is logged first on the
        // calling thread.
        postRunnable(() -> {
            dispatchResult(seq,info);
        });
    }


    public void cancel() {
        AAILogger.info(TAG, "cancel button is clicked..");
        // Each call starts a new thread so the caller does not wait on the SDK.
        new Thread(() -> {
            doCancel();
        }).start();
    }

    public void stop() {
        AAILogger.info(TAG,"stop button is clicked..");
        new Thread(() -> {
            doStop();
        }).start();

    }


    public void toggleRecording() {
        AAILogger.info(TAG,"the start button has clicked..");
        // Decided only by isRecording, which follows the SDK callbacks rather than the last call
        // made here.
        if (isRecording){
            stop();
        }else {
            startRecord();
        }

    }

    public void startRecord() {
        // 取消正在进行的识别任务
        if (aaiClient != null) {
            // The result only tells whether a task existed and is just logged; a new recognition
            // starts either way.
            boolean taskExist = aaiClient.cancelAudioRecognize();
            AAILogger.info(TAG, "taskExist=" + taskExist);
        }
        // Earlier segments are dropped after the previous task is cancelled, so old text does
        // not mix into the new transcript.
        synchronized (segmentResults) {
            segmentResults.clear();
        }

        AudioRecognizeRequest audioRecognizeRequest = new AudioRecognizeRequest.Builder()
                //从录音获取语音
                .pcmAudioDataSource(new ChatMessageHandler(saveAudio))
                // 设置引擎模型的类型 16k_zh: 16k 语音引擎通用模型(中文)
                .setEngineModelType("16k_zh")
                //设置是否过滤脏词
                .setFilterDirty(0)
                //设置是否过滤语气词
                .setFilterModal(0)
                //设置是否过滤标点符号
                .setFilterPunc(0)
                //设置是否进行阿拉伯数字智能转换
                .setConvert_num_mode(1)
                //设置是否进行断句
                .setNeedvad(0)
                //设置是否显示分词
                .setWordInfo(1)
                .build();

        AudioRecognizeConfiguration audioRecognizeConfiguration = new AudioRecognizeConfiguration.Builder()
                .setSilentDetectTimeOut(false)
                .audioFlowSilenceTimeOut(2000)
                .minVolumeCallbackTime(80)
                .build();

        // Start runs off the caller's thread; the request and configuration are built before it,
        // on the caller's thread.
        new Thread(() -> {
            startRecognize(audioRecognizeRequest, audioRecognizeConfiguration);
        }).start();



    }

    /**
     * Walks entries in insertion order and appends each value followed by "\r\n"; an empty map
     * gives "", and a null text is appended as "null\r\n" by string concatenation.
     */
    private String joinSegments(Map<String,String>segmentResults){
        StringBuffer stringBuffer = new StringBuffer();
        Iterator it = segmentResults.entrySet().iterator();
        while (it.hasNext()){
           Map.Entry entry = (Map.Entry) it.next();
          stringBuffer.append(entry.getValue()+"\r\n");
        }

        return stringBuffer.toString();
    }

}
