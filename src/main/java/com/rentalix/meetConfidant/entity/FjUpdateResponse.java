/*
 * Fixes FjHttpEntity's type argument to FjUpdateEntity in a concrete subclass that adds no
 * members.
 */
package com.rentalix.meetConfidant.entity;

public class FjUpdateResponse extends FjHttpEntity<FjUpdateEntity> {

}
