/*
 * Member-center tab that shows the React member screen and turns its "viewType" messages into
 * navigation. The React root is started in onActivityCreated on the shared instance manager. The
 * callback under "React_Member" is registered in onResume, so messages reach this fragment only
 * after its first resume. The current user is pushed to JS with User.sendToJS when the tab is
 * shown again, and on resume while the member tab is current. handleNative opens web pages or
 * native screens, sending most entries to the login page when nobody is logged in;
 * handleNativeResult ignores its input.
 */
package com.galnevan.shop.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.activity.ReactMyFrightOrderActivity;
import com.galnevan.shop.android.activity.SettingActivity;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.ILogonModel;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;
import com.galnevan.shop.android.reactnative.util.ReactNativeCallback;

import org.json.JSONObject;

/**
 * Member-center tab running the React app "galnevan_android_member" on the shared ReactNativeEnv
 * instance.
 */
public class MemberFragment extends BaseFragment implements DefaultHardwareBackBtnHandler, ReactNativeCallback {
    private Activity activity;

    private Bundle savedState;
    private ILogonModel logonModel;
    private LayoutInflater inflater;

    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;

        inflater = LayoutInflater.from(getActivity());

        try {
            // Cached for back handling and for forwarding host pause and resume to React.
            activity = this.getActivity();
        } catch (Exception e) {
            PCLogger.exception(e);
        }

    }

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_reactjs_membercenter, null);

        View headView = view.findViewById(R.id.ac_membercenter_head);

        return view;
    }

    @Override
    protected final void initViews() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The React root is looked up in this fragment's own view, since other tabs hold a
        // R.id.mainreactview too.
        reactRootView = (ReactRootView) findView(R.id.mainreactview);
        // Takes the instance manager held by ReactNativeEnv, the same source HomeFragment uses.
        reactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // Resolves to "galnevan_android_member", the component name the JS side has to register.
        reactRootView.startReactApplication(reactInstanceManager, String.format("galnevan_android_%s", "member"), null);

    }

    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        activity.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until onActivityCreated has set the manager; after that the host resume is
        // forwarded and the callback registration is repeated on every resume.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(activity, this);
            ReactNativeEnv.getInstance().registerNativeCallback("React_Member", this);
        }
        // Pushes the user only when the member tab is current, so resuming the activity on another
        // tab sends nothing.
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == MainActivity.MemberPage) {
            User.getInstance().sendToJS();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(activity);
        }
    }

    /**
     * Thin wrapper over User.sendToJS; the lifecycle methods make that call directly.
     */
    private static void sendUserToJS() {
        User.getInstance().sendToJS();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    public void onShowDevMenu() {
        // Does nothing before onActivityCreated has obtained the manager.
        if (reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //当前Fragment是否对用户可见  hidden:false 可见;true 不可见
        super.onHiddenChanged(hidden);
        // Refreshes the JS side with the user state each time the tab becomes visible.
        if (!hidden) {     //false显示
            User.getInstance().sendToJS();
        }
    }

    /**
     * Requests that expect a reply are ignored and the callback is never invoked.
     */
    @Override
    public void handleNativeResult(String result, Callback callback) {

    }

    @Override
    public void handleNative(String result) {
        // Empty results are ignored; any exception below is only logged.
        if (!PCTextUtils.isStringEmpty(result)) {
            try {
                JSONObject nativeObject = new JSONObject(result);

                // getString throws when "viewType" is missing, which ends in the catch; an unknown
                // viewType matches no case and does nothing.
                switch (nativeObject.getString("viewType")) {
                    // Opens the member info page when logged in, otherwise the login page.
                    case "header_login":         //个人中心
                        if (User.getInstance().getLoginstate()) {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_MEMBERINFO);
                        } else {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
                        }
                        break;
                    // These five order views share one branch: the page URL comes from the
                    // message's "webUrl", and a missing webUrl throws and is only logged.
                    case "order_allorder":      //查看全部订单
                    case "order_unpay":    //查看待付款订单
                    case "order_undelivery":    //查看待发货订单
                    case "order_waitdelivery"://查看待收货订单
                    case "order_cart"://购物车
                        if (User.getInstance().getLoginstate()) {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, nativeObject.getString("webUrl"));
                        } else {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
                        }
                        break;
                    // Recognised, but takes no action.
                    case "order_group":      //查看拼团订单
                        break;
                    // Like the order views, these need a login and open the message's webUrl.
                    case "MyWin":         //我的中奖
                    case "MySurplus":     //我的余额
                        if (User.getInstance().getLoginstate()) {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, nativeObject.getString("webUrl"));
                        } else {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
                        }
                        break;
                    // The only login-gated entry that opens a native screen instead of a web page.
                    case "MyRushGroupBuy":   //我的拼团
                        if (User.getInstance().getLoginstate()) {
                            this.intoActivity(ReactMyFrightOrderActivity.class);
                        } else {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
                        }
                        break;
                    // Same rule: when logged in it opens the message's webUrl, otherwise the login
                    // page.
                    case "indiana":          // 我的夺宝
                        if (User.getInstance().getLoginstate()) {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, nativeObject.getString("webUrl"));
                        } else {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
                        }
                        break;
                    case "MyAddress":         //我的地址
                        if (User.getInstance().getLoginstate()) {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, nativeObject.getString("webUrl"));
                        } else {
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
                        }
                        break;
                    // MyService and aboutWe open the message's webUrl without any login check.
                    case "MyService":         //我的客服
                        ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, nativeObject.getString("webUrl"));
                        break;
                    case "aboutWe":          //关于我们
                        ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, nativeObject.getString("webUrl"));
                        break;
                    case "Setting":          //设置
                        // Settings also opens regardless of login state.
                        this.intoActivity(SettingActivity.class);
                        break;

                }

            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
    }

}
