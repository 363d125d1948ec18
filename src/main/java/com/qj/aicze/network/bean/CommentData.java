/*
 * CommentData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class CommentData {
    private List<Comment> records;
    private float averageScore;
    private int total;

    public List<Comment> getRecords() {
        return records;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public int getTotal() {
        return total;
    }
}
