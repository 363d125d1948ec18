// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): a failure reported by the service.
package com.tencent.aai.exception;

public class ServerException extends Exception {
    public ServerException(String message) {
        super(message);
    }
}
