/*
 * Opens PetroWebActivity through AboutJump, passing the URL as H5Url and the source page as
 * fromPages in a Bundle; showBackWebPage also adds jumpFrom.
 */
package com.galnevan.shop.android.modelimpl;

import android.app.Activity;
import android.os.Bundle;

import com.galnevan.shop.android.activity.PetroWebActivity;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.util.AboutJump;

public class WebGeneral implements IWebKitModel {
    private AboutJump aboutJump;

    /**
     * 打开H5页面
     *
     * @param activity      出发界面
     * @param fromPages     来源页面标识
     * @param url           打开H5URL
     */
    @Override
    public void showWebPage(Activity activity, int fromPages, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromPages", fromPages);
        bundle.putString("H5Url", url);
        getAboutJump(activity).intoActivity(PetroWebActivity.class, bundle);
    }

    @Override
    public void showBackWebPage(Activity activity, int jumpFrom, int fromPages, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("fromPages", fromPages);
        bundle.putString("H5Url", url);
        bundle.putInt("jumpFrom", jumpFrom);
        getAboutJump(activity).intoActivity(PetroWebActivity.class, bundle);

    }

    private AboutJump getAboutJump(Activity activity) {
        // Created once with the first activity passed in and reused afterwards, even when a later
        // call passes a different activity.
        if (aboutJump == null) {
            aboutJump = new AboutJump(activity);
        }
        return aboutJump;
    }

    /**
     * 打开H5页面
     *
     * @param activity      出发界面
     * @param fromPages     来源页面标识
     * @param url           打开H5URL
     * @param bundle        传递字段
     */
    @Override
    public void showWebPage(Activity activity, int fromPages, String url, Bundle bundle) {
        // Writes into the caller's bundle, which must not be null, and overwrites any fromPages or
        // H5Url keys it already holds.
        bundle.putInt("fromPages", fromPages);
        bundle.putString("H5Url", url);
        getAboutJump(activity).intoActivity(PetroWebActivity.class, bundle);
    }
}
