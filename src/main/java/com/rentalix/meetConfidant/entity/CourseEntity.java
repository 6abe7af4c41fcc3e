/*
 * Holds one course record as plain data: text fields, image references, prices, counters and int
 * codes, each with a getter and setter that store and return the value unchanged. Nothing is
 * validated or derived; int fields start at 0 and String fields at null until set.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * 课程数据
 */

public class CourseEntity implements Serializable {

    /**
     * className is public, static and not final, so any code can reassign it, and the new value is
     * seen by every user of the class rather than per instance.
     */
    public static String className = "CourseEntity";

    private String id;
    private String title;
    /**
     * price and original_price are Strings, so arithmetic or ordering needs parsing first;
     * compared as text, "19.9" sorts before "9.9" because '1' precedes '9'.
     */
    private String price;
    private String original_price;
    private String cover;
    private String description;
    private String content;
    /**
     * auth, status and unlock are bare int codes with no constants here, so a default 0 is
     * indistinguishable from a received 0.
     */
    private int auth;
    private int course_num;
    private int order_num;
    /**
     * create_time is a long here but an int in CourseInfoEntity, so copying from this class to
     * that one needs a narrowing cast.
     */
    private long create_time;
    private int type_id;
    private String image;
    private String image_x;
    private int status;
    private String description_image;
    /**
     * list_order is an int, so ordering by it is numeric: 2 sorts before 10.
     */
    private int list_order;
    private int unlock;

    public int getAuth() {
        return auth;
    }

    public String getContent() {
        return content;
    }

    public int getCourse_num() {
        return course_num;
    }

    public String getCover() {
        return cover;
    }

    public long getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_image() {
        return description_image;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage_x() {
        return image_x;
    }

    public int getList_order() {
        return list_order;
    }

    public int getOrder_num() {
        return order_num;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getType_id() {
        return type_id;
    }

    public int getUnlock() {
        return unlock;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_num(int course_num) {
        this.course_num = course_num;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription_image(String description_image) {
        this.description_image = description_image;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setImage_x(String image_x) {
        this.image_x = image_x;
    }

    public void setList_order(int list_order) {
        this.list_order = list_order;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }
}
