package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Pay answer: token is the pay string or URL.
 */
public class FjPayEntity implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
