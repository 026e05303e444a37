/*
 * Routes a tapped advertisement to its screen. onClick reads the Advertise stored in the view's
 * about_jump tag and passes it, with the view's context, to adverJump. adverJump picks a
 * destination from the advertisement's type text: fixed types open their React activities through
 * aboutJump, and any other type opens the ad's link in the web page model. getInstance must be
 * called before adverJump, since it builds the static AboutJump that the fixed types use.
 */
package com.galnevan.shop.android.modelimpl;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.zendarel.library.tools.PCTextUtils;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.ReactGoldSellerActivity;
import com.galnevan.shop.android.activity.ReactMyRushGroupBuyActivity;
import com.galnevan.shop.android.activity.ReactMyShareGetMoneyActivity;
import com.galnevan.shop.android.activity.ReactProductSortActivity;
import com.galnevan.shop.android.activity.ReactPromotionActivity;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.util.AboutJump;

public class MallJump implements View.OnClickListener{
    private static Activity currentActivity;
    private static MallJump instance;
    private static AboutJump aboutJump;

    private MallJump(){

    }

    /**
     * Each call replaces the static current activity, and aboutJump jumps from that activity.
     */
    public static MallJump getInstance(Activity activity) {
        currentActivity = activity;
        if (instance == null) {
            instance = new MallJump();
        }
        aboutJump = new AboutJump(activity);
        return instance;
    }

    /**
     * 跳转一般广告方法
     */
    public void adverJump(Advertise advertise, Activity activity) {
        // The bundle stays empty, so the activities opened here get no extras.
        Bundle bundle = new Bundle();

        // Matching is exact and case-sensitive, and a null type throws NullPointerException.
        switch (advertise.getType()) {
            case "专供分类":
                aboutJump.intoActivity(ReactProductSortActivity.class, bundle);
                break;
            case "拼抢团":
                aboutJump.intoActivity(ReactMyRushGroupBuyActivity.class, bundle);
                break;
            case "分享赚":
                // This type needs a logged-in user; the other fixed types open without a login
                // check.
                if (User.getInstance().getLoginstate()) {
                    aboutJump.intoActivity(ReactMyShareGetMoneyActivity.class, bundle);
                } else {
                    // Users who are not logged in see the login page instead; the general page type
                    // is passed through unchanged to showWebPage.
                    ModelManager.getInstance().getWebKitModel().showWebPage(activity,
                            IWebKitModel.generalHtml,
                            AppConstant.WEBURL_LOGIN);
                }
                break;
            case "优惠促销":
                aboutJump.intoActivity(ReactPromotionActivity.class, bundle);
                break;
            case "金牌专供":
                aboutJump.intoActivity(ReactGoldSellerActivity.class, bundle);
                break;
            default:
                // A null or empty link makes the tap do nothing.
                if (!PCTextUtils.isStringEmpty(advertise.getLink())) {
                    ModelManager.getInstance().getWebKitModel().showWebPage(activity, IWebKitModel.generalHtml, advertise.getLink());
                }
                break;
        }
    }

    /**
     * 通用的点击跳转事件
     */
    @Override
    public void onClick(View v) {
        // The tag must hold an Advertise, or the cast throws ClassCastException; a null tag fails
        // in adverJump at getType. The view's context must itself be an Activity for the cast on
        // the next line to succeed.
        Advertise itemData = (Advertise) v.getTag(R.id.about_jump);
        adverJump(itemData, (Activity) v.getContext());
        String umeng = (String) v.getTag(R.id.about_umeng);
        if (!PCTextUtils.isStringEmpty(umeng)) {

        }
    }
}
