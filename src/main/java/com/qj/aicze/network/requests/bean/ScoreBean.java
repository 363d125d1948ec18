/*
 * ScoreBean: the fields and members its callers read.
 */
package com.qj.aicze.network.requests.bean;

public class ScoreBean {
    private String name;
    private String scoreAndFullScore;
    private String fullScore;
    private String score;
    private String id;

    /**
     * Neither constructor sets id, so getId returns null unless the object is filled another way.
     */
    public ScoreBean() {
    }

    /**
     * scoreAndFullScore is stored as passed and not built from score and fullScore, so the caller
     * keeps those three values consistent.
     */
    public ScoreBean(String name, String scoreAndFullScore, String fullScore, String score) {
        this.name = name;
        this.scoreAndFullScore = scoreAndFullScore;
        this.fullScore = fullScore;
        this.score = score;
    }

    public String getName() {
        return name;
    }

    public String getScoreAndFullScore() {
        return scoreAndFullScore;
    }

    public String getFullScore() {
        return fullScore;
    }

    public String getScore() {
        return score;
    }

    public String getId() {
        return id;
    }
}
