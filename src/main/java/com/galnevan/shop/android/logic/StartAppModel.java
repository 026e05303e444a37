/*
 * Process-wide singleton that drives app startup. startLogicView runs once per welcome cycle: it
 * sets the HTTP config, queues StartAdvertiseActivity and starts a StartWelcome.
 * toNextStartLogicView launches the queued activities in order. When the queue is empty, it
 * records the version state and opens MainActivity. initAppParams does one-time setup of the share
 * platform keys, cookies and the startup advert request, whose reply fills advThread. Preferences
 * hold the first-run state and the cached advert that isShowAdvertise checks.
 */
package com.galnevan.shop.android.logic;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.activity.StartAdvertiseActivity;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.http.request.PCHttpRequest;
import com.galnevan.shop.android.modelimpl.LocalCookieManagerImpl;
import com.galnevan.shop.android.util.Maths;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class StartAppModel {
    /**
     * Ordered queue of activities to show before MainActivity; addActivityClass keeps it free of
     * duplicates and toNextStartLogicView consumes it from the front.
     */
    private List<Class> activityClasses = new ArrayList<>();

    /**
     * Non-null while a startup sequence is running; it makes further startLogicView calls no-ops
     * until MainActivity is reached or clearStartWelcomeObject resets it.
     */
    private StartWelcome startWelcome = null;
    private String firstRunKey = "Virgin";
    private String bigamyKey = "Bigamy";
    private String versionKey = "version";
    private String appVersionName;

    /**
     * Holder idiom: the instance is created when Holder is first initialized by the JVM.
     */
    public static StartAppModel getInstance() {
        return Holder.INSTANCE;
    }

    public void addActivityClass(Class clss) {
        if (clss != null) {
            if (!activityClasses.contains(clss)) {
                activityClasses.add(clss);
            }
        }
    }

    public void startLogicView(Activity activity, boolean isFirstUse) {
        PCLogger.w("StartAppModel", "============startLogicView============");
        // A second call before the welcome state is reset does nothing, so setup and the welcome
        // flow start once per cycle.
        if (startWelcome == null) {
            PCLogger.w("StartAppModel", "============startLogicView ==null============");
            PCHttpClient.initBaseHttpConfig(AppApplication.getAppContext(), false);
            logicStartClass(isFirstUse);
            startWelcome = new StartWelcome();
            startWelcome.launchStartWelcome(activity);
        }
    }

    /**
     * isFirstUse is not used; the advertise screen is queued every time, and addActivityClass
     * skips it if already present.
     */
    public void logicStartClass(boolean isFirstUse) {
        getInstance().addActivityClass(StartAdvertiseActivity.class);
    }

    public boolean isVirgin() {
        boolean bFirstRun = PCSharedPrefUtils.readBooleanFromSP(AppApplication.getAppContext(), firstRunKey, false);
        String strVersion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), versionKey);
        appVersionName = PCUtils.getAppVersionName(AppApplication.getAppContext());
        // True only when the first-run flag is saved and the stored version equals the installed
        // version name; after an update the versions differ and this returns false.
        return bFirstRun && appVersionName.equals(strVersion);
    }

    public boolean isShowAdvertise(Context context) {
        String advertiseUrl = PCSharedPrefUtils.readStringFromSP(context, "startupAdv");
        String strEndAt = PCSharedPrefUtils.readStringFromSP(context, "startupEndAt");
        if (PCTextUtils.isStringEmpty(strEndAt)) {
            return false;
        }
        long timeStampNow = System.currentTimeMillis();
        // Same unit rule as StartAdvThread: a 10-character end time is compared in seconds,
        // otherwise in milliseconds.
        String nowStr = String.valueOf(strEndAt.length() == 10 ? timeStampNow / 1000 : timeStampNow);
        // Shows the advert only while lessThan(now, end) holds and an advert URL is cached.
        if (Maths.lessThan(nowStr, strEndAt) && !TextUtils.isEmpty(advertiseUrl)) {
            return true;
        }
        return false;
    }

    /**
     * Stores the version name read by the last isVirgin call and sets the first-run flag that
     * isVirgin checks.
     */
    private void saveVersionState() {
        PCSharedPrefUtils.writeStringToSP(AppApplication.getAppContext(), versionKey, appVersionName);
        PCSharedPrefUtils.writeBooleanToSP(AppApplication.getAppContext(), firstRunKey, true);
    }

    public void clearStartWelcomeObject() {
        startWelcome = null;
        activityClasses.clear();
    }

    /**
     * Each call advances one step: it starts the head of the queue, or MainActivity once the queue
     * is empty.
     */
    public void toNextStartLogicView(Context context) {
        Intent intent = new Intent();
        if (activityClasses.size() > 0) {
            try {
                intent.setClass(context, activityClasses.get(0));
                activityClasses.remove(0);
            } catch (Exception e) {
                // If setting or removing the head fails, startup falls back to MainActivity, saves
                // the version state and drops the rest of the queue.
                e.printStackTrace();
                saveVersionState();
                intent.setClass(context, MainActivity.class);
                startWelcome = null;
                activityClasses.clear();
            }
        } else {
            saveVersionState();
            intent.setClass(context, MainActivity.class);
            startWelcome = null;
        }
        context.startActivity(intent);
        // The cast fails when the context is not an Activity; the activity has already started, so
        // only the transition is lost.
        try {
            ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final class Holder {
        private static final StartAppModel INSTANCE = new StartAppModel();

    }

    private StartAppModel() {

    }

    @TargetApi(23)
    public void checkMPermissons() {
        if (startWelcome != null) {
            startWelcome.checkMPermissons();
        }
    }

    /**
     * Static, so the setup below runs once per process however many times initAppParams is called.
     */
    private static boolean isInitOk = false;

    public void initAppParams() {
        if (isInitOk) {
            return;
        }
        isInitOk = true;
        PCLogger.i("StartAppModel", "============initAppParams============");
        Context context = AppApplication.getInstance().getApplicationContext();
        initSharePlatforms();
        initCookies();
        requestStartupAdv(context);
    }

    private static void initCookies() {
        LocalCookieManagerImpl.initCookie();
    }

    private static void initSharePlatforms() {
        PCLogger.i("StartAppModel", "============新版本友盟分享参数设置============");
        UMShareAPI.get(AppApplication.getAppContext());
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_WEIBO_APP_KEY", "YOUR_SINA_WEIBO_APP_SECRET");
    }

    /**
     * Set by AdvRequestCallback when the advert response arrives; null until then.
     */
    StartAdvThread advThread;

    /**
     * The reply goes to AdvRequestCallback, which stores a StartAdvThread in advThread and parses
     * it on the main thread.
     */
    private void requestStartupAdv(Context context) {
        PCHttpClient httpClient = PCHttpClient.createPCHttpClient();
        PCHttpRequest httpRequest = new PCHttpRequest(AppConstant.APPSTARTADV);
        httpRequest.addRequestParam("code", "startup_android2");
        httpClient.post(httpRequest, new AdvRequestCallback(this, context));
    }

    public String path;

    /**
     * A null advThread means no advert response has arrived, so there is nothing to release.
     */
    public void onDestroy() {
        if (advThread != null) {
            advThread.onDestroy();
        }
    }

    public void setPermissionDialog(boolean permissionDialog) {
        if (startWelcome != null) {
            startWelcome.setCheckPermissionDialog(permissionDialog);
        }
    }


    /**
     * Searches the running processes for pid; returns null if the system gives no list or no entry
     * matches.
     */
    public static String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

}
