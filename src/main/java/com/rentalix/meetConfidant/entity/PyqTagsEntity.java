/*
 * Plain holder for a tag record: a String id and title plus int create_time, list_order and
 * status, each with a getter and setter and no other logic.
 */
package com.rentalix.meetConfidant.entity;

/**
 * Unlike the neighbouring entities it does not implement Serializable, and its create_time is an
 * int rather than a String.
 */
public class PyqTagsEntity {
    private int create_time;
    private String id;
    private int list_order;
    private int status;
    private String title;

    public int getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public int getList_order() {
        return list_order;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setList_order(int list_order) {
        this.list_order = list_order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
