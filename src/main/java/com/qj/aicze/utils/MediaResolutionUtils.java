/*
 * Reads the width and height of a picture or video file, as {width, height}, from the first stream
 * that ffprobe reports a size for; {0, 0} when the file can't be read.
 */
package com.qj.aicze.utils;

import com.arthenica.mobileffmpeg.FFprobe;
import com.arthenica.mobileffmpeg.MediaInformation;
import com.arthenica.mobileffmpeg.StreamInformation;

import java.util.Collections;

public class MediaResolutionUtils {

    public static int[] getResolution(String path) {
        MediaInformation information = FFprobe.getMediaInformation(path);
        for (StreamInformation stream : information == null ? Collections.<StreamInformation>emptyList() : information.getStreams()) {
            if (stream.getWidth() != null && stream.getHeight() != null) {
                return new int[]{stream.getWidth().intValue(), stream.getHeight().intValue()};
            }
        }
        return new int[]{0, 0};
    }
}
