/*
 * Runs an ffmpeg command from the constructor that reads filePath and writes image2 output to
 * outputFormat with "scale=iw:ih", which keeps the size. A return code of 0 calls onSuccess with
 * an empty string; any other code calls onFailed.
 */
package com.qj.aicze.ffmpeg;

import com.qj.aicze.callback.ApiCallback;

import logging.core.util.Logger;

public class ImageCropTask extends FfmpegTask {


    private float scale;
    private String outputPattern;

    private String outputFormat;

    String cropCommandFormat ="-i %s -f image2 %s";
    public ImageCropTask(String filePath, String outputFormat, ApiCallback callback){

        String command =
                "-i \"" + filePath
                        +  "\" -vf \"scale=iw:ih\" -f image2 \"" + outputFormat + "\"";



        Logger.w("picformat----:"+command);
        executeWithCallback(
                (returnCode, logs) -> {
                    if (returnCode==0) {
                        callback.onSuccess("");
                    } else {
                        callback.onFailed("裁剪失败");
                    }},command);


    }
}
