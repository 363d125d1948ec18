/*
 * ItemAnli: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

public class ItemAnli {
    private String playvideourl;
    private String id;
    private String coverurl;
    private String name;
    private boolean select;

    public ItemAnli() {
    }

    public ItemAnli(boolean select, boolean arg1, String playvideourl, boolean arg3, boolean arg4, String id, boolean arg6, boolean arg7, boolean arg8, String coverurl, String name, boolean arg11, boolean arg12, boolean arg13, boolean arg14, boolean arg15, boolean arg16, boolean arg17, boolean arg18, boolean arg19, boolean arg20, boolean arg21, boolean arg22) {
        this.select = select;
        this.playvideourl = playvideourl;
        this.id = id;
        this.coverurl = coverurl;
        this.name = name;
    }

    public String getPlayvideourl() {
        return playvideourl;
    }

    public String getId() {
        return id;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getName() {
        return name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
