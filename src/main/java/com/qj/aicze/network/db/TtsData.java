/*
 * TtsData: the fields and members its callers read.
 */
package com.qj.aicze.network.db;

import java.io.Serializable;

public class TtsData implements Serializable {
    public int textLength;
    public String text;
    public String voiceName;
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
