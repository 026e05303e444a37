/*
 * Maps a bottom navigation position to one of the main activity's five pages, switching to that
 * page's fragment and setting the title string that belongs to it. Positions matching none of the
 * five page constants are ignored.
 */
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
        // Each case passes the same constant it matches on to getFragmentByPage and pairs it with
        // its own title resource, so adding a page takes a constant, a case and a title string
        // together.
        switch (position) {
            case MainActivity.HomePage:
                activity.switchFragment(activity.getFragmentByPage(MainActivity.HomePage), activity.getString(R.string.home_home));
                break;

            case MainActivity.DiscoveryPage:
                activity.switchFragment(activity.getFragmentByPage(MainActivity.DiscoveryPage), activity.getString(R.string.home_discovery));
                break;

            case MainActivity.BBSPage:
                activity.switchFragment(activity.getFragmentByPage(MainActivity.BBSPage), activity.getString(R.string.home_bbs));
                break;

            case MainActivity.ShopCarPage:
                activity.switchFragment(activity.getFragmentByPage(MainActivity.ShopCarPage), activity.getString(R.string.home_shopcar));
                break;

            case MainActivity.MemberPage:
                activity.switchFragment(activity.getFragmentByPage(MainActivity.MemberPage), activity.getString(R.string.home_member));
                break;

            default:
                break;
        }
    }
}
