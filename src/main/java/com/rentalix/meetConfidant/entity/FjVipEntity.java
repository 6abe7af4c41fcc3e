/*
 * Holds one VIP-related record of string ids and times plus a free_search count, with one getter
 * and one setter for each field.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

public class FjVipEntity implements Serializable {

    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * directly without the setters; all of them are still included when the object is serialized.
     */
    String id;
    String bind_num;
    String mem_id;
    String create_time;
    String update_time;
    String end_time;
    /**
     * is_sign is a String here, not an int flag, so comparing it needs string equality rather than
     * ==.
     */
    String is_sign;
    int free_search;

    public String getBind_num() {
        return bind_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public int getFree_search() {
        return free_search;
    }

    public String getId() {
        return id;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setBind_num(String bind_num) {
        this.bind_num = bind_num;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFree_search(int free_search) {
        this.free_search = free_search;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public void setMem_id(String mem_id) {
        this.mem_id = mem_id;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

}
