/*
 * Abstract two-way result: onSuccess receives typed data, and onError receives an error text.
 */
package com.rentalix.meetConfidant.api;

public abstract class ResultCallback<T> {

  abstract public void onSuccess(T data);
  abstract public void onError(String error);
}
