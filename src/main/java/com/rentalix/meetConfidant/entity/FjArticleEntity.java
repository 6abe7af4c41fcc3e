/*
 * Holds one article record as plain data: ids, category id and name, title and content, status and
 * creation time as Strings, a morepic list of Strings, and int flags and counters. Getters and
 * setters only store and return values; nothing checks that category_name matches category_id.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

public class FjArticleEntity implements Serializable {

    /**
     * id and article_id are separate Strings, and setting one leaves the other unchanged, so the
     * two can differ.
     */
    private String id;
    private String category_id;
    private String category_name;
    private String article_id;
    private String post_content;
    private String post_title;
    /**
     * status and create_time are Strings, so status checks need equals and any time arithmetic
     * needs parsing.
     */
    private String status;
    private String create_time;
    /**
     * morepic is null until set, and getMorepic returns the stored list itself, so callers
     * iterating it must check for null, and any edit shows through this object.
     */
    private List<String> morepic;
    private String image;
    /**
     * is_collect and is_like are int codes defaulting to 0; post_hits, post_like and
     * post_favorites are int counters that also start at 0, so an increment such as post_like + 1
     * needs no parsing.
     */
    private int is_collect;
    private int is_like;
    private int post_hits;
    private int post_like;
    private int post_favorites;

    public String getArticle_id() {
        return article_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getIs_like() {
        return is_like;
    }

    public List<String> getMorepic() {
        return morepic;
    }

    public String getPost_content() {
        return post_content;
    }

    public int getPost_favorites() {
        return post_favorites;
    }

    public int getPost_hits() {
        return post_hits;
    }

    public int getPost_like() {
        return post_like;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getStatus() {
        return status;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setMorepic(List<String> morepic) {
        this.morepic = morepic;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public void setPost_favorites(int post_favorites) {
        this.post_favorites = post_favorites;
    }

    public void setPost_hits(int post_hits) {
        this.post_hits = post_hits;
    }

    public void setPost_like(int post_like) {
        this.post_like = post_like;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
