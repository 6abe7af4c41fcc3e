/*
 * Holds a user's profile, account and counter data as a mutable bean: each instance field has one
 * getter and one setter that store or return it unchanged, and all instance fields are declared
 * together at the end of the class. It implements Serializable without a serialVersionUID, so the
 * computed id, and with it the compatibility of any stored stream, changes with every field added,
 * removed or retyped. A single static string sits apart from the per-instance data.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

public class FjUserInfoEntity implements Serializable {

    /**
     * Static, so it belongs to the class, is shared by every instance and is not written by Java
     * serialization; it is also neither final nor private, so any code can reassign it and every
     * reader then sees the new value.
     */
    public static String className = "userInfoEntity";

    public int getAd_score() {
        return ad_score;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * balance is stored as a String, so no numeric conversion or rounding happens here; callers
     * that compute with it must parse it themselves.
     */
    public String getBalance() {
        return balance;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDevice_type() {
        return device_type;
    }

    /**
     * discount and discounts are two separate int fields with separate accessors; setting one
     * leaves the other at its own value.
     */
    public int getDiscount() {
        return discount;
    }

    public int getDiscounts() {
        return discounts;
    }

    public int getFree_search() {
        return free_search;
    }

    public int getGold() {
        return gold;
    }

    public int getGold_days() {
        return gold_days;
    }

    /**
     * gold_time and score_time are the only long fields, and their getters and setters take long,
     * so values past Integer.MAX_VALUE (2147483647) fit, unlike the int counters.
     */
    public long getGold_time() {
        return gold_time;
    }

    public String getId() {
        return id;
    }

    public String getImei() {
        return imei;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public int getInvite_count() {
        return invite_count;
    }

    public String getInvite_image() {
        return invite_image;
    }

    public String getInvite_level() {
        return invite_level;
    }

    /**
     * is_invite is an int, not a boolean, and the class does not restrict it to 0 or 1.
     */
    public int getIs_invite() {
        return is_invite;
    }

    public String getLast_login_ip() {
        return last_login_ip;
    }

    public String getLast_login_time() {
        return last_login_time;
    }

    public String getMember_login() {
        return member_login;
    }

    public String getMember_status() {
        return member_status;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public int getScore() {
        return score;
    }

    public long getScore_time() {
        return score_time;
    }

    public int getSearch_sum() {
        return search_sum;
    }

    public String getSex() {
        return sex;
    }

    public int getSign_days() {
        return sign_days;
    }

    public int getSurvey() {
        return survey;
    }

    /**
     * Returns the stored token string as-is; as a plain instance field it is also written out with
     * the rest of the object when serialized.
     */
    public String getToken() {
        return token;
    }

    public void setAd_score(int ad_score) {
        this.ad_score = ad_score;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setDiscounts(int discounts) {
        this.discounts = discounts;
    }

    public void setFree_search(int free_search) {
        this.free_search = free_search;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setGold_days(int gold_days) {
        this.gold_days = gold_days;
    }

    public void setGold_time(long gold_time) {
        this.gold_time = gold_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_count(int invite_count) {
        this.invite_count = invite_count;
    }

    public void setInvite_image(String invite_image) {
        this.invite_image = invite_image;
    }

    public void setInvite_level(String invite_level) {
        this.invite_level = invite_level;
    }

    public void setIs_invite(int is_invite) {
        this.is_invite = is_invite;
    }

    public void setLast_login_ip(String last_login_ip) {
        this.last_login_ip = last_login_ip;
    }

    public void setLast_login_time(String last_login_time) {
        this.last_login_time = last_login_time;
    }

    public void setMember_login(String member_login) {
        this.member_login = member_login;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScore_time(long score_time) {
        this.score_time = score_time;
    }

    public void setSearch_sum(int search_sum) {
        this.search_sum = search_sum;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSign_days(int sign_days) {
        this.sign_days = sign_days;
    }

    public void setSurvey(int survey) {
        this.survey = survey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Int fields start at 0, long fields at 0L and String fields at null, so a fresh instance
     * reads as zero counters and null text until setters run.
     */
    private int ad_score;
    private String avatar;
    private String balance;
    private String birthday;
    private String create_time;
    private String device_type;
    private int discount;
    private int discounts;
    private int free_search;
    private int gold;
    private String invite_level;
    private String invite_image;
    private int invite_count;
    private int gold_days;
    private long gold_time;
    private String id;
    private int is_invite;
    private String imei;
    private String invite_code;
    private String last_login_time;
    private String last_login_ip;
    private String member_login;
    private String member_status;
    private String mobile;
    private String nickname;
    private String reg_ip;
    private int score;
    private long score_time;
    private int search_sum;
    private String sex;
    private int sign_days;
    private int survey;
    private String token;
}
