/*
 * SubTitlesInfo: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.ArrayList;

public class SubTitlesInfo {
    private VideoResponse videoResponse;
    private ArrayList<SubTitlesText> subTitles;

    public VideoResponse getVideoResponse() {
        return videoResponse;
    }

    public ArrayList<SubTitlesText> getSubTitles() {
        return subTitles;
    }
}
