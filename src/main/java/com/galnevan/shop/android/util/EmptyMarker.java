/*
 * Declares an empty package-private final class that has no members.
 */
package com.galnevan.shop.android.util;

final class EmptyMarker {
}
