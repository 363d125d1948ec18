/* Stand-in for the Volcengine TOS SDK: a request the storage refused or could not finish. */
package com.volcengine.tos;

public class TosException extends RuntimeException {
    private final int statusCode;

    public TosException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
