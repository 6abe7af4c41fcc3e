/*
 * Holds two String values, ymKey and fileName, each null until set and returned unchanged by its
 * getter.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * app签名数据
 */

public class FjAppInfoEntity implements Serializable {

    private String ymKey;
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public String getYmKey() {
        return ymKey;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setYmKey(String ymKey) {
        this.ymKey = ymKey;
    }
}
