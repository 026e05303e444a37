/*
 * Runs the splash-screen startup step for one activity. On Android M and later, launchStartWelcome
 * first checks runtime permissions; on older versions it goes straight to handleLaunchExtras. The
 * permission check requests the missing permissions and registers a PermissionSuccessCallback on
 * SplashActivity, which later resumes startup. handleLaunchExtras reads advert data from the
 * launch intent's extras. proceedToNextView then initializes the app once, asks StartAppModel for
 * the next screen and finishes the activity. The permissionDialog flag stops repeated permission
 * prompts.
 */
package com.galnevan.shop.android.logic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.permission.PCPermissionHelper;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.SplashActivity;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.ILogonModel;
import com.galnevan.shop.android.modelimpl.Advertise;
import com.galnevan.shop.android.util.Maths;
import com.galnevan.shop.android.util.ReactJSManager;

import java.util.ArrayList;
import java.util.List;

public class StartWelcome implements Runnable {

    public StartWelcome() {
        ModelManager.getInstance();
    }

    private ILogonModel logonModel;
    Activity activity;
    private Advertise advertise;
    private boolean adAlive = false;                 //是否还存广告
    Bundle launchExtras;
    private int adType;                           //广告跳转类型
    private String adLink;                          //广告跳转链接或id

    public void launchStartWelcome(Activity activity) {
        this.activity = activity;
        startHandler();
    }

    private void restartStartHandler() {
        startHandler();
    }

    /**
     * Permissions found missing by the last check; PermissionSuccessCallback compares the returned
     * result count with its size.
     */
    List<String> needPermissions = new ArrayList<>();
    /**
     * While true, checkMPermissons returns at once; it is set after each check and by
     * PermissionSuccessCallback.
     */
    private boolean permissionDialog = false;

    public void startHandler() {
        PCLogger.i("StartWelcome", "============startHandler============");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkMPermissons();
        } else {
            handleLaunchExtras();
        }
    }

    /**
     * 读取启动参数中的广告信息，然后跳转到下一个View
     */
    final void handleLaunchExtras() {
        // Returns early when launchStartWelcome has not supplied an activity.
        if (activity == null) {
            return;
        }

        launchExtras = activity.getIntent().getExtras();
        if (launchExtras == null) {
            proceedToNextView();
        } else {
            PCLogger.i("StartWelcome", "============launchlaunchlaunchlaunchlaunch==Bundle====" + launchExtras.toString());
            String type = launchExtras.getString("ad_type");
            PCLogger.i("StartWelcome", "============launchlaunchlaunchlaunchlaunch====ad_type====" + type);

            adLink = launchExtras.getString("ad_link");
            PCLogger.i("StartWelcome", "============launchlaunchlaunchlaunchlaunch==ad_link====" + adLink);
            // Without an ad_type, the other extras are ignored and startup continues normally.
            if (PCTextUtils.isStringEmpty(type)) {
                proceedToNextView();
            } else {
                adAlive = launchExtras.getBoolean("ad_isalive");
                launchExtras.getString("associateId");
                if (TextUtils.isEmpty(type)) {
                    type = "-38";
                }
                adType = Maths.string2Int(type);
                String productId = launchExtras.getString("productId");//该字段名如果传过来，优先级较高
                if (!TextUtils.isEmpty(productId)) {
                    // A productId takes precedence over ad_link and forces adType to 1.
                    adLink = productId;
                    adType = 1;
                }

                proceedToNextView();
                new Handler().postDelayed(this, 1000);

            }

        }
    }


    @TargetApi(23)
    public void checkMPermissons() {
        PCLogger.i("StartWelcome", "============check permisson============");
        if (permissionDialog) {
            //已经在弹窗提示权限 不做任何处理
            return;
        }
        needPermissions = PCPermissionHelper.getNeedRequestPermissonNameList(AppApplication.getAppContext(), AppConstant
                .PC_REQUESTPERMISSIONS);
        if (needPermissions.isEmpty()) {
            //已经被授权
            handleLaunchExtras();
        } else {
            //需要授权 //系统按钮授权
            PCPermissionHelper.requestPermissons(activity, needPermissions, 100);
        }
        // Set whether or not a request was sent, so later checks do nothing until
        // setCheckPermissionDialog(false) is called.
        setCheckPermissionDialog(true);

        // Only SplashActivity can take the callback; any other activity fails the cast and startup
        // continues without it, unless it already went on above because nothing was requested.
        try {
            //弹框提示用户点击
            ((SplashActivity) activity).setPermissonIbribery(new PermissionSuccessCallback(this));
        } catch (Exception e) {
            PCLogger.exception(e);
            // When nothing was missing, startup already continued above, so it must not be started
            // twice here.
            if (!needPermissions.isEmpty()) {
                handleLaunchExtras();
            }
        }

    }

    @TargetApi(23)
    private void requestPermissions() {
        //需要授权 //系统按钮授权
        needPermissions = PCPermissionHelper.getNeedRequestPermissonNameList(AppApplication.getAppContext(), AppConstant
                .PC_REQUESTPERMISSIONS);
        if (needPermissions.isEmpty()) {
            //已经被授权
            handleLaunchExtras();
        } else {
            PCPermissionHelper.requestPermissons(activity, needPermissions, 100);
        }
    }


    /**
     * 跳转到下一个View
     */
    private void proceedToNextView() {
        PCLogger.i("startHandlerNext", "startHandlerNext==========>");

        //初始化应用参数
        if (!AppApplication.isInitOk) {
            StartAppModel.getInstance().initAppParams();
            AppApplication.isInitOk = true;
        }
        ReactJSManager.getInstance().initReactJSFile();
        PCLogger.i("StartWelcome", "============toNextView============");
        // Starts the next queued screen, or MainActivity, from this activity; finishing it
        // afterwards removes the splash from the back stack.
        StartAppModel.getInstance().toNextStartLogicView(activity);
        activity.finish();
    }

    private void proceedToNextViewOnly() {
        PCLogger.i("StartWelcome", "============toNextView============");
        StartAppModel.getInstance().toNextStartLogicView(activity);
        activity.finish();
    }

    private static void initAppIfNeeded() {
        if (!AppApplication.isInitOk) {
            StartAppModel.getInstance().initAppParams();
            AppApplication.isInitOk = true;
        }
    }


    @Override
    public void run() {

    }


    /**
     * Starts the intent from the stored activity and finishes it with a fade. It resets
     * StartAppModel's welcome state even when there is no activity.
     */
    private void startIntentAndFinish(Intent intent) {
        if (activity != null) {
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        StartAppModel.getInstance().clearStartWelcomeObject();
    }

    private static void saveBigamyFlag(boolean isBigamy) {
        // Writes the same Bigamy key that StartAppModel holds as bigamyKey.
        PCSharedPrefUtils.writeBooleanToSP(AppApplication.getAppContext(), "Bigamy", isBigamy);
    }

    private static boolean readBigamyFlag() {
        return PCSharedPrefUtils.readBooleanFromSP(AppApplication.getAppContext(), "Bigamy", false);
    }

    /**
     * Also called by PermissionSuccessCallback and StartAppModel.setPermissionDialog.
     */
    public void setCheckPermissionDialog(boolean permissionDialog) {
        this.permissionDialog = permissionDialog;
    }

    private void exitApp() {
        activity.finish();
        System.exit(0);
    }
}
