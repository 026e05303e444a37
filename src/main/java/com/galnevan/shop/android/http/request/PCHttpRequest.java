/*
 * Mutable description of one request: URL, tag, method, timeouts, cookie, redirect and retry
 * flags, and a map of string parameters. Once the parameters are set, buildRequestParams moves
 * them into the URL query for GET. getRequestParamsBody wraps them, with a device and client
 * header, into a JSON envelope that is optionally encrypted and sent as one form field. The method
 * is normalised to GET or POST, so the switch in buildRequestParams only ever meets those two.
 * Flags and timeouts are only stored here and read back through getters.
 */
package com.galnevan.shop.android.http.request;

import android.net.Uri;
import android.os.Build;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.http.model.PCHttpConst;
import com.galnevan.shop.android.util.EncryptUtil;

import java.net.URI;
import java.util.Map;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * 请求实体类
 */
public class PCHttpRequest {
    /**
     * 请求tag
     */
    private String requestTag = "";
    /**
     * 请求URL
     */
    private String requestUrl = "";
    /**
     * 是否需要Cookie
     */
    private boolean needCookie = false;
    /**
     * 是否需要加密
     */
    private boolean encrypt = false;
    /**
     * 请求方法，默认为：POST
     */
    private String requestMethod = PCHttpConst.HTTPREQUEST_POST;
    /**
     * 是否允许进行重定向
     */
    private boolean allowRedirect = false;
    /**
     * 是否允许进行重连接
     */
    private boolean retryConnection = false;
    /**
     * 请求内容加密类
     */
    private EncryptUtil encryptObject = null;
    /**
     * 请求参数内容（ArrayMap），自动转义为String
     */
    private ArrayMap<String, Object> requestParams = new ArrayMap<>();
    /**
     * 请求超时时长
     */
    private int httpConnectTimeout = PCHttpConst.HTTPCONNECTTIMEOUT;
    /**
     * 读取超时时长
     */
    private int httpReadTimeout = PCHttpConst.HTTPREADTIMEOUT;
    /**
     * 写入超时时长
     */
    private int httpWriteTimeout = PCHttpConst.HTTPWRITETIMEOUT;

    /**
     * 实例函数
     *
     * @param requestUrl 请求URL
     */
    public PCHttpRequest(String requestUrl) {
        setRequestUrl(requestUrl);
    }

    /**
     * 实例函数
     *
     * @param tag        请求tag
     * @param requestUrl 请求URL
     */
    public PCHttpRequest(String tag, String requestUrl) {
        setRequestTag(tag);
        setRequestUrl(requestUrl);
    }

    /**
     * get方法，返回的tag属性
     *
     * @return tag属性
     */
    public String getRequestTag() {
        return requestTag;
    }

    /**
     * set方法，设置tag属性
     *
     * @param requestTag tag属性
     */
    public void setRequestTag(String requestTag) {
        // Null or empty tags are ignored, so the previous tag (empty by default) is kept.
        if (!TextUtils.isEmpty(requestTag)) {
            this.requestTag = requestTag;
        }
    }

    /**
     * 获取请求URL
     *
     * @return 请求URL
     */
    public String getRequestUrl() {
        return requestUrl;
    }

    /**
     * 设置请求URL
     *
     * @param url 请求URL
     */
    public void setRequestUrl(String url) {
        // Stored as given, without validation; an empty URL makes buildRequestParams skip the GET
        // query rewrite.
        this.requestUrl = url;
    }

    /**
     * 是否需要cookie
     *
     * @return true为需要，false不需要
     */
    public boolean isNeedCookie() {
        return needCookie;
    }

    /**
     * 设置是否需要cookie
     *
     * @param needCookie true为需要，false不需要
     */
    public void setNeedCookie(boolean needCookie) {
        this.needCookie = needCookie;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    /**
     * 是否需要加密
     *
     * @param encrypt true为需要，false不需要
     */
    public void setEncrypt(boolean encrypt) {
        // Encryption also needs setEncryptObject; with this flag on and no object set, the body is
        // sent as plain JSON.
        this.encrypt = encrypt;
    }

    /**
     * 设置加密对象
     *
     * @param encrypt 加密对象，EncryptUtil类的对象
     */
    public void setEncryptObject(EncryptUtil encrypt) {
        this.encryptObject = encrypt;
    }

    /**
     * 设置请求方法
     *
     * @param method PCHttpConst中定义的请求方法
     */
    public void setRequestMethod(String method) {
        // Normalises to one of the two constants: null, empty and anything other than GET in any
        // case give POST, so "get" becomes GET and "PUT" becomes POST.
        if (PCTextUtils.isStringEmpty(method)) {
            requestMethod = PCHttpConst.HTTPREQUEST_POST;
        } else {
            if (PCHttpConst.HTTPREQUEST_GET.equalsIgnoreCase(method)) {
                requestMethod = PCHttpConst.HTTPREQUEST_GET;
            } else {
                requestMethod = PCHttpConst.HTTPREQUEST_POST;
            }
        }
    }

    /**
     * 获取请求方法
     *
     * @return PCHttpConst中定义的请求方法
     */
    public String getRequestMethod() {
        return requestMethod;
    }

    public boolean isAllowRedirect() {
        return allowRedirect;
    }

    /**
     * 是否允许进行请求重定向
     *
     * @param allowRedirect true为允许，false为不允许
     */
    public void setAllowRedirect(boolean allowRedirect) {
        this.allowRedirect = allowRedirect;
    }

    public boolean isRetryConnection() {
        return retryConnection;
    }

    /**
     * 是否允许进行请求的重连
     *
     * @param retryConnection true为允许，false为不允许
     */
    public void setRetryConnection(boolean retryConnection) {
        this.retryConnection = retryConnection;
    }

    /**
     * 获取请求连接超时时长
     *
     * @return 请求超时时长
     */
    public int getHttpConnectTimeout() {
        return httpConnectTimeout;
    }

    /**
     * 设置请求连接超时时长
     *
     * @param httpConnectTimeout 设置请求连接超时时长
     */
    public void setHttpConnectTimeout(int httpConnectTimeout) {
        // No range check is made here; zero or negative values are stored as given, as in the
        // other timeout setters.
        this.httpConnectTimeout = httpConnectTimeout;
    }

    /**
     * 获取读取超时时长
     *
     * @return 读取超时时长
     */
    public int getHttpReadTimeout() {
        return httpReadTimeout;
    }

    /**
     * 设置读取超时时长
     *
     * @param httpReadTimeout 设置读取超时时长
     */
    public void setHttpReadTimeout(int httpReadTimeout) {
        this.httpReadTimeout = httpReadTimeout;
    }

    /**
     * 获取写入超时时长
     *
     * @return 写入超时时长
     */
    public int getHttpWriteTimeout() {
        return httpWriteTimeout;
    }

    /**
     * 设置写入超时时长
     *
     * @param httpWriteTimeout 设置写入超时时长
     */
    public void setHttpWriteTimeout(int httpWriteTimeout) {
        this.httpWriteTimeout = httpWriteTimeout;
    }

    /**
     * 添加请求字符串参数
     *
     * @param key   键值名称
     * @param value 键值内容
     */
    public void addRequestParam(String key, String value) {
        // Pairs that PCTextUtils.isStringsEmpty rejects are dropped and only logged; a repeated
        // key replaces the earlier value.
        if (!PCTextUtils.isStringsEmpty(key, value)) {
            requestParams.put(key, value);
        } else {
            PCLogger.w("httpRequestConfig", "params is null：key==>" + key + ",value==>" + value);
        }
    }

    /**
     * 从Map数据源添加参数
     */
    public void addRequestParams(Map<String, String> map) {
        if (map != null) {
            // Copies entries without the emptiness check of addRequestParam, so empty values go in
            // as well; existing keys are overwritten.
            requestParams.putAll(map);
        }
    }

    /**
     * 清空请求参数
     */
    public void clearRequestParams() {
        // Clears only the map; a URL already rewritten by buildRequestParams keeps its query.
        requestParams.clear();
    }

    /**
     * 设置请求URL参数信息
     */
    public void buildRequestParams() {
        // Matching the constants exactly works because setRequestMethod only ever stores GET or
        // POST.
        switch (requestMethod) {
            case PCHttpConst.HTTPREQUEST_GET:
                //GET方法，将参数转义为URL方式
                if (!TextUtils.isEmpty(requestUrl)) {
                    if (!requestParams.isEmpty()) {
                        // Rewrites requestUrl in place, so call this once per request, since a
                        // second call appends every parameter again. For example, a URL whose
                        // query is x=1, plus the parameter a=b, becomes one ending in ?x=1&a=b,
                        // with names and values percent-encoded by HttpUrl.
                        HttpUrl.Builder builder = HttpUrl.get(URI.create(requestUrl)).newBuilder();
                        // If a cast or add fails partway, the parameters added before it stay in
                        // the query and the URL is still rebuilt below.
                        try {
                            for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                                builder.addQueryParameter(entry.getKey(), (String) entry.getValue());
                            }
                        } catch (Exception e) {
                            PCLogger.exception(e);
                        }
                        // HttpUrl normalises the result, for example a bare host gains a trailing
                        // slash.
                        requestUrl = builder.build().toString();
                        PCLogger.i("HttpRequest", "get finalUrl====>" + requestUrl);
                    }
                }
                break;
            case PCHttpConst.HTTPREQUEST_POST:
            default:
                // POST leaves the URL unchanged; its parameters reach the server only through
                // getRequestParamsBody.
                PCLogger.i("HttpRequest", "post finalUrl====>" + requestUrl);
                break;
        }
    }

    /**
     * 获取参数内容
     *
     * @return 参数内容字符串
     */
    public String getRequestParamsBody() {
        // Builds {"mobileHead":{...},"mobileBody":{...}}; a failure here is logged and whatever
        // was put so far is still serialised.
        JSONObject object = new JSONObject();
        try {
            object.put("mobileHead", buildMobileHead());
            object.put("mobileBody", toJsonParams(requestParams));
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        // Serialised first, so any encryption applies to the complete JSON text, head included.
        String bodyMessage = object.toString();
        //判断是否需要加密请求内容
        if (isEncrypt() && encryptObject != null) {
            // Both the flag and the encryption object are needed; the encrypted string replaces
            // the whole JSON before form encoding.
            bodyMessage = encryptObject.encrypt(bodyMessage);
        }
        // Logs the body after any encryption.
        PCLogger.i("httpRequestConfig", bodyMessage);
        // The JSON is wrapped as one form field named params, URL-encoded so that plus, ampersand
        // and equals signs reach the server unchanged.
        return String.format("params=%s", Uri.encode(bodyMessage));
    }

    /**
     * json格式参数对象
     *
     * @param object 参数集合对象
     * @return Json化参数对象
     */
    private JSONObject toJsonParams(ArrayMap object) {
        // An empty parameter map gives {}; each value is cast to String, and a failing entry ends
        // the loop but keeps the entries put before it.
        JSONObject body = new JSONObject();
        if (!object.isEmpty()) {
            try {
                for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
                    body.put(entry.getKey(), (String) entry.getValue());
                }
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
        return body;
    }

    /**
     * 获取请求内容头部
     *
     * @return json请求头部
     */
    private static JSONObject buildMobileHead() {
        // Rebuilt on every call from current device and app state. The three groups are attached
        // only after all their fields are set, so an exception before the final puts leaves the
        // head as an empty object.
        JSONObject object = new JSONObject();
        JSONObject equipmentObj = new JSONObject();
        JSONObject clientObj = new JSONObject();
        JSONObject otherObj = new JSONObject();
        try {
            // 设备相关信息
            equipmentObj.put("devHwVersion", PCUtils.getDeviceModel());
            equipmentObj.put("devOsName", PCUtils.getOSVersion());
            equipmentObj.put("devOsType", "Android");
            equipmentObj.put("devOsVersion", Build.VERSION.RELEASE);
            // Brand and model are joined without a separator.
            equipmentObj.put("deviceName", Build.BRAND + PCUtils.getDeviceModel());
            equipmentObj.put("uniqueId", PCUtils.getDeviceCode(AppApplication.getAppContext()));

            // 客户端相关信息
            clientObj.put("userId", "");
            clientObj.put("appVersion", PCUtils.getAppVersionName(AppApplication.getAppContext()));
            clientObj.put("curNetType", PCUtils.getNetType(AppApplication.getAppContext()));
            clientObj.put("channelId", "2000");

            // 其他用途信息
            otherObj.put("timeZone", PCUtils.getTimezone());
            // Country and language are read fresh for each request, so a locale change shows up in
            // the next body built.
            otherObj.put("country", PCUtils.getCountry());
            otherObj.put("language", PCUtils.getLanguage());

            // 拼接消息头部
            object.put("equipment", equipmentObj);
            object.put("client", clientObj);
            object.put("other", otherObj);
        } catch (Exception e) {
            PCLogger.exception(e);
        }
        return object;
    }

}
