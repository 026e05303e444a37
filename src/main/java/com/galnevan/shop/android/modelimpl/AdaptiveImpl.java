/*
 * Declares one no-argument method, PhoneAdaptive, for implementers to provide.
 */
package com.galnevan.shop.android.modelimpl;

public interface AdaptiveImpl {

    public void PhoneAdaptive();
}
