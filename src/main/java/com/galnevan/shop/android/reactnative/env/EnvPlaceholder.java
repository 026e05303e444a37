/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.galnevan.shop.android.reactnative.env;

final class EnvPlaceholder {
}
