/*
 * Comment: one member review, as the review list and DataManager's sample reviews hold it.
 */
package com.qj.aicze.network.bean;

/**
 * One member review. id and vip have no getters, so they are kept but never read through this
 * class.
 */
public class Comment {
    private int id;
    private long userId;
    private String avatar;
    private String content;
    private float score;
    private boolean vip;

    public Comment() {
    }

    /**
     * Arguments are assigned in declaration order. The userId is a long, and the score is a float
     * that is stored as given, with no range check.
     */
    public Comment(int id, long userId, String avatar, String content, float score, boolean vip) {
        this.id = id;
        this.userId = userId;
        this.avatar = avatar;
        this.content = content;
        this.score = score;
        this.vip = vip;
    }

    public long getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public float getScore() {
        return score;
    }
}
