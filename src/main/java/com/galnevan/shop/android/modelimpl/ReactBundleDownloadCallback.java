/*
 * Handles the download of a React Native JS bundle. Progress ticks feed ReactJSUpdateModel and
 * refresh the loading view, and the response body is streamed to filePath and then checked through
 * ReactJSManager. A network failure, a thrown error or a missing file each reinitializes the
 * bundle with initReactJSFile and calls model.callback.onFailure. Only an existing file at the
 * manager's reported path leads to onNextView.
 */
package com.galnevan.shop.android.modelimpl;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.reponse.PCHttpReponse;
import com.galnevan.shop.android.util.ReactJSManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class ReactBundleDownloadCallback extends PCHttpCallback {
    final String filePath;
    final APPHomeInitModel model;

    ReactBundleDownloadCallback(APPHomeInitModel model, String filePath) {
        this.model = model;
        this.filePath = filePath;
    }

    @Override
    public final void onLoadProgress(long currentLength, long totalSize) {
        PCLogger.i("下载进度"
                , "文件总大小：" + totalSize
                        + "===>已下载：" + currentLength
                        + "===>下载百分比："
                        + ReactJSUpdateModel.getInstance().getCurrentPercent(currentLength, totalSize));
        // Speed is reset to zero on every tick, and the percentage is computed only for the log
        // line.
        ReactJSUpdateModel.getInstance().setCurrentSpeed(0.0);
        ReactJSUpdateModel.getInstance().setCurrentSize(currentLength);
        ReactJSUpdateModel.getInstance().setTotalSize(totalSize);
        model.callback.onLoadingView();
    }


    @Override
    public final void onFailure(Exception e) {
        ReactJSManager.getInstance().initReactJSFile();
        model.callback.onFailure();
    }

    @Override
    public final void onResponse(PCHttpReponse reponse) {
        PCLogger.i("requestDownloadReactJSBundle", "onResponse==>onResponse=>");
        try {

            int len;
            //以2kb的缓冲区来读取数据
            byte[] buff = new byte[2048];

            File file = new File(filePath);
            // Try-with-resources closes both streams before the file length is logged, so the
            // logged size includes every written chunk; the copy loop stops when read returns -1.
            try (InputStream is = reponse.getResponse().body().byteStream();
                 FileOutputStream fos = new FileOutputStream(file)) {
                while ((len = is.read(buff)) != -1) {
                    fos.write(buff, 0, len);
                }
                fos.flush();
            }
            PCLogger.i("requestDownloadReactJSBundle", "file1===>" + file.getAbsolutePath()
                    + "====>file1Size===>" + file.length());
            // The cache path is repointed before the existence check, which then looks up the full
            // path name that ReactJSManager reports.
            ReactJSManager.getInstance().resetReactCachePath(filePath, false);

            File localFile = new File(ReactJSManager.getInstance().getReactJSFileFullPathName());
            if (!localFile.exists()) {
                PCLogger.i("下载文件不存在", "localFile==>no exists重新初始化RN文件");
                // Clears the stored react_app_version value before the bundle is reinitialized.
                PCSharedPrefUtils.writeStringToSP(AppApplication.getAppContext(), "react_app_version", "");
                ReactJSManager.getInstance().initReactJSFile();
                model.callback.onFailure();
                return;
            } else {
                PCLogger.i("下载新js成功", "===>版本号：" + ReactJSManager.getInstance().getReactJSFileVersion());
                PCLogger.i("下载新jsMD5==>", "###==>" + PCUtils.getFileMD5(localFile));
                ReactJSManager.getInstance().saveReactJSLocalInfo(ReactJSManager.getInstance().getReactJSFileVersion());
            }
        } catch (Exception e) {
            PCLogger.exception(e);
            // Reuses onFailure so a thrown error gets the same reinitialize-and-notify handling as
            // a network failure; the return skips onNextView.
            onFailure(e);
            return;
        }
        model.callback.onNextView();
    }


}
