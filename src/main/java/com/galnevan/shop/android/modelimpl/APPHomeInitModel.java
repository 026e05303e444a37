/*
 * Runs the app's start-up handshake. getHomeInitInfo prepares the ReactJS files and keeps the
 * caller's callback, and parseHomeInitInfo turns the server's init JSON into a HomeInitInfoBean,
 * ReactJS settings and cart error messages, all held by shared singletons. It then compares the
 * saved or bundled JS version with the server's, and either reports onNextView or starts a bundle
 * download that first reports onLoadingView. The callback field is shared by every step, so
 * getHomeInitInfo must run before any parse, check or download step uses it.
 */
package com.galnevan.shop.android.modelimpl;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.http.request.PCHttpRequest;
import com.galnevan.shop.android.util.HomeInitInfoUtil;
import com.galnevan.shop.android.util.ReactJSManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用首页面初始化Model
 */
public class APPHomeInitModel {

    /**
     * Set only by getHomeInitInfo, and read by every later step to report the outcome.
     */
    AppInitResultCallback callback = null;

    public void getHomeInitInfo(AppInitResultCallback resultCallback) {
        PCLogger.i("getHomeInitInfo","getHomeInitInfo首页初始化信息");
        //初始化ReactJS数据
        ReactJSManager.getInstance().initReactJSFile();
        callback = resultCallback;
    }

    /**
     * Takes the raw init response text. Only a non-200 status stops it before the ReactJS
     * decision, because JSON errors are caught and logged.
     */
    private void parseHomeInitInfo(String string) {
        PCLogger.i("http", "首页初始化信息:" + string);
        //解析数据

        HomeInitInfoBean homeInitInfoBean = new HomeInitInfoBean();
        try {
            JSONObject jsonObject = new JSONObject(string);
            // optInt yields 0 when status is absent, so a missing status also counts as a failure:
            // onFailure is called and isInitOk is not set by this call.
            int status = jsonObject.optInt("status");
            if (status != 200) {
                PCLogger.i("homeInitInfoJson", "初始化接口返回异常。status=" + status);
                callback.onFailure();
                return;
            }

            // With no result object, the bean is not stored and the ReactJS fields keep whatever
            // values they held before.
            JSONObject result = jsonObject.optJSONObject("result");
            if (result != null) {
                JSONObject shareInfo = result.optJSONObject("shareInfo");
                JSONObject appDescription = result.optJSONObject("appDescription");
                if (shareInfo != null) {
                    // optString gives an empty string for a missing key, so absent share fields
                    // are stored as empty strings rather than null.
                    homeInitInfoBean.setShareUrlStr(shareInfo.optString("shareUrlStr"));
                    homeInitInfoBean.setSharePicStr(shareInfo.optString("sharePicStr"));
                    homeInitInfoBean.setShareTitleStr(shareInfo.optString("shareTitleStr"));
                    homeInitInfoBean.setShareContentStr(shareInfo.optString("shareContentStr"));
                    homeInitInfoBean.setIsShowHb(shareInfo.optString("isShowHb"));
                }
                if (appDescription!=null){
                    homeInitInfoBean.setPoint_desc(appDescription.optString("point_desc"));
                }
                JSONObject paScreen = result.optJSONObject("paScreen");
                if (paScreen!=null){
                    homeInitInfoBean.setIsPaScreen(paScreen.optString("isPaScreen"));
                }
                // The bean is stored before the ReactJS fields are read, so the share and
                // description data survive even if a later step throws.
                HomeInitInfoUtil.getInstance().setHomeInitInfoBean(homeInitInfoBean);
                // 解析ReactJS下发数据
                String jsFlag = result.optString("jsFlag");
                // The jsFlag string goes to ReactJSManager, whose isReactJSEnable later decides
                // which branch below runs.
                ReactJSManager.getInstance().setReactJSEnable(jsFlag);
                JSONObject jsVersion = result.optJSONObject("jsVersion");
                if (jsVersion != null) {
                    ReactJSManager.getInstance().setReactJSFileName(jsVersion.optString("jsBundleName"));
                    ReactJSManager.getInstance().setReactJSFileVersion(jsVersion.optString("jsBundleVersion"));
                    ReactJSManager.getInstance().setReactJSFileDownloadURl(jsVersion.optString("jsBundleUrl"));
                    ReactJSManager.getInstance().setReactJSFileMD5(jsVersion.optString("jsBundleMD5"));
                }
                // 取购物车业务错误代码
                JSONArray cartErrorMap = result.optJSONArray("cartErrorMap");
                if (cartErrorMap != null && cartErrorMap.length() > 0) {
                    for (int i = 0; i < cartErrorMap.length(); i++) {
                        // getJSONObject throws when an entry is not an object; the catch below
                        // then skips that entry and every entry after it.
                        JSONObject cartError = cartErrorMap.getJSONObject(i);
                        if (cartError != null) {
                            String code = cartError.optString("code");
                            String msg = cartError.optString("msg");

                            // Each code is put into the shared cart error map with its message,
                            // and is read from there through HomeInitInfoUtil.
                            HomeInitInfoUtil.getInstance().getCartErrorMap().put(code, msg);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parse error is only logged; flow falls through, so start-up still marks init done
            // and picks a JS version.
            PCLogger.exception(e);
        }

        //初始化操作完成
        AppApplication.isInitOk = true;

        // Each branch below ends in exactly one outcome: onNextView, or downloadNewJSFile, which
        // reports onLoadingView.
        if (ReactJSManager.getInstance().isReactJSEnable()) {
            PCLogger.i("首页初始化", "启用reactjs");
            // 启动ReactJS判断
            String initLocalJSVersion = ReactJSManager.getInstance().getInitLocalJSVersion();
            // With no saved version, the version bundled with the apk is compared against the
            // server's instead.
            String reactjsversion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_version");
            if (PCTextUtils.isStringEmpty(reactjsversion)) {
                PCLogger.i("parseReactJSBundle", "本地sp文件保存的js version 为空，比较apk自带JS版本号与服务器下发的JS版本号大小");
                String reactJSFileVersion = ReactJSManager.getInstance().getReactJSFileVersion();
                // A negative result is taken to mean the server version is newer. For example,
                // bundled 1.0 against server 1.2 leads to a download when the server data is
                // complete.
                int compareVersion = PCUtils.compareVersion(initLocalJSVersion, reactJSFileVersion);
                PCLogger.i("parseReactJSBundle", "服务器版本比apk自带版本比较结果为===>" + compareVersion);
                if (compareVersion < 0) {
                    PCLogger.i("parseReactJSBundle", "服务器版本比apk自带版本高，下载服务器新JS");
                    if (ReactJSManager.getInstance().isNotNullServerData()) {
                        PCLogger.i("parseReactJSBundle", "==>服务器JS版本：" + ReactJSManager.getInstance().getReactJSFileVersion() + "==>apk自带版本号：" + initLocalJSVersion);
                        // 下载新文件
                        downloadNewJSFile();
                    } else {
                        PCLogger.i("parseReactJSBundle", "==>但服务器有下发的空参数，导致使用本地已有旧版本JS" + "==>apk自带版本号：" + initLocalJSVersion);
                        // Saving the bundled version here means the next start takes the
                        // saved-version branch.
                        ReactJSManager.getInstance().saveReactJSLocalInfo(initLocalJSVersion);
                        callback.onNextView();
                    }
                } else {
                    PCLogger.i("parseReactJSBundle", "apk自带版本比服务器版本高，使用本地");
                    ReactJSManager.getInstance().saveReactJSLocalInfo(initLocalJSVersion);
                    callback.onNextView();
                }
            } else {
                PCLogger.i("parseReactJSBundle", "本地sp文件保存的js version 非空，比较已保存版本号与服务器下发的JS版本号大小");
                PCLogger.i("parseReactJSBundle", "本地保存的reactjs version===>" + reactjsversion);
                // Example: a saved 2.3 against a server 2.3 is not below zero, so the saved bundle
                // is kept and nothing is saved again.
                int compareVersion = PCUtils.compareVersion(reactjsversion, ReactJSManager.getInstance().getReactJSFileVersion());
                PCLogger.i("parseReactJSBundle", "服务器版本比已保存版本号比较结果为===>" + compareVersion);
                if (compareVersion < 0) {
                    // isNotNullServerData guards the download; when it fails, the older local
                    // bundle is used even though the server version is newer.
                    if (ReactJSManager.getInstance().isNotNullServerData()) {
                        PCLogger.i("parseReactJSBundle", "==>服务器JS版本：" +ReactJSManager.getInstance().getReactJSFileVersion()+"本地保存的reactjs version===>" + reactjsversion);
                        // 下载新文件
                        downloadNewJSFile();
                    } else {
                        PCLogger.i("parseReactJSBundle", "==>但服务器有下发的空参数，导致使用本地已有旧版本JS"+"本地保存的reactjs version===>" + reactjsversion);
                        callback.onNextView();
                    }
                } else {
                    PCLogger.i("parseReactJSBundle", "本地保存的reactjs version版本比服务器版本高或相等，使用本地");
                    callback.onNextView();
                }
            }
        } else {
            PCLogger.i("首页初始化", "禁用reactjs");
            callback.onNextView();
        }
    }

    /**
     * Makes the same version decision as the ReactJS branch of parseHomeInitInfo, but without the
     * enable check and without setting AppApplication.isInitOk.
     */
    private void checkReactJSVersion() {
        String initLocalJSVersion = ReactJSManager.getInstance().getInitLocalJSVersion();
        String reactjsversion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_version");
        if (PCTextUtils.isStringEmpty(reactjsversion)) {
            PCLogger.i("parseReactJSBundle", "本地sp文件保存的js version 为空，比较apk自带JS版本号与服务器下发的JS版本号大小");
            String reactJSFileVersion = ReactJSManager.getInstance().getReactJSFileVersion();
            int compareVersion = PCUtils.compareVersion(initLocalJSVersion, reactJSFileVersion);
            PCLogger.i("parseReactJSBundle", "服务器版本比apk自带版本比较结果为===>" + compareVersion);
            if (compareVersion < 0) {
                PCLogger.i("parseReactJSBundle", "服务器版本比apk自带版本高，下载服务器新JS");
                if (ReactJSManager.getInstance().isNotNullServerData()) {
                    PCLogger.i("parseReactJSBundle", "==>服务器JS版本：" + ReactJSManager.getInstance().getReactJSFileVersion() + "==>apk自带版本号：" + initLocalJSVersion);
                    // 下载新文件
                    downloadNewJSFile();
                } else {
                    PCLogger.i("parseReactJSBundle", "==>但服务器有下发的空参数，导致使用本地已有旧版本JS" + "==>apk自带版本号：" + initLocalJSVersion);
                    ReactJSManager.getInstance().saveReactJSLocalInfo(initLocalJSVersion);
                    callback.onNextView();
                }
            } else {
                PCLogger.i("parseReactJSBundle", "apk自带版本比服务器版本高，使用本地");
                ReactJSManager.getInstance().saveReactJSLocalInfo(initLocalJSVersion);
                callback.onNextView();
            }
        } else {
            PCLogger.i("parseReactJSBundle", "本地sp文件保存的js version 非空，比较已保存版本号与服务器下发的JS版本号大小");
            PCLogger.i("parseReactJSBundle", "本地保存的reactjs version===>" + reactjsversion);
            int compareVersion = PCUtils.compareVersion(reactjsversion, ReactJSManager.getInstance().getReactJSFileVersion());
            PCLogger.i("parseReactJSBundle", "服务器版本比已保存版本号比较结果为===>" + compareVersion);
            if (compareVersion < 0) {
                if (ReactJSManager.getInstance().isNotNullServerData()) {
                    PCLogger.i("parseReactJSBundle", "==>服务器JS版本：" + ReactJSManager.getInstance().getReactJSFileVersion() + "本地保存的reactjs version===>" + reactjsversion);
                    // 下载新文件
                    downloadNewJSFile();
                } else {
                    PCLogger.i("parseReactJSBundle", "==>但服务器有下发的空参数，导致使用本地已有旧版本JS" + "本地保存的reactjs version===>" + reactjsversion);
                    callback.onNextView();
                }
            } else {
                PCLogger.i("parseReactJSBundle", "本地保存的reactjs version版本比服务器版本高或相等，使用本地");
                callback.onNextView();
            }
        }
    }

    /**
     * Builds the target path from the download directory and the bundle name plus _new.zip; for
     * example, directory /a/ and name main give /a/main_new.zip.
     */
    private void downloadNewJSFile() {
        PCLogger.i("下载新js文件","下载新js文件");
        final String filePath = ReactJSManager.getInstance().getReactJSFileDownloadPath() + ReactJSManager.getInstance().getReactJSSingleFileName() + "_new.zip";
        // onLoadingView is reported before the request starts, so the UI can show progress while
        // the download runs.
        callback.onLoadingView();
        // ReactBundleDownloadCallback receives this model and the target path; this method reports
        // nothing further itself.
        PCHttpClient.createPCHttpClient().getFile(new PCHttpRequest(ReactJSManager.getInstance().getReactJSFileDownloadURl()), new ReactBundleDownloadCallback(this, filePath));
    }

    /**
     * The three start-up outcomes: go on to the next view, init failed, or a bundle download is in
     * progress.
     */
    public interface AppInitResultCallback {
        void onNextView();

        void onFailure();

        void onLoadingView();
    }


}
