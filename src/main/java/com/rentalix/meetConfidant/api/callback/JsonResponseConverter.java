/*
 * Converter for OkGo that reads an okhttp response body into T. The target comes from a Type or
 * Class constructor argument. For the no-argument form, it is taken from the subclass's generic
 * argument on first use and cached in entityType. Class targets String, JSONObject and JSONArray
 * read the body as text, and every other target is streamed through GsonUtils. Once a body has
 * been read, the response is closed.
 */
package com.rentalix.meetConfidant.api.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.rentalix.meetConfidant.api.helper.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonResponseConverter<T> implements Converter<T> {
  
  private Class<T>  entityClass;
  private Type      entityType;

  public JsonResponseConverter(Type type) {
    this.entityType = type;
  }
  
  public JsonResponseConverter(Class<T> type) {
    this.entityClass = type;
  }

  public JsonResponseConverter(){}

  @Override
  public T convertResponse(Response response) throws Throwable {
    if (entityType == null){
      // 运行时类型 需从父类中获取
      
      //如果传递Class<T> 类型，而不是Type，那调用这里的方法
      if (entityClass != null) {
        return parseWithClass(response, entityClass);
      }
      
      // Works only on a subclass that fixes T, such as an anonymous new
      // JsonResponseConverter<Foo>(){}. On a direct instance the superclass is Object, and the
      // cast to ParameterizedType throws ClassCastException.
      Type superClass = ((ParameterizedType)getClass().getGenericSuperclass()).getActualTypeArguments()[0];  
      entityType = superClass;
    }
    // A generic target such as List<Foo> needs the full Type for Gson. A plain Class takes the
    // class path with its text cases, and any other Type kind falls to the Gson path below.
    if (entityType instanceof ParameterizedType) {
      LogUtils.logError("###null :ParameterizedType");
      return parseWithType(response, entityType);
    } else if (entityType instanceof Class){
      return parseWithClass(response, (Class<?>) entityType);
    }
    return parseWithType(response,entityType);
  }

  private T parseWithType(Response response, Type type) throws Exception {
    if (type == null)
      return null;
    ResponseBody value = response.body();
    if (value == null)
      return null;
    T data;
    try {
      JsonReader jsonReader = new JsonReader(value.charStream());
      data = GsonUtils.fromJsonStream(jsonReader, type);
    } finally {
      // The response is closed once the body has been consumed or reading has failed.
      response.close();
    }
    return data;
  }
  
  private T parseWithClass(Response response, Class<?> clazz) throws Exception {
    if (clazz == null)
      return null;
    ResponseBody value = response.body();
    if (value == null)
      return null;
    JsonReader jsonReader = new JsonReader(value.charStream());
    T data;
    try {
      if (clazz == String.class) {
        data = (T) value.string();
      } else if (clazz == JSONObject.class) {
        data = (T) new JSONObject(value.string());
      } else if (clazz == JSONArray.class) {
        data = (T) new JSONArray(value.string());
      } else {
        data = GsonUtils.fromJsonStream(jsonReader, clazz);
      }
    } finally {
      response.close();
    }
    return data;
  }
}
