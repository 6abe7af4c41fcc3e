/*
 * Holds one task record as a mutable bean: each field is private and reached through one getter
 * and one setter that store or return it unchanged, with no validation and no value derived from
 * another field. It implements Serializable without declaring serialVersionUID, so the runtime
 * computes one from the class shape, and adding, removing or retyping a field makes previously
 * serialized instances unreadable.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

public class FjTaskItemEntity implements Serializable {

    /**
     * Until a setter runs, every int field reads 0 and every String field reads null, so a 0
     * cannot be told apart from a value that was never set.
     */
    private int id;
    private String name;
    private String image;
    private String description;
    private int gold;
    private int type;
    /**
     * action_code, type and is_open are plain ints with no constants or range checks; any value
     * passed to their setters is kept as given.
     */
    private int action_code;
    private int mem_task_num;
    private int order_list;
    private String action_name;
    private int is_open;

    /**
     * These counters are set one by one and nothing ties them together: setting number to 5 leaves
     * task_number, can_receive and task_total as they were.
     */
    private int number;
    private int task_number;
    private int already_receive;
    private int can_receive;
    private int task_total;

    public int getAction_code() {
        return action_code;
    }

    public String getAction_name() {
        return action_name;
    }

    public int getAlready_receive() {
        return already_receive;
    }

    public int getCan_receive() {
        return can_receive;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public int getGold() {
        return gold;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public int getIs_open() {
        return is_open;
    }

    public int getMem_task_num() {
        return mem_task_num;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getOrder_list() {
        return order_list;
    }

    public String getRemark() {
        return remark;
    }

    public int getTask_number() {
        return task_number;
    }

    public int getTask_total() {
        return task_total;
    }

    public int getType() {
        return type;
    }

    public String getUpdate_time() {
        return update_time;
    }

    /**
     * Declared after the getters that read them, which Java allows; their place in the class
     * changes nothing, and they are serialized like every other instance field.
     */
    private String create_time;
    private String remark;


    private String update_time;


    public void setAction_code(int action_code) {
        this.action_code = action_code;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setAlready_receive(int already_receive) {
        this.already_receive = already_receive;
    }

    public void setCan_receive(int can_receive) {
        this.can_receive = can_receive;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_open(int is_open) {
        this.is_open = is_open;
    }

    public void setMem_task_num(int mem_task_num) {
        this.mem_task_num = mem_task_num;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOrder_list(int order_list) {
        this.order_list = order_list;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTask_number(int task_number) {
        this.task_number = task_number;
    }

    public void setTask_total(int task_total) {
        this.task_total = task_total;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
