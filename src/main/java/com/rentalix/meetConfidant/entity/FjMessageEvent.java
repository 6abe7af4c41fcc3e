package com.rentalix.meetConfidant.entity;

/**
 * EventBus event: a message name and an optional payload.
 */
public class FjMessageEvent {

    private String message;
    private Object data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
