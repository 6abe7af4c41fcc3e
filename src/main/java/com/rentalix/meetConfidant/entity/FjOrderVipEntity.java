/*
 * Holds three string fields of a created order, with no checks between them.
 */
package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * A created order.
 */
public class FjOrderVipEntity implements Serializable {

    private String order_id;
    private String product_name;
    /**
     * Kept as a String, not a number, so any arithmetic needs parsing first, and the text is shown
     * as received.
     */
    private String amount;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
