/*
 * Holds the single token string from a login or register answer; it is null until set.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Login/register answer.
 */
public class FjLoginEntity implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
