/*
 * Keeps the order state as a String, so callers compare text values rather than numbers.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Order state: "1" pending, "2" paid.
 */
public class FjOrderQueryEntity implements Serializable {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
