/*
 * Serves both plain search words and hot videos with one flat bean. A word entry fills keyword,
 * while a video entry also fills the title, picture, author and like fields. String fields that
 * are not filled stay null and like_num stays 0, so views must cope with either shape.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * A search word (history or hot); hot videos also carry video fields.
 */
public class FjSearchHistoryEntity implements Serializable {

    private String id;
    private String keyword;
    private String title;
    /**
     * cover and image are separate fields; nothing here picks one over the other when both or
     * neither are set.
     */
    private String cover;
    private String image;
    private String nickname;
    private String avatar_url;
    private int like_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }
}
