/*
 * Defines the fixed setup order for the main screen's tab fragments: onCreateView asks the
 * subclass for its content view and keeps it, and once the activity exists onActivityCreated calls
 * initViews, initListeners and initData, in that order. findView searches only that stored view,
 * and two helpers adjust status bar icons and open activities.
 */
package com.galnevan.shop.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnevan.shop.android.util.AboutJump;

/**
 * 主界面各个标签页的基类：子类给出内容View，View放进界面后依次调用initViews、initListeners、initData
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Both are set in onAttach, so they are null before the fragment is attached.
     */
    protected Context context;
    protected Activity activity;
    private View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so findView can search it; the returned view is what the fragment displays.
        contentView = createContentView(inflater);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up first so listeners and data setup can rely on them.
        initViews();
        initListeners();
        initData();
    }

    protected abstract View createContentView(LayoutInflater inflater);

    protected abstract void initViews();

    protected abstract void initListeners();

    protected abstract void initData();

    /** 在本页的View中查找 */
    protected View findView(int id) {
        // Throws NullPointerException if called before onCreateView has set contentView.
        return contentView.findViewById(id);
    }

    /**
     * 状态栏图标颜色
     *
     * @param dark true 深色图标，false 浅色图标
     */
    protected void setSystemIcon(boolean dark) {
        // Light-status-bar flags exist only from Android 6.0 (API 23), so older systems are left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity() != null) {
            View decor = getActivity().getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                // Adding the flag gives dark icons and clearing it gives light ones; other
                // visibility bits are kept because only this one is changed.
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    protected void intoActivity(Class<? extends Activity> cls) {
        new AboutJump(getActivity()).intoActivity(cls);
    }
}
