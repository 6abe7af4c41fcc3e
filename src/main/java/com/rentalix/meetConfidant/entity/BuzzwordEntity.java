/*
 * Serializable holder for one buzzword; BuzzwordActivity's adapter shows title in R.id.title and
 * content in R.id.content of each row.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * An internet buzzword item.
 */
public class BuzzwordEntity implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
