/*
 * Holds one item with its text, image and an ordered list of ChatContentEntity lines, plus
 * per-user flags and counters. The flags (is_like, is_collect) and the counters (like,
 * collect_num) are separate ints with no code linking them. A caller that toggles a flag therefore
 * has to adjust the matching counter itself. All values are plain fields read and written through
 * getters and setters, and lists are stored and returned by reference.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A love-talk item with its chat lines.
 */
public class FjQinghuaEntity implements Serializable {

    private String id;
    private String chat_name;
    private String content;
    private String image;
    private String status;
    private String ans_sex;
    private List<ChatContentEntity> chat_content;
    /**
     * The int fields from here down default to 0 when never set, so a missing value and an
     * explicit 0 look the same.
     */
    private int is_open;
    private int is_like;
    private int is_collect;
    /**
     * A count kept apart from is_like; setting one leaves the other unchanged.
     */
    private int like;
    private int collect_num;
    /**
     * Plain int with no meaning fixed here; it is read and written only through its getter and
     * setter.
     */
    private int check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChat_name() {
        return chat_name;
    }

    public void setChat_name(String chat_name) {
        this.chat_name = chat_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAns_sex() {
        return ans_sex;
    }

    public void setAns_sex(String ans_sex) {
        this.ans_sex = ans_sex;
    }

    public List<ChatContentEntity> getChat_content() {
        return chat_content;
    }

    public void setChat_content(List<ChatContentEntity> chat_content) {
        this.chat_content = chat_content;
    }

    public int getIs_open() {
        return is_open;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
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

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public void setCollect_num(int collect_num) {
        this.collect_num = collect_num;
    }

    public int getCheck() {
        return check;
    }

    public void setCheck(int check) {
        this.check = check;
    }

    /**
     * A static nested class of its own: it has the same fields as
     * FjJokeListEntity.ChatContentEntity but is a different type.
     */
    public static class ChatContentEntity implements Serializable {

        private String id;
        private String content;
        private String ans_sex;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAns_sex() {
            return ans_sex;
        }

        public void setAns_sex(String ans_sex) {
            this.ans_sex = ans_sex;
        }
    }
}
