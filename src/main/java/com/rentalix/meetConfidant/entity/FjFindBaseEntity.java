/*
 * Serializable holder of one list item's text, image, author details and counters, plus two int
 * flags, is_like and is_collect. is_like() and is_collect() turn those flags into booleans, while
 * the plain getters and setters expose the raw ints.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Fields shared by the items of the find/video lists.
 */
public class FjFindBaseEntity implements Serializable {

    private String id;
    private String title;
    private String description;
    private String image;
    private String avatar_url;
    private String nickname;
    /**
     * The three counters are ints that read 0 when never set.
     */
    private int like_num;
    private int collect_num;
    private int share_num;
    /**
     * Flags, not counts: only the value 1 means set, as the boolean readers below show.
     */
    private int is_like;
    private int is_collect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getLike_num() {
        return like_num;
    }

    public void setLike_num(int like_num) {
        this.like_num = like_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public int getIs_like() {
        return is_like;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * True only for exactly 1; 0, 2 or any other value reads as false.
     */
    public boolean is_like() {
        return is_like == 1;
    }

    public boolean is_collect() {
        return is_collect == 1;
    }

    /**
     * Writes the same field as setIs_like; either one changes the like state, so setting 1 makes
     * is_like() return true.
     */
    public void setIs_Like(int is_like) {
        this.is_like = is_like;
    }
}
