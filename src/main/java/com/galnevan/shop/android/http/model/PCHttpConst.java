/*
 * Request method names and default timeouts; PCHttpRequest takes its method values and its initial
 * connect, read and write timeouts from here.
 */
package com.galnevan.shop.android.http.model;

public class PCHttpConst {
    public static final String HTTPREQUEST_POST = "POST";
    public static final String HTTPREQUEST_GET = "GET";
    /**
     * 请求链接超时时长设置
     */
    public static final int HTTPCONNECTTIMEOUT = 10;
    /**
     * 读取信息超时时长设置
     */
    public static final int HTTPREADTIMEOUT = 10;
    /**
     * 写入信息超时时长设置
     */
    public static final int HTTPWRITETIMEOUT = 10;
}
