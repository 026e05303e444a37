/*
 * Share SDK callback for UMShare that passes each outcome to a PCBribery and shows a matching
 * toast in the UMShare's activity. A result gives onSuccess(true), while both an error and a
 * cancel give onFailure(false), so the PCBribery receives the same call for those two. The
 * PCBribery is always called before the toast is shown.
 */
package com.galnevan.shop.android.view;

import com.zendarel.library.tools.PCBribery;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.util.Util;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果监听器
 */
final class UMShareResultListener implements UMShareListener {

    final UMShare umShare;
    final PCBribery bribery;

    UMShareResultListener(UMShare share, PCBribery bribery) {
        this.umShare = share;
        this.bribery = bribery;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        bribery.onSuccess(true);
        Util.showToast(umShare.activity, umShare.activity.getString(R.string.sharing_yes));
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        bribery.onFailure(false);
        Util.showToast(umShare.activity, umShare.activity.getString(R.string.sharing_failure));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        bribery.onFailure(false);
        Util.showToast(umShare.activity, umShare.activity.getString(R.string.sharing_cancel));
    }
}
