/*
 * Cart tab built from a title bar and a WebView that loads WEBURL_MIDIAN. createContentView sets
 * up the title bar and its right button, and initViews finds the web view in the activity and
 * installs its clients. onHiddenChanged reloads the page each time the tab is shown again. The
 * package-private fields can be reached by the helper objects built with this fragment.
 */
package com.galnevan.shop.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.modelimpl.TitleBarModel;
import com.galnevan.shop.android.view.MyWebChromeClient;
import com.galnevan.shop.android.view.MyWebView;

public class MaimiFragment extends BaseFragment {

    private static final int defaultLimit = 2;
    public static int Horizontal = defaultLimit;

    private View view;

    private int progressVisibility = View.GONE;
    private boolean loaded = false;
    private int initialOrientation = Horizontal;

    Activity activity;
    /**
     * False at start; nextEditLabel flips it on each call to getCartEdit.
     */
    boolean editing;
    private ProgressBar progressBar = null;
    MyWebView webView = null;

    TitleBarModel titleBar;

    @Override
    public void onHiddenChanged(boolean hidden) {
        //当前Fragment是否对用户可见  hidden:false 可见;true 不可见
        super.onHiddenChanged(hidden);
        if (!hidden) {     //false显示
            // Each time the tab becomes visible it sets the icon style to true and reloads the
            // current page, not only on first display.
            setSystemIcon(true);
            if (webView != null) {
                webView.reload();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_maimi, null);

        titleBar = ModelManager.getInstance().getTitleBar();
        titleBar.main4Single(view);
        titleBar.setTitle(R.string.home_shopcar);
        titleBar.setRightBtnListener(true, new MaimiClickListener(this));

        return view;
    }

    void getCartEdit() {
        // Shows the label for the state being entered and flips editing in the same call.
        titleBar.setRightBtnStyle(TitleBarModel.RIGHTSTYLETEXT, nextEditLabel(editing));
    }

    /**
     * Returns the label and toggles editing as a side effect. With editing false it returns "完成"
     * and sets editing to true; the next call returns "编辑" and sets it back to false.
     */
    private String nextEditLabel(boolean wasEditing) {
        String rightLabelName;
        if (wasEditing) {
            rightLabelName = "编辑";
            editing = false;
        } else {
            rightLabelName = "完成";
            editing = true;
        }
        return rightLabelName;
    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {

    }

    @Override
    protected final void initViews() {

        progressBar = (ProgressBar) LayoutInflater.from(context)
                .inflate(R.layout.progress_horizontal, null);

        // Looked up in the whole activity rather than in this fragment's view, so it needs the
        // activity cached in onCreate and uses whatever view the activity finds for this id.
        webView = (MyWebView) activity.findViewById(R.id.maimiview);

        //WebView的Client
        webView.setWebViewClient(new MaimiWebViewClient(this));
        //WebView的ChromeClient
        webView.setWebChromeClient(new MyWebChromeClient(activity));

        webView.loadUrl(AppConstant.WEBURL_MIDIAN);


    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the icon only when the cart tab is the current foot state.
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == MainActivity.ShopCarPage) {
            setSystemIcon(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (webView != null) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null); //暂停硬件加速
            webView.stopLoading();
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            // Nulling the field makes the null check in onHiddenChanged skip reloading a destroyed
            // view.
            webView = null;
            System.gc();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);   //页面回调方法
    }

}
