package com.rentalix.meetConfidant.entity;

import java.io.Serializable;

/**
 * Envelope of every plain API answer: code ("200" on success), msg, data and the server time in
 * seconds.
 */
public class FjHttpEntity<T> implements Serializable {

    private String code;
    private String msg;
    private T data;
    private long timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
