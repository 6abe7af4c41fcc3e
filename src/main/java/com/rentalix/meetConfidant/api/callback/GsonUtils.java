/*
 * Static JSON helpers that all share one Gson instance: the from* methods parse a stream, reader
 * or string into a Class or a generic Type, and the to* methods serialize an object.
 */
package com.rentalix.meetConfidant.api.callback;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonUtils {

  /**
   * Holder class: the Gson instance is created when getGson first runs, and JVM class
   * initialization makes that creation happen once across threads.
   */
  private static class GsonHolder {
    private static Gson gson = new Gson();
  }

  private static Gson getGson() {
    return GsonHolder.gson;
  }

  // 将 Json 数据解析成相应的映射对象
  public static <T> T fromJsonStream(JsonReader reader, Type typeOfT) throws JsonIOException,
                                                                                  JsonSyntaxException {
    return getGson().fromJson(reader, typeOfT);
  }

  public static <T> T fromReader(Reader json, Class<T> classOfT) throws JsonSyntaxException,
                                                                        JsonIOException {
    return getGson().fromJson(json, classOfT);
  }

  public static <T> T fromReaderType(Reader json, Type typeOfT) throws JsonIOException,
                                                                            JsonSyntaxException {
    return getGson().fromJson(json, typeOfT);
  }

  public static <T> T fromString(String json, Class<T> classOfT) throws JsonSyntaxException,
                                                                            JsonIOException {
    return getGson().fromJson(json, classOfT);
  }

  /**
   * Declares no throws, but Gson's parse exceptions are unchecked and still propagate.
   */
  public static <T> T fromStringType(String json, Type typeOfT) {
    return getGson().fromJson(json, typeOfT);
  }

  // 将一个对象转成相应的 Json 字符串
  public static String toJsonString(Object src) {
    return getGson().toJson(src);
  }

  /**
   * Passing typeOfSrc serializes a generic value by its declared type instead of its runtime
   * class.
   */
  public static String toJsonType(Object src, Type typeOfSrc) {
    return getGson().toJson(src, typeOfSrc);
  }
}
