package com.galnevan.shop.android.activity;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.model.IFootClick;

/**
 * 底部导航点击，切换到对应页面并设置标题
 */
final class FootClickListener implements IFootClick {
    final MainActivity activity;

    FootClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onFootClick(int position) {
        switch (position) {
            case 1:
                activity.switchFragment(activity.getFragmentByPage(1), activity.getString(R.string.home_home));
                break;

            case 2:
                activity.switchFragment(activity.getFragmentByPage(2), activity.getString(R.string.home_discovery));
                break;

            case 3:
                activity.switchFragment(activity.getFragmentByPage(3), activity.getString(R.string.home_bbs));
                break;

            case 4:
                activity.switchFragment(activity.getFragmentByPage(4), activity.getString(R.string.home_shopcar));
                break;

            case 5:
                activity.switchFragment(activity.getFragmentByPage(5), activity.getString(R.string.home_member));
                break;

            default:
                break;
        }
    }
}
