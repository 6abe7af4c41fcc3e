/*
 * Declares no fields of its own and only hosts the nested ArticleBean, the article part of a daily
 * push.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * A daily push; only its article item is used.
 */
public class FjDailyPushEntity implements Serializable {

    /**
     * Static, so it can be built and serialized without an outer instance; its four strings stay
     * null until set, so code that shows or shares an article must allow for missing values.
     */
    public static class ArticleBean implements Serializable {

        private String share_url;
        private String post_title;
        private String post_content;
        private String image;

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getPost_title() {
            return post_title;
        }

        public void setPost_title(String post_title) {
            this.post_title = post_title;
        }

        public String getPost_content() {
            return post_content;
        }

        public void setPost_content(String post_content) {
            this.post_content = post_content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
