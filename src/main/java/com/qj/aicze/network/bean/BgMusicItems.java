/*
 * BgMusicItems: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class BgMusicItems {
    public java.util.List<BgMusicItem> item;
}
