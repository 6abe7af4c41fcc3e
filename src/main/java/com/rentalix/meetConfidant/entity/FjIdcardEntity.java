/*
 * Carries the user's real-name check result as four plain fields that are set and read
 * independently. Nothing ties the flag to whether name and id_card are present.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Real-name state of the user.
 */
public class FjIdcardEntity implements Serializable {

    /**
     * An int, so a value that was never set reads as 0; the meaning of other values is not defined
     * here.
     */
    private int is_authentication;
    private String msg;
    private String name;
    private String id_card;

    public int getIs_authentication() {
        return is_authentication;
    }

    public void setIs_authentication(int is_authentication) {
        this.is_authentication = is_authentication;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_card() {
        return id_card;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }
}
