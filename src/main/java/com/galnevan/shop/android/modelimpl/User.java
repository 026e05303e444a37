/*
 * Process-wide singleton holding the current session's cookie, identity and token strings. Every
 * field starts as an empty string and clearData resets each one to empty. Login state is derived
 * from the cookie user id, and getSendJSData packs the identity fields plus a signature into JSON
 * that sendToJS posts to React Native through ReactJSEventBus. The fields are plain unsynchronized
 * strings written through setters.
 */
package com.galnevan.shop.android.modelimpl;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.reactnative.util.ReactJSEventBus;
import com.sina.weibo.sdk.utils.MD5;

import org.json.JSONObject;

public class User {
    private String cookieString = "";//存储cookie
    private String cartTag = "";
    private String memberUsername = "";
    private String csrfToken = "";
    private String zypptId = "";
    private String currentMemberUsername = "";
    private String cookieUserId = "";
    private String cookieNickName = "";
    private String cookieSessionId = "";
    private String uid = "";

    /**
     * Holder idiom: the instance is built when getInstance first loads this class, and JVM class
     * initialization ensures it is created once.
     */
    private static final class InstanceHolder {
        private static final User INSTANCE = new User();
    }

    /**
     * Private so that getInstance is the only way to obtain a User.
     */
    private User() {
    }

    public static User getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public String getCartTag() {
        return cartTag;
    }

    public void setCartTag(String cartTag) {
        this.cartTag = cartTag;
    }

    public String getMemberUsername() {
        return memberUsername;
    }

    public void setMemberUsername(String memberUsername) {
        this.memberUsername = memberUsername;
    }

    public String getCsrfToken() {
        return csrfToken;
    }

    public void setCsrfToken(String csrfToken) {
        this.csrfToken = csrfToken;
    }

    public String getZyppt_id() {
        return zypptId;
    }

    public void setZyppt_id(String zyppt_id) {
        this.zypptId = zyppt_id;
    }

    public String getCurrentMemberUsername() {
        return currentMemberUsername;
    }

    public void setCurrentMemberUsername(String currentMemberUsername) {
        this.currentMemberUsername = currentMemberUsername;
    }

    public String getCookieUserID() {
        return cookieUserId;
    }

    public void setCookieUserID(String cookieUserID) {
        this.cookieUserId = cookieUserID;
    }

    public String getCookieNickName() {
        return cookieNickName;
    }

    public void setCookieNickName(String cookieNickName) {
        this.cookieNickName = cookieNickName;
    }

    /**
     * 向RN注入cookie
     */
    public User injectCookie(String cookieString) {
        // Fires the event bus cookie injection and returns this for chaining; this call does not
        // change the cookieString field.
        ReactJSEventBus.getInstance().injectCookie();
        return this;
    }

    public String getCookieSessionID() {
        return cookieSessionId;
    }

    public void setCookieSessionID(String sessionId) {
        this.cookieSessionId = sessionId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void sendToJS() {
        // Posts under the event name Event_UserID, rebuilding the JSON from the current field
        // values on each call.
        ReactJSEventBus.getInstance().sendParams2JS("Event_UserID", getSendJSData());
    }

    public boolean getLoginstate() {
        // Logged in means a non-empty cookie user id, so this returns false after clearData.
        return !PCTextUtils.isStringEmpty(cookieUserId);
    }

    public String getCookieString() {
        return cookieString;
    }

    public void setCookieString(String cookieString) {
        this.cookieString = cookieString;
    }

    public JSONObject getSendJSData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("userID", cookieUserId);
            obj.put("userName", cookieNickName);
            obj.put("sessionID", cookieSessionId);
            obj.put("uid", uid);
            // The sign is the MD5 hex digest of "uid=" plus the uid and a fixed key suffix,
            // recomputed on every call.
            String signTxt = "uid=" + uid + "&key=SIGN_KEY_PLACEHOLDER";
            obj.put("sign", MD5.hexdigest(signTxt));
            obj.put("sso_tk", csrfToken);
        } catch (Exception e) {
            // A failing put is logged, and the partly filled object is still returned.
            PCLogger.exception(e);
        }
        return obj;
    }

    public void clearData() {
        cookieString = "";
        cartTag = "";
        memberUsername = "";
        csrfToken = "";
        zypptId = "";
        currentMemberUsername = "";
        cookieUserId = "";
        cookieNickName = "";
        cookieSessionId = "";
        uid = "";
    }
}
