/* Stand-in for the Volcengine TOS SDK: what one upload puts, and where. */
package com.volcengine.tos.model.object;

import com.volcengine.tos.comm.event.DataTransferListener;

import java.io.InputStream;

public class PutObjectInput {
    private String bucket;
    private String key;
    private ObjectMetaRequestOptions options;
    private DataTransferListener dataTransferListener;
    private InputStream content;

    public PutObjectInput setBucket(String bucket) {
        this.bucket = bucket;
        return this;
    }

    public PutObjectInput setKey(String key) {
        this.key = key;
        return this;
    }

    public PutObjectInput setOptions(ObjectMetaRequestOptions options) {
        this.options = options;
        return this;
    }

    public PutObjectInput setDataTransferListener(DataTransferListener listener) {
        this.dataTransferListener = listener;
        return this;
    }

    public PutObjectInput setContent(InputStream content) {
        this.content = content;
        return this;
    }

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public ObjectMetaRequestOptions getOptions() {
        return options;
    }

    public DataTransferListener getDataTransferListener() {
        return dataTransferListener;
    }

    public InputStream getContent() {
        return content;
    }
}
