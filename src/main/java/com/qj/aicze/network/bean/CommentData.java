/*
 * CommentData: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class CommentData {
    private List<Comment> records;
    private String averageScore;
    private String total;

    public List<Comment> getRecords() {
        return records;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public String getTotal() {
        return total;
    }
}
