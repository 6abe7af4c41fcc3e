/*
 * Serializable holder for one image picked for a post: a path, an image string and an int state,
 * each read and set through plain accessors.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * An image picked for a post, with its upload state (1 or 2).
 */
public class MentorImageEntity implements Serializable {

    private String path;
    private String image;
    private int state;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MentorImageEntity() {
    }

    /**
     * Sets only path; image stays null and state stays 0 until set.
     */
    public MentorImageEntity(String path) {
        this.path = path;
    }
}
