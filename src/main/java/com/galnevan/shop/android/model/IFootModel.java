package com.galnevan.shop.android.model;

import android.app.Activity;

/**
 * Bottom bar contract; items are set up from parallel arrays of image URLs for the normal and
 * active states.
 */
public interface IFootModel {

    /**
     * 底部按钮的回调
     * @param activity
     * @param callback
     */
    public void setFootClick(Activity activity, IFootClick callback);

    /**
     * 底部按钮背景
     * @param bgUrl
     */
    public void setFootBg(String bgUrl);

    /**
     * 初始化数据
     * @param pNormalArray
     * @param pActiveArray
     * @param pForeNormal
     * @param pForeActive
     */
    public void initFootItemBg(String[] pNormalArray, String[] pActiveArray, String[] pForeNormal, String[] pForeActive);

    /**
     * 修改按钮选择状态
     * @param pressed
     */
    public void changeFootPressed(boolean ... pressed);

    /**
     * Gives the current selection state, as set through changeFootPressed.
     */
    public int getCurrentFootState();

    public boolean[] getCurrentFootArray();

    /**
     * carNumber is passed as text and not parsed as a number.
     */
    public void changeCarNumber(String carNumber);

}
