/*
 * Synchronously writes a silent stereo 44.1 kHz file of durationSec seconds, overwriting any
 * existing output because of -y.
 */
package com.qj.aicze.audio.ffmpeg;

import com.arthenica.mobileffmpeg.FFmpeg;

public class SilenceGenerateTask  extends BaseFFmpegTask{

    public SilenceGenerateTask(String output, float durationSec){
        this.command = " -f lavfi -t "+ durationSec +" -i anullsrc=16000:cl=mono -ac 2 -ar 44100 \""+output + "\" -y";
        FFmpeg.execute(command);
    }

}
