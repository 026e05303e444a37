/*
 * Logs users in through the H5 login page and reads login state from User: showLogonPage opens the
 * page and remembers the callback, LogonDataProcess resets cookies and runs that callback once
 * when logged in, and deleteLogonData clears cookies and user data.
 */
package com.galnevan.shop.android.modelimpl;

import android.app.Activity;
import android.content.Context;

import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.model.ILogonCallBack;
import com.galnevan.shop.android.model.ILogonModel;

/**
 * 登录：登录页是H5页面，登录状态来自登录域名的cookie
 */
public class LogonGeneral implements ILogonModel {
    /**
     * The one pending callback from showLogonPage; a later call overwrites an earlier callback
     * that has not run.
     */
    private ILogonCallBack logonCallBack;

    @Override
    public void getVisitorCookie(Activity activity) {
        LocalCookieManagerImpl.initCookie();
    }

    @Override
    public void showLogonPage(Activity activity, ILogonCallBack pCallBack) {
        logonCallBack = pCallBack;
        ModelManager.getInstance().getWebKitModel().showWebPage(activity, IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
    }

    @Override
    public void LogonDataProcess(Object obj) {
        // Cookies are reset before checking state, so isLogin sees the state that follows.
        LocalCookieManagerImpl.resetCookie();
        if (isLogin() && logonCallBack != null) {
            logonCallBack.successRun();
            // Cleared so the same login is not reported twice.
            logonCallBack = null;
        }
    }

    @Override
    public User getUser() {
        return User.getInstance();
    }

    @Override
    public void deleteLogonData(Context context, ILogonCallBack pCallBack) {
        // The callback runs right after clearing, without waiting for any server reply.
        LocalCookieManagerImpl.clearCookie();
        User.getInstance().clearData();
        if (pCallBack != null) {
            pCallBack.successRun();
        }
    }

    @Override
    public boolean isLogin() {
        return User.getInstance().getLoginstate();
    }

    @Override
    public void checkLogonIfExist(Activity activity, ILogonCallBack pCallBack) {
        // When not logged in, nothing is called.
        if (isLogin() && pCallBack != null) {
            pCallBack.successRun();
        }
    }

    @Override
    public void makeLogonIfExist(Activity activity, ILogonCallBack pCallBack) {
        if (isLogin()) {
            // Logged in runs the callback at once; otherwise it runs later from LogonDataProcess
            // after the page logs in.
            checkLogonIfExist(activity, pCallBack);
        } else {
            showLogonPage(activity, pCallBack);
        }
    }
}
