package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * A banner slide: its image and the page it opens.
 */
public class FjBannerEntity implements Serializable {

    private String image;
    private int action_code;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAction_code() {
        return action_code;
    }

    public void setAction_code(int action_code) {
        this.action_code = action_code;
    }
}
