/*
 * Holds a coupon response as plain data: a msg string plus a list of ListBean records, each
 * carrying amounts, timestamps, int codes and display text for one coupon. Both classes only store
 * and return values, with no validation, conversion or cross-checks between fields. Both implement
 * Serializable, so an instance can go through Java serialization with its list, provided the List
 * given to setList is itself serializable.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券数据
 */

public class CouponsEntity implements Serializable{

    private String msg;
    /**
     * Null until setList is called; getList returns the very reference that was passed in, so
     * edits made through either side show up in the other.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * With no explicit serialVersionUID, the runtime derives one from the class shape, so adding,
     * removing or retyping a field makes bytes written under the earlier shape fail to
     * deserialize.
     */
    public static class ListBean implements Serializable{
        /**
         * expiration_date : 生效天数
         * money_off : 优惠金额
         */

        private long create_time;
        private String discount_remark;
        /**
         * end_date is a String while end_time is a long; the class keeps them independent, so
         * setting one never updates the other.
         */
        private String end_date;
        private long end_time;
        private int expiration_date;
        private String icon;
        private int id;
        /**
         * money_off and subtract_money are ints defaulting to 0, so an amount that was never set
         * reads as zero rather than as missing.
         */
        private int money_off;
        private int overdue;
        private String remark;
        private long start_time;
        /**
         * status, type and overdue are bare int codes with no constants defined here, so a default
         * 0 cannot be told apart from a received 0.
         */
        private int status;
        private int subtract_money;
        private String title;
        private int type;
        private long update_time;

        public long getCreate_time() {
            return create_time;
        }

        public String getDiscount_remark() {
            return discount_remark;
        }

        public String getEnd_date() {
            return end_date;
        }

        public long getEnd_time() {
            return end_time;
        }

        public int getExpiration_date() {
            return expiration_date;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public int getMoney_off() {
            return money_off;
        }

        public int getOverdue() {
            return overdue;
        }

        public String getRemark() {
            return remark;
        }

        public long getStart_time() {
            return start_time;
        }

        public int getStatus() {
            return status;
        }

        public int getSubtract_money() {
            return subtract_money;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public long getUpdate_time() {
            return update_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setDiscount_remark(String discount_remark) {
            this.discount_remark = discount_remark;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setExpiration_date(int expiration_date) {
            this.expiration_date = expiration_date;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMoney_off(int money_off) {
            this.money_off = money_off;
        }

        public void setOverdue(int overdue) {
            this.overdue = overdue;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setSubtract_money(int subtract_money) {
            this.subtract_money = subtract_money;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }
    }
}
