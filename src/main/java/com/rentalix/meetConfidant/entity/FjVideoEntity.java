/*
 * Holds a video record (urls, cover, category, comment data, tags, advertising fields, screen type
 * and an emoji list) on top of the fields inherited from FjFindBaseEntity. Most accessors just
 * store or return a field, but two differ: getEmoji creates its list on first use so it never
 * returns null, and is_share turns the stored int into a boolean.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FjVideoEntity extends FjFindBaseEntity implements Serializable {

    private String ad_down_url;
    private String ad_url;
    private String ad_url_type;
    private String category_id;
    private String category_name;
    private String comment_count;
    private String comment_status;
    private String cover;
    private String format;
    private String video_id;
    private String published_time;
    private String status;
    /**
     * tag_name has no lazy default, unlike emoji, so getTag_name returns null until setTag_name
     * runs.
     */
    private List<String> tag_name;
    private String url;
    private String screen_type;
    /**
     * is_ad is returned as the raw int with no boolean conversion, unlike is_share.
     */
    private int is_ad;

    public String getScreen_type() {
        return screen_type;
    }

    public void setScreen_type(String screen_type) {
        this.screen_type = screen_type;
    }

    /**
     * Written as an int through setIs_share but read only as a boolean through is_share.
     */
    private int is_share;

    /**
     * Assigns a new empty ArrayList when the field is null and then returns the stored list
     * itself, so items a caller adds stay in this object; after setEmoji(null) the next call
     * creates a fresh empty list again.
     */
    public List<String> getEmoji() {
        if (emoji == null) {
            emoji = new ArrayList<>();
        }
        return emoji;
    }

    public void setEmoji(List<String> emoji) {
        this.emoji = emoji;
    }

    private List<String> emoji;

    public String getAd_down_url() {
        return ad_down_url;
    }

    public String getAd_url() {
        return ad_url;
    }

    public String getAd_url_type() {
        return ad_url_type;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getComment_status() {
        return comment_status;
    }

    public String getCover() {
        return cover;
    }

    public String getFormat() {
        return format;
    }

    public int getIs_ad() {
        return is_ad;
    }

    public String getPublished_time() {
        return published_time;
    }

    public String getStatus() {
        return status;
    }

    public List<String> getTag_name() {
        return tag_name;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo_id() {
        return video_id;
    }

    /**
     * True only when the stored int is exactly 1: setIs_share(1) gives true, while 0, 2 or -1 all
     * give false; no getter returns the raw int.
     */
    public boolean is_share() {
        return is_share == 1;
    }

    public void setAd_down_url(String ad_down_url) {
        this.ad_down_url = ad_down_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setAd_url_type(String ad_url_type) {
        this.ad_url_type = ad_url_type;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setComment_status(String comment_status) {
        this.comment_status = comment_status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setIs_ad(int is_ad) {
        this.is_ad = is_ad;
    }

    public void setIs_share(int is_share) {
        this.is_share = is_share;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag_name(List<String> tag_name) {
        this.tag_name = tag_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

}
