/*
 * Holds one downloadable app record as plain data: names, descriptions, size text, an apk url and
 * an ios url, an icon, a package name, a website, counters, codes and timestamps. Getters and
 * setters only store and return values with no checks; int fields start at 0 and String fields at
 * null.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * 应用下载数据
 */

public class FjAppDownEntity implements Serializable {

    private int id;
    private String app_name;
    private String app_desc;
    private String app_content;
    /**
     * app_size is text, not a number, so it can be shown as-is but must be parsed before any size
     * comparison.
     */
    private String app_size;
    private String apk_url;
    private String icon;
    private String package_name;
    private String ios_url;
    private String website;
    /**
     * down_sum and score are ints, so counts and scores add without parsing, but an unset value
     * reads as 0 rather than as missing.
     */
    private int down_sum;
    private int score;
    private int status;
    /**
     * update_time and create_time are ints, the same type as create_time in CourseInfoEntity but
     * narrower than the long in CourseEntity.
     */
    private int update_time;
    private int create_time;
    /**
     * is_down is an int code with no constants in this class, so a default 0 cannot be told apart
     * from a received 0.
     */
    private int is_down;
    private String remark;

    public String getApk_url() {
        return apk_url;
    }

    public String getApp_content() {
        return app_content;
    }

    public String getApp_desc() {
        return app_desc;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_size() {
        return app_size;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getDown_sum() {
        return down_sum;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getIos_url() {
        return ios_url;
    }

    public int getIs_down() {
        return is_down;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getRemark() {
        return remark;
    }

    public int getScore() {
        return score;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public String getWebsite() {
        return website;
    }


    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public void setApp_content(String app_content) {
        this.app_content = app_content;
    }

    public void setApp_desc(String app_desc) {
        this.app_desc = app_desc;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_size(String app_size) {
        this.app_size = app_size;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setDown_sum(int down_sum) {
        this.down_sum = down_sum;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIos_url(String ios_url) {
        this.ios_url = ios_url;
    }

    public void setIs_down(int is_down) {
        this.is_down = is_down;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
