/*
 * Declares one callback that receives the foot bar state as an int.
 */
package com.galnevan.shop.android.model;

public interface IFootClick {
    public void onFootClick(int footState);
}
