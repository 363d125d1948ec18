// Stand-in for the Tencent Cloud file-ASR SDK (com.tencent.cloud.qcloudasrsdk): the answer to a request;
// status 2 = recognised (text in result), 3 = the source can't be read, -1 = failed (exception given).
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudFileRecognizerListener {
    void recognizeResult(QCloudFileRecognizer recognizer, long requestId, String result, int status, Exception exception);
}
