/*
 * Holds one list item's values as plain Serializable fields, almost all Strings plus an int
 * collect flag, with a getter and setter for each and no logic of its own. A nested class pairs an
 * item with an int is_reverse value. Two static members hold a fixed list of seven ordering keys
 * and one shared index into it.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization of an instance needs nothing beyond the
 * Serializable marker.
 */
public class LoversListsEntity implements Serializable {
    private String id;
    private String cid;
    private String source_id;
    private String title;
    private String image;
    private String image2;
    private String recommended;
    private String status;
    private String create_time;
    private String update_time;
    /**
     * The only numeric field of the item; every other value, the two timestamps included, is kept
     * as text exactly as it was set.
     */
    private int is_collect;

    public String getCid() {
        return cid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getImage2() {
        return image2;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public String getRecommended() {
        return recommended;
    }

    public String getSource_id() {
        return source_id;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setCid(String cid) {
        this.cid = cid;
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

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public void setRecommended(String recommended) {
        this.recommended = recommended;
    }

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * Static nested, so it is created without an enclosing instance; it serializes together with
     * its item because LoversListsEntity is Serializable too.
     */
    public static class LoversListsReverseEntity implements Serializable {
        private LoversListsEntity item;
        private int is_reverse;

        /**
         * Stores the given item reference and flag unchanged; a null item is accepted and is what
         * getItem later returns.
         */
        public LoversListsReverseEntity(LoversListsEntity item, int is_reverse) {
            this.item = item;
            this.is_reverse = is_reverse;
        }

        public int getIs_reverse() {
            return is_reverse;
        }

        public LoversListsEntity getItem() {
            return item;
        }

        public void setIs_reverse(int is_reverse) {
            this.is_reverse = is_reverse;
        }

        public void setItem(LoversListsEntity item) {
            this.item = item;
        }
    }

    /**
     * Seven keys at indexes 0 to 6; orderIndex 0 picks "recommended" and 6 would pick
     * "update_time".
     */
    public static final String[] order = new String[]{"recommended", "hits", "collect", "share", "download", "create_time", "update_time"};
    /**
     * Static and mutable, so a single value is shared by every user of the class for the life of
     * the process, not held per instance.
     */
    public static int orderIndex = 0;
}
