/*
 * ItemAnli: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

/**
 * A selectable sample with a play-video URL, id, cover and name, all readable through getters. The
 * select flag is the only field that can change after construction.
 */
public class ItemAnli {
    private String playvideourl;
    private String id;
    private String coverurl;
    private String name;
    private boolean select;

    public ItemAnli() {
    }

    /**
     * Takes twenty-three arguments but stores only coverurl, id, name, playvideourl and select,
     * and every other argument is ignored. For example, passing videourl "a" and playvideourl "b"
     * makes getPlayvideourl() return "b", and "a" is kept nowhere.
     */
    public ItemAnli(String appid, String audiourl, String belongtype, String childtypeid, String coverurl, String arg5, String id, String ishot, String isnew, String arg9, String arg10, String name, String order, String playvideourl, String prompt, java.util.List<?> arg15, String switchtype, String templateid, String valid, String version, String videoresolution, String videourl, boolean select) {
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

    /**
     * The only mutator. A list showing one chosen item must clear the other items' flags itself.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }
}
