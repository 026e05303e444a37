/*
 * Shows toasts through one shared static Toast, so repeated calls replace the message instead of
 * queuing many toasts. It keeps two kinds apart: plain text toasts from the two text overloads,
 * and a custom layout with an icon and a message from the typed overload. A non-null messageView
 * marks that the shared toast currently holds the custom view, and switching between kinds builds
 * a new toast. The class extends Toast, but its three static entry points never create a
 * ToastAlone.
 */
package com.galnevan.shop.android.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevan.shop.android.R;

/*
 * Toast扩展类
 */
public class ToastAlone extends Toast {

    /**
     * 用于Toast提示信息，复用同一个Toast，避免多次点击时大量Toast依次输出。
     */
    Context context ;// 上下文
    /**
     * Shared by all calls; the static field keeps the context that built it for as long as the
     * class is loaded.
     */
    private static Toast sharedToast = null;

    // 提示类型
    public static final int Normal = 0; // 普通提示
    /**
     * Type codes for the custom overload. Normal, or any value not listed, shows msg with no icon.
     */
    public static final int NoNet = 6;// 无网络提示
    public static final int SetSuccess = 7; //设置成功提示
    public static final int SetFail = 8;// 设置失败提示
    public static final int OnLoading = 9;// 读取中提示


    /**
     * Views inside the custom layout. messageView is non-null only while sharedToast uses that
     * layout, and the text overloads reset it to null.
     */
    private static ImageView iconView;
    private static TextView messageView;


    public ToastAlone(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Toast的 统一入口。
     *
     * @param context
     * @param msgId
     * @param duringTime
     */
    public static Toast showToast(Context context, int msgId, int duringTime) {
        // 若当前Toast不为空，则直接复用
        if (sharedToast == null || messageView != null) { // 新建当前Toast；自定义视图的Toast不能setText，也新建
            // Example: after a typed toast, messageView is set, so the next text call rebuilds the
            // toast. A second text call then reuses it and only changes the text.
            sharedToast = Toast.makeText(context, msgId, duringTime);
            messageView = null;
        }
        sharedToast.setText(msgId);
        sharedToast.show();
        return sharedToast;
    }

    /**
     * Toast的 统一入口。
     *
     * @param context
     * @param msg
     * @param duringTime
     */
    public static Toast showToast(Context context, String msg, int duringTime) {
        // 若当前Toast不为空，则直接复用
        if (sharedToast == null || messageView != null) { // 新建当前Toast；自定义视图的Toast不能setText，也新建

            sharedToast = Toast.makeText(context, msg, duringTime);
            messageView = null;
        }
        sharedToast.setText(msg);
        sharedToast.show();
        return sharedToast;
    }

    /**
     * Toast的 自定义显示消息和图片的统一入口
     *
     * @param context
     * @param toastType
     * @param msg
     * @param isShort
     */
    public static Toast showToast(Context context, int toastType, String msg,
                                  boolean isShort) {
        // A null messageView means there is no toast yet or only a plain text toast, which has no
        // icon or message views to fill, so the custom layout is inflated again.
        if (sharedToast == null || messageView == null) { // 新建当前Toast
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.layout_toast, null);
            iconView = (ImageView) view.findViewById(R.id.toast_image);
            messageView = (TextView) view.findViewById(R.id.toast_message);
            sharedToast = new Toast(context);
            sharedToast.setView(view);
            sharedToast.setGravity(Gravity.CENTER, 0, 0);
        }
        // 复用时也换上本次的时长、文字和图标
        sharedToast.setDuration(isShort ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        // Clears the icon from the previous use, so a Normal or unknown type shows no stale image.
        iconView.setBackgroundResource(0);
        // msg is ignored for NoNet, SetSuccess, SetFail and OnLoading, which use fixed string
        // resources.
        switch (toastType) {
            case Normal:// 普通提示
                messageView.setText(msg);
                break;
            case NoNet:// 无网络提示
                messageView.setText(R.string.toast_no_net);
                iconView.setBackgroundResource(R.drawable.toast_warning);
                break;
            case SetSuccess:// 设置成功提示
                messageView.setText(R.string.toast_set_success);
                iconView.setBackgroundResource(R.drawable.toast_success);
                break;
            case SetFail:// 设置失败提示
                messageView.setText(R.string.toast_set_fail);
                iconView.setBackgroundResource(R.drawable.toast_fail);
                break;
            case OnLoading:// 读取中提示
                messageView.setText(R.string.toast_on_loading);
                iconView.setBackgroundResource(R.drawable.toast_loading);
                break;
            default:
                messageView.setText(msg);
                break;
        }
        sharedToast.show();
        return sharedToast;
    }

}
