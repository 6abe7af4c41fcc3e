/*
 * Holds three independent numbers about the user's score and sign-in, all 0 until set.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Score and sign-in state of the user.
 */
public class FjScoreInfoEntity implements Serializable {

    private int score;
    /**
     * A long, unlike the two int fields, so it holds values past the int range without overflow.
     */
    private long score_time;
    private int sign_days;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public long getScore_time() {
        return score_time;
    }

    public void setScore_time(long score_time) {
        this.score_time = score_time;
    }

    public int getSign_days() {
        return sign_days;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }
}
