/*
 * Groups one titled section: a tag, title and hint, a list of mixed items and an int bookType, all
 * set together by the only constructor.
 */
package com.rentalix.meetConfidant.entity;

import java.util.List;

public class SchoolEntity {
    private String tag;
    private String title;
    private String hint;
    /**
     * Typed List<Object> so entries of different types can share one section; the constructor and
     * setList keep the caller's list itself, so later changes to that list show here.
     */
    private List<Object> list; //列表数据
    /**
     * The initial 0 is always replaced by the constructor's bookType argument.
     */
    private int bookType = 0;

    public SchoolEntity(String tag, String title, String hint, List<Object> list, int bookType) {
        this.tag = tag;
        this.title = title;
        this.hint = hint;
        this.list = list;
        this.bookType = bookType;

    }

    public int getBookType() {
        return bookType;
    }

    public String getHint() {
        return hint;
    }

    public List<Object> getList() {
        return list;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public void setBookType(int bookType) {
        this.bookType = bookType;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setList(List<Object> list) {
        this.list = list;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
