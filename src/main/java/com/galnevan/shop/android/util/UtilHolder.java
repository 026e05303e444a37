/*
 * Package-private final class that declares no members.
 */
package com.galnevan.shop.android.util;

final class UtilHolder {
}
