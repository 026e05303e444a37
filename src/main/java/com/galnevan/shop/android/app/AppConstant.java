/*
 * Holds the shop's fixed server addresses and the runtime permissions asked for at start.
 */
package com.galnevan.shop.android.app;

import android.Manifest;

/**
 * 应用常量：服务器地址与运行时权限
 */
public class AppConstant {
    /**
     * Every web address below is HOST followed by a path, so changing HOST moves all of them at
     * once.
     */
    public static final String HOST = "http://shop.example";

    /** 登录页 */
    public static final String WEBURL_LOGIN = HOST + "/login";
    /** 商品详情，后接商品id */
    public static final String WEBURL_PRODUCTDETAILURL = HOST + "/product";
    /** 购物车 */
    public static final String WEBURL_MIDIAN = HOST + "/cart";
    /** 论坛 */
    public static final String WEBURL_BBS = HOST + "/bbs";
    /** 会员资料 */
    public static final String WEBURL_MEMBERINFO = HOST + "/member/info";
    /** 搜索 */
    public static final String SEARCHURL = HOST + "/search";
    /** 退出登录 */
    public static final String LOGOUT = HOST + "/logout";
    /** 购物车商品数量 */
    public static final String GETSHOPCARTNUMBER = HOST + "/cart/count";
    /** 启动广告 */
    public static final String APPSTARTADV = HOST + "/adv/startup";

    /** 启动时申请的运行时权限 */
    public static final String[] PC_REQUESTPERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
