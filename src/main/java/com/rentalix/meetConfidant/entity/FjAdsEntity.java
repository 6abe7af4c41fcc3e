/*
 * Holds one advertisement record as plain data: identifiers, name, link, description, display
 * codes, width and height, two time strings, an ad code and an image reference. Getters and
 * setters only store and return values; String fields default to null and the two size fields to
 * 0.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * 广告数据
 */

public class FjAdsEntity implements Serializable {

    /**
     * ad_id : 唯一ID
     * ad_name : 广告名称
     * ad_url : 链接地址
     * ad_content : 内容描述
     * category_id : 所属分类
     * screen_type : 屏幕类型 1 竖屏 2 横屏
     * size_width : 宽
     * size_height : 高
     * time : 时间
     * url_type : 类型 1表情包详情 2表情包贴图 3文章详情 4课程详情
     * ad_code : 广告代码
     * image : 广告图片
     */

    private String ad_id;
    private String ad_name;
    private String type_id;
    private String ad_url;
    private String ad_content;
    private String category_id;
    /**
     * screen_type and url_type hold their codes as Strings, so compare with equals("1") rather
     * than ==; a never-set value is null, so call equals on the literal to avoid a
     * NullPointerException.
     */
    private String screen_type;
    /**
     * size_width and size_height are ints that default to 0; int division truncates, so 640 / 360
     * yields 1, and a ratio needs a cast to double plus a guard against a 0 height, which would
     * throw ArithmeticException.
     */
    private int size_width;
    private int size_height;
    /**
     * create_time and time are two separate Strings; setting one leaves the other unchanged.
     */
    private String create_time;
    private String time;
    private String url_type;
    private String ad_code;
    private String image;

    public String getAd_code() {
        return ad_code;
    }

    public String getAd_content() {
        return ad_content;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getImage() {
        return image;
    }

    public String getScreen_type() {
        return screen_type;
    }

    public int getSize_height() {
        return size_height;
    }

    public int getSize_width() {
        return size_width;
    }

    public String getTime() {
        return time;
    }

    public String getType_id() {
        return type_id;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public void setAd_content(String ad_content) {
        this.ad_content = ad_content;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }

    public void setSize_height(int size_height) {
        this.size_height = size_height;
    }

    public void setSize_width(int size_width) {
        this.size_width = size_width;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }
}
