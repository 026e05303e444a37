/*
 * Process-wide prompt helper. getInstance stores the given context in a static field, and every
 * dialog built afterwards uses that context. showProgressDialog builds and shows a new loading
 * dialog only when none is showing, and closeProgressDialog cancels it. showNoNetWork caches one
 * alert in the package-visible dialog field. PromptClickListener and NoNetworkDismissListener clear
 * that field, so the next call builds a fresh alert. showErrorDialog builds a new alert every time
 * without caching it.
 */
package com.galnevan.shop.android.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.galnevan.shop.android.R;

/**
 * 该类管理页面的弹出显示的文字的提示语，所有页面提示的东西在这里调用
 */
public class PromptManager {
    private static PromptManager instance = null;
    // 进度
    private CustomProgress progressDialog;
    // 弹窗
    private AlertDialog.Builder dialogBuilder;
    // 显示
    AlertDialog dialog;

    /**
     * Replaced on every getInstance call, so dialogs follow the most recent caller's context; it
     * stays null until getInstance has run.
     */
    static Context context;

    // 进行单例模式
    private PromptManager() {
    }

    public static PromptManager getInstance(Context context) {
        PromptManager.context = context;
        if (instance == null) {
            instance = new PromptManager();
        }
        return instance;
    }

    /**
     * 获取进度对话框（页面跳转等待框）
     */
    private CustomProgress getOrCreateProgress() {
        // A dialog that is no longer showing is discarded and rebuilt rather than reused.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new CustomProgress(context, R.style.Custom_Progress);
            progressDialog.setTitle("");
            progressDialog.setContentView(R.layout.custom_progress);
        }

        return progressDialog;
    }

    /**
     * 默认链接的进度条
     */
    public void showProgressDialog() {
        if (null != context) {
            // Skipped silently when getInstance has never been called.
            showProgressDialog(null, context.getString(R.string.data_loading));
        }
    }

    //*关闭进度对话框 */
    public void closeProgressDialog() {
        if (progressDialog != null
                && progressDialog.getContext() != null
                && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    public void showProgressDialog(String title, String message) {
        // Repeated calls while a dialog is showing do nothing, so dialogs do not stack.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = new CustomProgress(context, R.style.Custom_Progress);
            progressDialog.setTitle("");
            progressDialog.setContentView(R.layout.custom_progress);
            progressDialog.setCanceledOnTouchOutside(false);
            // The back key cancels the dialog, but taps outside it do not.
            progressDialog.setCancelable(true);
            progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = progressDialog.getWindow()
                    .getAttributes();
            // Gives a light dim behind the dialog; the attributes are written back with
            // setAttributes so the change is applied.
            lp.dimAmount = 0.2f;
            progressDialog.getWindow().setAttributes(lp);
            progressDialog.show();
        }
    }

    /**
     * 弹出无网络的时候的提示
     */
    @SuppressLint("NewApi")
    public void showNoNetWork() {

        // The cached alert is shown again with the context it was built with.
        if (null != dialog) {
            dialog.show();
        } else {
            dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder
                    .setIcon(R.mipmap.ic_launcher)
                    .setTitle(R.string.app_name)
                    .setMessage(
                            context.getString(R.string.currently_no_network))
                    .setPositiveButton(
                            context.getString(R.string.setting_network),
                            new OpenSettingsListener(this)).setNegativeButton(
                    context.getString(R.string.got_it),
                    new PromptClickListener(this)).setOnDismissListener(new NoNetworkDismissListener(this));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                dialogBuilder.setOnDismissListener(new PromptDismissListener(this));
            }

            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * 退出提示框
     */
    void dismissDialog() {
        // Performs the same teardown as the click and dismiss listeners; clearing the field makes
        // showNoNetWork rebuild the alert.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
            dialog = null;
            System.gc();
        }
    }

    /**
     * 显示错误的对话框
     */
    public void showErrorDialog(String message) {
        // The null button listener means the button only closes the dialog.
        new AlertDialog.Builder(context)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.confirm),
                        null).show();
    }

}
