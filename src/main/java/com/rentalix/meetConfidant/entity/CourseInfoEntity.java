/*
 * Holds one course detail record as plain data: an audio url and length, text, image, int codes
 * and counters, plus an isPlay flag toggled through setPlay. Getters and setters only store and
 * return values; nothing is validated or derived.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * 课程详情
 */

public class CourseInfoEntity implements Serializable {

    private String id;
    private String audio_url;
    /**
     * audio_length defaults to 0 when never set, so a caller showing a duration sees zero rather
     * than an absent value.
     */
    private int audio_length;
    private String title;
    /**
     * course_id is a String, the same type CourseEntity.getId() returns, so matching a detail to a
     * course is a String equals check, not ==.
     */
    private String course_id;
    private String content;
    private int status;
    private int create_time;
    private String image;
    private int list_order;
    private int unlock;
    private int audience_num;

    /**
     * isPlay follows the JavaBeans boolean pattern with isPlay() and setPlay(), so bean
     * introspection names the property "play"; it starts false.
     */
    private boolean isPlay;

    public int getAudience_num() {
        return audience_num;
    }

    public int getAudio_length() {
        return audio_length;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getContent() {
        return content;
    }

    public String getCourse_id() {
        return course_id;
    }

    public int getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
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

    public int getUnlock() {
        return unlock;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setAudience_num(int audience_num) {
        this.audience_num = audience_num;
    }

    public void setAudio_length(int audio_length) {
        this.audio_length = audio_length;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setList_order(int list_order) {
        this.list_order = list_order;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnlock(int unlock) {
        this.unlock = unlock;
    }
}
