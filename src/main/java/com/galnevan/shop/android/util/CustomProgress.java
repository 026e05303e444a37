/*
 * Modal loading dialog with an animated spinner and an optional message. show builds it from the
 * custom_progress layout and Custom_Progress style, centres it, dims what is behind it lightly and
 * displays it; the spinner starts when the window gains focus.
 */
package com.galnevan.shop.android.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevan.shop.android.R;

public class CustomProgress extends Dialog {

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, int theme) {
        super(context, theme);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // Needs the custom_progress content view that show sets; without it the lookup returns
        // null and this throws.
        ImageView imageView = (ImageView) findViewById(R.id.spinnerImageView);
        AnimationDrawable spinner = (AnimationDrawable) imageView
                .getBackground();
        spinner.start();

    }

    public void setMessage(CharSequence message) {
        // A null or empty message leaves the message view as it was, so this cannot hide a message
        // already shown.
        if (message != null && message.length() > 0) {
            findViewById(R.id.message).setVisibility(View.VISIBLE);
            TextView txt = (TextView) findViewById(R.id.message);
            txt.setText(message);
            txt.invalidate();
        }
    }

    public static CustomProgress show(Context context, CharSequence message,
                                      boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        CustomProgress dialog = new CustomProgress(context,
                R.style.Custom_Progress);
        dialog.setTitle("");
        dialog.setContentView(R.layout.custom_progress);
        if (message == null || message.length() == 0) {
            dialog.findViewById(R.id.message).setVisibility(View.GONE);
        } else {
            TextView txt = (TextView) dialog.findViewById(R.id.message);
            txt.setText(message);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // 设置进度所在位置
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // 0.2 darkens the content behind only slightly; 0 would not dim and 1 would make it fully
        // dark.
        lp.dimAmount = 0.2f;// 去背景遮盖
        dialog.getWindow().setAttributes(lp);

        // Outside touches never cancel; Back cancels only when cancelable is true, and
        // cancelListener then runs.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        return dialog;
    }
}
