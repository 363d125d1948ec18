/* The name upload.UploadManager's callers give UploadCallback. */
package com.qj.aicze.upload;

public interface UploadListener extends UploadCallback {
}
