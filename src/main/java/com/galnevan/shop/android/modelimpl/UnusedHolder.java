/*
 * Package-private final class with no fields, methods or constructor of its own.
 */
package com.galnevan.shop.android.modelimpl;

final class UnusedHolder {
}
