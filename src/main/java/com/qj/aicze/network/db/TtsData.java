/*
 * TtsData: the fields and members its callers read.
 */
package com.qj.aicze.network.db;

import java.io.Serializable;

/** A dubbing job of the dub screens: the synthesis record (SynthesisTask) with the text's settings. */
public class TtsData extends SynthesisTask implements Serializable {
    public int textLength;
    public boolean freeListenCount;
    public int sourceType;
    public String speed;
    public String icon;
    public String voicePersonId;
    public String language;
    public String emotion;
    public String degree;

    public TtsData() {
    }
}
