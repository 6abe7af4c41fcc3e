/*
 * Holds one post-like record with title, content, image, category, tag list and several int flags
 * and counters, exposed through plain getters and setters with no checks. Fields check, is_open
 * and is_top are declared after their accessors, which makes no difference to Java. As a
 * Serializable class without serialVersionUID, its stream format depends on the exact set of
 * fields.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

public class FjTuijianEntity implements Serializable {

    private String category_name;
    private String image;
    private String update_time;
    private String status;
    private String category_id;
    private String id;
    private String create_time;
    private String post_content;
    private String post_title;
    /**
     * The int counters and flags all start at 0, and the class keeps no link between them, so
     * setIs_like(1) does not change post_like.
     */
    private int post_like;
    private int is_collect;
    private int is_like;
    private int post_favorites;
    /**
     * Nothing in this class creates the list, so getTag_arr returns null until setTag_arr runs,
     * and afterwards it returns the same List object that was passed in, so changes made through
     * either reference are shared.
     */
    private List<String> tag_arr;

    public String getCategory_id() {
        return category_id;
    }

    public int getCheck() {
        return check;
    }

    /**
     * Has both a getter and a setter but, like the other fields, no range check; any int is
     * accepted.
     */
    private int check;


    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_like() {
        return is_like;
    }

    public String getPost_content() {
        return post_content;
    }

    public int getPost_favorites() {
        return post_favorites;
    }

    public int getPost_like() {
        return post_like;
    }

    public List<String> getTag_arr() {
        return tag_arr;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getStatus() {
        return status;
    }

    public void setCheck(int check) {
        this.check = check;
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

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public void setPost_favorites(int post_favorites) {
        this.post_favorites = post_favorites;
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

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
    public void setTag_arr(List<String> tag_arr) {
        this.tag_arr = tag_arr;
    }
    public String getCategory_name() {
        return category_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    private int is_open;
    private int is_top;


}
