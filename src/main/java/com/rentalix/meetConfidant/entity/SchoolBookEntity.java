/*
 * Carries one book record as Serializable fields: text values for titles, images, description,
 * price, timestamps and several wechat_ and book_ values, plus int action_code and status. Every
 * member is a plain getter or setter, so an instance holds exactly what was last assigned and
 * otherwise defaults to null strings and zero ints.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Holds only String and int fields, so Java serialization writes the whole record with no extra
 * handling.
 */
public class SchoolBookEntity implements Serializable {
    private String title;
    /**
     * One of the two int fields, along with status; when it is never set it reads 0, not null.
     */
    private int action_code;
    private String image;
    private String create_time;
    private String description;
    /**
     * Stored as a String like the timestamps; the setter checks no format.
     */
    private String free_time;
    private String id;
    /**
     * A second image value kept apart from image; the two are set and read independently.
     */
    private String image_x;
    /**
     * The price stays as text, so no numeric parsing or rounding happens here; any conversion is
     * left to the reader.
     */
    private String original_price;
    private int status;
    private String update_time;
    private String wechat_id;
    private String wechat_keyword;
    private String wechat_name;
    private String wechat_title;
    /**
     * The wechat_ fields and wxoa are independent strings; setting one never changes another.
     */
    private String wxoa;
    private String book_name;
    /**
     * Kept exactly as passed to setBook_url, with no validation.
     */
    private String book_url;

    public int getAction_code() {
        return action_code;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_url() {
        return book_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getFree_time() {
        return free_time;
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


    public String getOriginal_price() {
        return original_price;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getWechat_id() {
        return wechat_id;
    }

    public String getWechat_keyword() {
        return wechat_keyword;
    }

    public String getWechat_name() {
        return wechat_name;
    }

    public String getWechat_title() {
        return wechat_title;
    }

    public String getWxoa() {
        return wxoa;
    }

    public void setAction_code(int action_code) {
        this.action_code = action_code;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
    }

    public void setBook_url(String book_url) {
        this.book_url = book_url;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFree_time(String free_time) {
        this.free_time = free_time;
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

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setWechat_id(String wechat_id) {
        this.wechat_id = wechat_id;
    }

    public void setWechat_keyword(String wechat_keyword) {
        this.wechat_keyword = wechat_keyword;
    }

    public void setWechat_name(String wechat_name) {
        this.wechat_name = wechat_name;
    }

    public void setWechat_title(String wechat_title) {
        this.wechat_title = wechat_title;
    }

    public void setWxoa(String wxoa) {
        this.wxoa = wxoa;
    }
}
