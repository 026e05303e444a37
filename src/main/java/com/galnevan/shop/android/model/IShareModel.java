/*
 * Declares the share entry points for an activity. One takes a chosen SHARE_MEDIA, one takes no
 * media argument, and one also takes a direction string and a PCBribery passed as finshedprocess.
 */
package com.galnevan.shop.android.model;

import android.app.Activity;

import com.zendarel.library.tools.PCBribery;
import com.umeng.socialize.bean.SHARE_MEDIA;

public interface IShareModel {

    /**
     *
     * @param act
     * @param activitiesContent
     */
    public void showShare(Activity act, SHARE_MEDIA shareMedia, String activitiesContent, String contentTitle, String url , String picuUrl);

    /**
     *
     * @param act
     * @param activitiesContent
     */
    public void showShareNotRequest(Activity act, String activitiesContent, String contentTitle, String url , String picuUrl);

    public void ShowShareScreendirection(Activity act, String activitiesContent, String contentTitle, String url , String picuUrl,String direction, PCBribery finshedprocess);
}
