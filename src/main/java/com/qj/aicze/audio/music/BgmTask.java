/*
 * The background music that the dub screen plays under its preview: the music file's name.
 */
package com.qj.aicze.audio.music;

public class BgmTask {
    public String fileName;
}
