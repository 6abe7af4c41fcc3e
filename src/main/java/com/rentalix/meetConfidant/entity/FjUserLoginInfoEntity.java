/*
 * Stores an account id and password, built through one of two constructors; there is no no-arg
 * constructor.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Saved login: account and password.
 */
public class FjUserLoginInfoEntity implements Serializable {

    private String id;
    private String pwd;

    /**
     * Leaves pwd null, so getPwd returns null until setPwd is called.
     */
    public FjUserLoginInfoEntity(String id) {
        this.id = id;
    }

    public FjUserLoginInfoEntity(String id, String pwd) {
        this.id = id;
        this.pwd = pwd;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
