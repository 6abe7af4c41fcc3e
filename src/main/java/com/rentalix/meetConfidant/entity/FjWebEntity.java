/*
 * Bundles everything one web or article screen needs into a single Serializable object: identity,
 * text, URL, a type code, like and collection state with counts, a tag list and music fields. The
 * like and collection state are booleans and the counts are separate ints, so toggling one does
 * not change the other. Because the object is Serializable, every field, including the list held
 * in tag_arr, must itself be serializable for the object to pass through an Intent.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a web/article screen shows: built by the lists and handed over in an Intent or an event.
 */
public class FjWebEntity implements Serializable {

    /**
     * A compile-time constant, so its value is copied into the classes that use it; changing it
     * needs those classes recompiled.
     */
    public static final int TITLE_SPECIAL = 1;

    private String id;
    private String title;
    private String content;
    private String time;
    private String category_name;
    private String url;
    /**
     * Plain int, 0 when never set; TITLE_SPECIAL is one value defined beside it.
     */
    private int type;
    private boolean like;
    private boolean collection;
    private int likeNum;
    private int collectionNum;
    /**
     * Stored and returned as the same list object, and null until set.
     */
    private List<String> tag_arr;
    /**
     * music_url and music_cover are independent; either may be set without the other.
     */
    private String music_url;
    private String music_cover;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(int collectionNum) {
        this.collectionNum = collectionNum;
    }

    public List<String> getTag_arr() {
        return tag_arr;
    }

    public void setTag_arr(List<String> tag_arr) {
        this.tag_arr = tag_arr;
    }

    public String getMusic_url() {
        return music_url;
    }

    public void setMusic_url(String music_url) {
        this.music_url = music_url;
    }

    public String getMusic_cover() {
        return music_cover;
    }

    public void setMusic_cover(String music_cover) {
        this.music_cover = music_cover;
    }
}
