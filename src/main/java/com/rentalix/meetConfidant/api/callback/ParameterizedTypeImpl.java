/*
 * Run-time ParameterizedType built from a raw class and argument types. For example, List.class
 * with {Foo.class} stands for List<Foo> where a Type must be passed to Gson.
 */
package com.rentalix.meetConfidant.api.callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * ParameterizedType 的简单实现，typeArguments 为 null 时视为空数组
 */
public class ParameterizedTypeImpl implements ParameterizedType {
  private final Class rawType;
  private final Type[] typeArguments;

  public ParameterizedTypeImpl(Class rawType, Type[] typeArguments) {
    this.rawType = rawType;
    this.typeArguments = typeArguments == null ? new Type[0] : typeArguments;
  }

  public Type[] getActualTypeArguments() {
    return typeArguments;
  }

  public Type getRawType() {
    return rawType;
  }

  public Type getOwnerType() {
    // No owner type, so the type is treated as top-level.
    return null;
  }
}
