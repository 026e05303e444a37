/*
 * Base dialog whose window slides in at the bottom of the screen over a half-dimmed backdrop.
 * Subclasses supply the content view through getLayout, which onCreate installs after the window
 * has been styled. The single-argument constructor applies the slip dialog theme, while the other
 * two leave the theme to the caller.
 */
package com.galnevan.shop.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.galnevan.shop.android.R;

public abstract class BaseSlipDialog extends Dialog {
    /**
     * Called from onCreate after the window is styled; the returned view becomes the dialog's
     * content view.
     */
    public abstract View getLayout();

    public BaseSlipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseSlipDialog(Context context, boolean cancelable, OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public BaseSlipDialog(Context context) {
        super(context, R.style.Theme_Dialog_Slip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why setContentView is
        // the last step here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        // 半透明背景，对话框从底部弹出
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        this.getWindow().setWindowAnimations(R.style.SlipDialogAnimation);// 添加动画
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(true); // 外部点击取消
        setContentView(getLayout());
    }
}
