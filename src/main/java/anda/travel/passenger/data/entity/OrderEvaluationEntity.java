/*
 * Holds a rating as a score, free text and tags, with pass-through getters and setters; no range
 * is enforced on score.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * The passenger's rating of an order.
 */
public class OrderEvaluationEntity implements Serializable {
    private int score;
    private String content;
    /**
     * One String, not a list; any splitting of several tags is left to callers.
     */
    private String tags;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
