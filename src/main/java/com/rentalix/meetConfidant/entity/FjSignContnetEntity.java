/*
 * Holds the score added by today's sign-in and a message. add_score is an int that reads 0 when
 * never set, the same as a sign-in that added nothing.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Answer of today's sign-in.
 */
public class FjSignContnetEntity implements Serializable {

    private int add_score;
    private String msg;

    public int getAdd_score() {
        return add_score;
    }

    public void setAdd_score(int add_score) {
        this.add_score = add_score;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
