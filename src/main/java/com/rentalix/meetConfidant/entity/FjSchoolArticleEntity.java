/*
 * Holds one collected article: text fields (title, content, image, category, creation time) and
 * four ints. The ints are the current user's like and collect flags and the article's like and
 * favorite counts. Each field is set and read on its own, so keeping flags and counts in step is
 * up to the caller.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * A collected school article.
 */
public class FjSchoolArticleEntity implements Serializable {

    private String id;
    private String post_title;
    private String post_content;
    private String image;
    private String category_name;
    /**
     * Kept as text, with no parsing or format imposed here, so it is shown or compared as
     * received.
     */
    private String create_time;
    /**
     * These two flags are ints, 0 by default, not booleans as in FjWebEntity, so copying them into
     * that class needs a conversion.
     */
    private int is_like;
    private int is_collect;
    private int post_like;
    private int post_favorites;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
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

    public int getPost_like() {
        return post_like;
    }

    public void setPost_like(int post_like) {
        this.post_like = post_like;
    }

    public int getPost_favorites() {
        return post_favorites;
    }

    public void setPost_favorites(int post_favorites) {
        this.post_favorites = post_favorites;
    }
}
