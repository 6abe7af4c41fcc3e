/*
 * Pairs a message with a list of FjHomeEntity.ChildrenEntity items, so changes to that nested
 * class change what this list holds. The list is stored and returned as the same object.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Search statistics and the recommended skills.
 */
public class FjStatisticsEntity implements Serializable {

    private String msg;
    private List<FjHomeEntity.ChildrenEntity> recommended;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FjHomeEntity.ChildrenEntity> getRecommended() {
        return recommended;
    }

    public void setRecommended(List<FjHomeEntity.ChildrenEntity> recommended) {
        this.recommended = recommended;
    }
}
