// Stand-in for the Tencent Cloud real-time ASR SDK (com.tencent.aai): a failure on this side.
package com.tencent.aai.exception;

public class ClientException extends Exception {
    public ClientException(String message) {
        super(message);
    }
}
