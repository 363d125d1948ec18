// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui): file recognition events.
package com.alibaba.idst.nui;

public interface INativeFileTransCallback {
    void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, int taskId, AsrResult asrResult, String message);
}
