/*
 * Empty package-private final class with no members or behavior.
 */
package com.galnevan.shop.android.http.util.ssl;

final class SslUtils {
}
