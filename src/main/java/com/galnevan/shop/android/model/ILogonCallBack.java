/*
 * Declares a no-argument callback that logon code runs on success.
 */
package com.galnevan.shop.android.model;

public interface ILogonCallBack {
    public void successRun();
}
