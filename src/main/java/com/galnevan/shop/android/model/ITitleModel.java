/*
 * Declares an empty interface; implementing it adds no methods.
 */
package com.galnevan.shop.android.model;

public interface ITitleModel {
}
