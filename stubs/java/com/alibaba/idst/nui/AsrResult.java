// Stand-in for the Aliyun NUI speech SDK (com.alibaba.idst.nui): a recognition result as JSON.
package com.alibaba.idst.nui;

public class AsrResult {
    public boolean finish;
    public String asrResult;

    public AsrResult(boolean finish, String asrResult) {
        this.finish = finish;
        this.asrResult = asrResult;
    }
}
