package com.rentalix.meetConfidant.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.rentalix.meetConfidant.api.callback.GsonUtils;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Envelope whose data is kept as JSON text and decoded on demand with the type the callback
 * names (ResponseCallback.nestedType). A data field sent as a string holding JSON text is decoded
 * from that text.
 */
public class FjHttpDecryptEntity<T> implements Serializable {

    private String code;
    private String msg;
    @JsonAdapter(RawJsonAdapter.class)
    private String data;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public T getData(Type type) {
        if (data == null) {
            return null;
        }
        JsonElement element = JsonParser.parseString(data);
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()
                && type != String.class && type != Object.class) {
            return GsonUtils.fromStringType(element.getAsString(), type);
        }
        return GsonUtils.fromStringType(data, type);
    }

    /**
     * Reads any JSON value into its JSON text and writes that text back unchanged.
     */
    public static class RawJsonAdapter extends TypeAdapter<String> {

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.jsonValue(value);
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            return element.isJsonNull() ? null : element.toString();
        }
    }
}
