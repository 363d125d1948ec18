/*
 * Writes the input video paths into a concat list file in the temporary directory, builds an
 * ffmpeg command that reads that list, re-encodes to H.264 video and AAC audio at outPath, and
 * starts it from the constructor. Without a callback it runs through executeCommand; with one it
 * runs through executeWithCallback, which reports the result.
 */
package com.qj.aicze.ffmpeg;

import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;

import logging.core.util.Logger;

import java.util.List;

public class VideoConcatTask  extends FfmpegTask {

    /**
     * The path is fixed, so every task deletes and rewrites the same list file.
     */
    String jointVideoPath = CommonConfig.getTmpPath2()+"joint_video.txt";
    /**
     * One concat-demuxer entry per input path, in list order.
     */
    String concatLineFormat = "file '%s'\n";
    public VideoConcatTask(List<String> inVideoPaths, String outPath, ExportCallback callback){

        StringBuilder concatContent=new StringBuilder();
        for (int i = 0; i < inVideoPaths.size(); i++) {
            String line = String.format(concatLineFormat, inVideoPaths.get(i));
            concatContent.append(line);
        }
        FileUtil.delFile(jointVideoPath);
        FileUtil.saveFileFromInternalStorage(jointVideoPath, concatContent.toString(),false);

        // "-safe 0" lets the list hold absolute paths, "-y" overwrites an existing output, and
        // "+faststart" moves the index to the front of the file.
        command = String.format(
                "-f concat -safe 0 -i \"%s\" -c:v libx264 -preset veryfast -crf 23 " +
                        "-c:a aac -b:a 128k -fflags +genpts -map 0:v:0? -map 0:a? -threads 8 -vsync vfr " +
                        "-movflags +faststart -y " +
                        "\"%s\"",jointVideoPath, outPath);

        Logger.i("command :: "+command);

          if(callback==null){
              executeCommand(null , command);

          }
          else{
              executeWithCallback(callback , command);
          }

    }
}
