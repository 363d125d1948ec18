/* Stand-in for the Volcengine TOS SDK: the object's metadata sent with an upload. */
package com.volcengine.tos.model.object;

public class ObjectMetaRequestOptions {
    private long contentLength = -1;

    public ObjectMetaRequestOptions setContentLength(long contentLength) {
        this.contentLength = contentLength;
        return this;
    }

    public long getContentLength() {
        return contentLength;
    }
}
