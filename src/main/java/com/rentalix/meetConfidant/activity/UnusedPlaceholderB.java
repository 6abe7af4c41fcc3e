/*
 * Declares an empty final class that has no fields or methods of its own.
 */
package com.rentalix.meetConfidant.activity;

public final class UnusedPlaceholderB {
}
