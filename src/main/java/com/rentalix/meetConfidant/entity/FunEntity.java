/*
 * Holds one post: author nickname and avatar, text, a list of image strings and two int states.
 * The id is an int, not a String as in most other beans here. is_collect is an int where
 * FjWebEntity uses a boolean, so moving a post into that screen needs conversion.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A friend-circle (pyq) post.
 */
public class FunEntity implements Serializable {

    private int id;
    private String nickname;
    private String avatar;
    private String content;
    /**
     * A list stored and returned by reference; null means no list was set, which differs from an
     * empty list.
     */
    private List<String> image;
    private int status;
    private int is_collect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }
}
