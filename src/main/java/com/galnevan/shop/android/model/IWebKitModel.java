/*
 * Declares calls that open web pages, plus int constants that callers pass as fromPages to say
 * which kind of page opens. One overload takes an extra Bundle, and showBackWebPage adds a
 * jumpFrom int.
 */
package com.galnevan.shop.android.model;

import android.app.Activity;
import android.os.Bundle;

public interface IWebKitModel {
    /** 通用网页 */
    public final static int generalHtml = 0XA;
    /** 领券中心 */
    public final static int couponPage = 0XE;
    /** 积分.协议 */
    public final static int classprotocol = 0X12;

    /**
     * 0X1B is 27 in decimal; all five constants are distinct.
     */
    public final static int BindPhone = 0X1B;
    /**
     * 活动促销
     * **/
    public final static int Promotion = 0X2A;

    public void showWebPage(Activity activity, int fromPages,String url, Bundle bundle);

    public void showWebPage(Activity activity, int fromPages, String url);

    /**
     * 带返回刷新
     * @param activity
     * @param jumpFrom
     * @param fromPages
     * @param url
     */
    public void showBackWebPage(Activity activity, int jumpFrom, int fromPages, String url);
}
