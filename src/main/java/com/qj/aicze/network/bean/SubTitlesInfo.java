/*
 * SubTitlesInfo as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class SubTitlesInfo {
    private VideoResponse videoResponse;
    private List<SubTitlesText> subTitles;

    public VideoResponse getVideoResponse() {
        return videoResponse;
    }

    public List<SubTitlesText> getSubTitles() {
        return subTitles;
    }
}
