/*
 * Groups three independent lists shown on the home page. The getters hand back the stored list
 * objects themselves, so edits made through a returned list change this object too.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The home page: articles, videos and practical items.
 */
public class FjHomeIndexEntity implements Serializable {

    private List<FjArticleEntity> article;
    private List<FjVideoEntity> video;
    /**
     * Any of the three lists stays null until it is set, so callers check for null before
     * iterating.
     */
    private List<FjTuijianEntity> shizhan;

    public List<FjArticleEntity> getArticle() {
        return article;
    }

    public void setArticle(List<FjArticleEntity> article) {
        this.article = article;
    }

    public List<FjVideoEntity> getVideo() {
        return video;
    }

    public void setVideo(List<FjVideoEntity> video) {
        this.video = video;
    }

    public List<FjTuijianEntity> getShizhan() {
        return shizhan;
    }

    public void setShizhan(List<FjTuijianEntity> shizhan) {
        this.shizhan = shizhan;
    }
}
