/*
 * The synthesis chain's downloader (also imported as media.download.AudioJoiner and
 * anchor.download.AudioJoiner): MediaTransfer's download of one file into a folder, handed out once.
 */
package com.qj.aicze.anchor.join;

import com.qj.aicze.manager.MediaTransfer;

public class AudioJoiner extends MediaTransfer {
    private static AudioJoiner instance;

    public static synchronized AudioJoiner getInstance() {
        if (instance == null) {
            instance = new AudioJoiner();
        }
        return instance;
    }

    /** Downloads url into dir under name and tells the callback. */
    public void download(String url, String dir, String name, TransferCallback callback) {
        downloadAliMp3(url, dir, name, callback);
    }
}
