package com.galnevan.shop.android.model;

import android.app.Activity;
import android.content.Context;

import com.galnevan.shop.android.modelimpl.User;

/**
 * Logon contract; ModelManager hands out one shared implementation of it.
 */
public interface ILogonModel {

    public void getVisitorCookie(Activity activity);

    /**
     * 登录页面展示
     * @param activity
     * @param pCallBack 登录成功 回调
     */
    public void showLogonPage(Activity activity, ILogonCallBack pCallBack);

    /**
     * 登录信息处理
     * @param obj
     */
    public void LogonDataProcess(Object obj);

    /**
     * 获取当前用户
     * @return
     */
    public User getUser();
    /**
     * 删除登录用户信息
     */
    public void deleteLogonData(Context context,ILogonCallBack pCallBack);

    /**
     * 判断是否登录
     * @return
     */
    public boolean isLogin();

    /**
     *
     * @param activity
     * @param pCallBack
     */
    public void checkLogonIfExist(Activity activity,ILogonCallBack pCallBack);

    /**
     *
     * @param activity
     * @param pCallBack
     */
    public void makeLogonIfExist(Activity activity,ILogonCallBack pCallBack);
}
