/*
 * Empty subclass of the Umeng Weibo share callback activity that inherits all of its behaviour
 * unchanged.
 */
package com.galnevan.shop.android;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
