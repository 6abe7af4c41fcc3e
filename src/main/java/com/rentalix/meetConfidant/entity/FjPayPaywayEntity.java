/*
 * Describes one pay way with five independent string fields, all null until set. Nothing here
 * validates the image or bgcolor text.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * A pay way offered on the pay screen.
 */
public class FjPayPaywayEntity implements Serializable {

    private String payname;
    private String realname;
    private String image;
    private String bgcolor;
    /**
     * A String, unlike the int status of FunEntity, so comparisons are by text. The values it can
     * take are not defined here.
     */
    private String status;

    public String getPayname() {
        return payname;
    }

    public void setPayname(String payname) {
        this.payname = payname;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
