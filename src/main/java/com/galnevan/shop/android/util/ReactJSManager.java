/*
 * Keeps the app's React JS bundle on disk together with its metadata. The download URL, file name,
 * version and MD5 from the server live only in memory through the setters. The bundle name, the
 * bundle version and the last seen app version are stored in SharedPreferences. At startup
 * initReactJSFile creates the reactjs and downloadjs folders under the app files directory. When
 * the app or the built-in bundle has changed from what was recorded, it wipes reactjs, copies the
 * zip from assets, unzips it and records the new versions.
 */
package com.galnevan.shop.android.util;

import android.text.TextUtils;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.app.AppApplication;

import java.io.File;

/**
 * 维护应用中的 React JS 的文件信息
 */

public class ReactJSManager {

    // React JS 下载连接
    private String downloadUrl = "";

    // React JS 文件名
    private String fileName = "";

    // 文件版本
    private String fileVersion = "";

    // 文件 MD5 码
    private String fileMd5 = "";

    // 文件本地 BUNDLE_VERSION
    private String localJsVersion = "";

    // 是否启用 React JS
    private boolean enabled = true;

    private ReactJSManager() {
        // Fills localJsVersion from the manifest meta-data once, when the holder first creates the
        // instance.
        localJsVersion = getInitLocalJSVersion();
    }

    public static ReactJSManager getInstance() {
        return ReactJSManagerHolder.instance;
    }

    private static final class ReactJSManagerHolder {
        /**
         * Created on the first getInstance call through initialisation of the holder class.
         */
        private static final ReactJSManager instance = new ReactJSManager();
    }

    public void initReactJSFile() {
        PCLogger.i("initReactJSFile", "initReactJSFile");
        /* --------------------- 创建 应用 文件夹 --------------------- */
        File appDir_parent = new File(getReactJSFilePath());
        // Both folders sit directly under getFilesDir().
        if (!appDir_parent.exists()) {
            appDir_parent.mkdir();
        }
        File appDir = new File(getReactJSFileDownloadPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }


        /* --------------------- 处理初始化的版本号对比 --------------------- */
        try {
            String readAppVersion;
            String currentAppVersion;
            String currentLocalJSVersion;
            // Three values drive the decision: the app version recorded at the last copy, the
            // running app version, and the bundle version recorded at the last copy.
            readAppVersion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_app_version");
            currentAppVersion = PCUtils.getAppVersionName(AppApplication.getAppContext());
            currentLocalJSVersion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_version");

            //如果读取 配置文件 中的 应用version为空，或 当前app版本号大于前一个版本，则copy一份 同目录下的js文件并覆盖
            if (TextUtils.isEmpty(readAppVersion) || PCUtils.compareVersion(currentAppVersion, readAppVersion) > 0 || PCUtils.compareVersion(getInitLocalJSVersion(), currentLocalJSVersion) > 0) {
                PCLogger.i("版本号比较", "===>本地保存的app版本号为空，或 当前app版本号>本地保存的版本号，copy assets中的zip包，解压使用<====");
                //copy assets中的 zip包，解压后存到 files目录 中
                resetReactCachePath("petro_android.zip", true);
                // A failed copy or unzip leaves no bundle; the versions stay unrecorded so the
                // next start copies again.
                if (!new File(getReactJSFilePath() + getJsFileName()).exists()) {
                    return;
                }

                //将当前的app版本号写入 配置文件
                PCSharedPrefUtils.writeStringToSP(AppApplication.getAppContext(), "react_app_version", currentAppVersion);
                // The saved name is whatever fileName holds at this point, which may be empty.
                saveReactJSLocalInfo(getInitLocalJSVersion());
                PCLogger.i("版本号比较", "===>将应用版本号写入配置文件<====");
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }

    /**
     * 清空 应用 缓存
     */
    public void resetReactCachePath(String localZipFilePath, boolean resetOrStop) {
        try {
            // Clearing comes first, so the asset zip copied next lands in an empty folder and no
            // old files survive the unzip.
            PCLogger.i("resetImageCachePath", "zipName===>" + localZipFilePath + "==>copyAssets=>" + resetOrStop);
            // 1-删除文件夹中的所有文件
            PCUtils.clearDirPath(getReactJSFilePath());

            // 2-copy asset 或 下载的 文件到指定 目录
            if (resetOrStop) {
                //默认 连接js文件
                localZipFilePath = getReactJSFilePath() + "petro_android.zip";
                // With resetOrStop true, the argument is ignored and the bundled asset zip is
                // always used; with false, localZipFilePath must already point at a zip, such as
                // one in the download folder.
                PCUtils.copyAssetsToFile("petro_android.zip", localZipFilePath);
            }
            PCLogger.i("resetImageCachePath", "localZipFilePath===>" + localZipFilePath);

            // 3-对 zip包 解压
            PCUtils.unzip(localZipFilePath, getReactJSFilePath());
        } catch (Exception e) {
            PCLogger.exception(e);
            // A failed unzip leaves no part of the bundle behind, so callers see it missing.
            PCUtils.clearDirPath(getReactJSFilePath());
        }
    }


    /* ---------------------------------- Setters Getters ---------------------------------- */

    public String getReactJSFileVersion() {
        return fileVersion;
    }

    public void setReactJSFileVersion(String fileVersion) {
        this.fileVersion = fileVersion;
    }

    public String getReactJSFileDownloadURl() {
        return downloadUrl;
    }

    public void setReactJSFileDownloadURl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getReactJSFilePath() {
        // The path always ends with a slash, so file names can be appended directly.
        return (AppApplication.getAppContext().getFilesDir().getAbsolutePath() + "/reactjs/");
    }

    public String getReactJSFileDownloadPath() {
        return (AppApplication.getAppContext().getFilesDir().getAbsolutePath() + "/downloadjs/");
    }

    public String getReactJSFileFullPathName() {

        return getReactJSFilePath() + getReactJSSingleFileName();
    }

    public String getReactJSSingleFileName() {

        // Reads the stored name on every call and overwrites the fileName field with it, so a name
        // set through setReactJSFileName is replaced once this runs.
        String jsName = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_name");
        if (PCTextUtils.isStringEmpty(jsName)) {
            jsName = "petro_android.jsbundle";
        }
        fileName = jsName;
        return fileName;

    }

    public void setReactJSFileName(String fileName) {
        this.fileName = fileName;
    }

    private static String getJsFileName() {
        // Same lookup as getReactJSSingleFileName, but fileName is left untouched.
        String jsName = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_name");
        if (PCTextUtils.isStringEmpty(jsName)) {
            jsName = "petro_android.jsbundle";
        }
        return jsName;
    }

    public String getReactJSFileMD5() {
        return fileMd5;
    }

    public void setReactJSFileMD5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public boolean isReactJSEnable() {
        return enabled;
    }

    public void setReactJSEnable(String enabled) {
        //始终允许使用 远程JS
        this.enabled = true;
    }

    public boolean isReactJSFileExists() {
        // Only existence is checked; the MD5 held in fileMd5 is not compared.
        File file = new File(getReactJSFileFullPathName());
        return file.exists();
    }

    public void saveReactJSLocalInfo(String bundleVersion) {
        PCSharedPrefUtils.writeStringToSP(AppApplication.getAppContext(), "react_js_version", bundleVersion);
        // Persists the in-memory fileName, so the name must be set or read before this is called.
        PCSharedPrefUtils.writeStringToSP(AppApplication.getAppContext(), "react_js_name", fileName);
    }

    public boolean isNotNullServerData() {
        // The MD5 is not part of the check; if any of the other three is empty, there is no usable
        // server data.
        if (PCTextUtils.isStringEmpty(downloadUrl) || PCTextUtils.isStringEmpty(fileName) || PCTextUtils.isStringEmpty(fileVersion)) {
            return false;
        }
        return true;
    }

    /**
     * 获取初始化时 本地的BUNDLE_VERSION
     */
    public String getInitLocalJSVersion() {

        // Read from the manifest meta-data only while empty, then cached for the life of the
        // process.
        if (PCTextUtils.isStringEmpty(localJsVersion)) {
            localJsVersion = PCUtils.getMetaDataFromApplication(AppApplication.getAppContext(), "SVN_LASTVERSION");
        }

        return localJsVersion;
    }


    public void clearReactJSInfo() {
        // localJsVersion and enabled are left as they are.
        downloadUrl = "";
        fileName = "";
        fileVersion = "";
        fileMd5 = "";
    }



    private void upgradeReactJSIfNeeded() {
        // Runs the same folder creation and version check as initReactJSFile, also copying through
        // resetReactCachePath.
        PCLogger.i("initReactJSFile", "initReactJSFile");
        /* --------------------- 创建 应用 文件夹 --------------------- */
        File appDir_parent = new File(getReactJSFilePath());
        if (!appDir_parent.exists()) {
            appDir_parent.mkdir();
        }
        File appDir = new File(getReactJSFileDownloadPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }


        /* --------------------- 处理初始化的版本号对比 --------------------- */
        try {
            String readAppVersion;
            String currentAppVersion;
            String currentLocalJSVersion;
            readAppVersion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_app_version");
            currentAppVersion = PCUtils.getAppVersionName(AppApplication.getAppContext());
            currentLocalJSVersion = PCSharedPrefUtils.readStringFromSP(AppApplication.getAppContext(), "react_js_version");

            //如果读取 配置文件 中的 应用version为空，或 当前app版本号大于前一个版本，则copy一份 同目录下的js文件并覆盖
            if (TextUtils.isEmpty(readAppVersion) || PCUtils.compareVersion(currentAppVersion, readAppVersion) > 0 || PCUtils.compareVersion(getInitLocalJSVersion(), currentLocalJSVersion) > 0) {
                PCLogger.i("版本号比较", "===>本地保存的app版本号为空，或 当前app版本号>本地保存的版本号，copy assets中的zip包，解压使用<====");
                //copy assets中的 zip包，解压后存到 files目录 中
                resetReactCachePath("petro_android.zip", true);

                //将当前的app版本号写入 配置文件
                PCSharedPrefUtils.writeStringToSP(AppApplication.getAppContext(), "react_app_version", currentAppVersion);
                saveReactJSLocalInfo(getInitLocalJSVersion());
                PCLogger.i("版本号比较", "===>将应用版本号写入配置文件<====");
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }

    /**
     * 清空 应用 缓存
     */
    private void clearAndUnzipReactJS(String localZipFilePath, boolean resetOrStop) {
        try {
            // Follows the same clear, copy and unzip order as resetReactCachePath.
            PCLogger.i("resetImageCachePath", "zipName===>" + localZipFilePath + "==>copyAssets=>" + resetOrStop);
            // 1-删除文件夹中的所有文件
            PCUtils.clearDirPath(getReactJSFilePath());

            // 2-copy asset 或 下载的 文件到指定 目录
            if (resetOrStop) {
                //默认 连接js文件
                localZipFilePath = getReactJSFilePath() + "petro_android.zip";
                PCUtils.copyAssetsToFile("petro_android.zip", localZipFilePath);
            }
            PCLogger.i("resetImageCachePath", "localZipFilePath===>" + localZipFilePath);

            // 3-对 zip包 解压
            PCUtils.unzip(localZipFilePath, getReactJSFilePath());
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }


}
