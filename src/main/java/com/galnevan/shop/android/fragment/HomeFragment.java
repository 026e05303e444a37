/*
 * Hosts the home React screen and turns the JSON messages it sends into native actions. onCreate
 * shows a progress dialog and applies the status icon. initViews starts the React app on the
 * shared instance manager and registers this fragment as the callback, and whichever handler
 * receives the first message closes the dialog. Both handlers parse the message, read its "type"
 * and switch on it; handleNative treats any type it does not list as an advertisement jump.
 * systemIconColor is set by the "HomeSystemIcon" message and reapplied by onResume, and onDestroy
 * unmounts the app and clears the registration only if it still points here.
 */
package com.galnevan.shop.android.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.activity.MainActivity;
import com.galnevan.shop.android.activity.ReactMyRushGroupBuyActivity;
import com.galnevan.shop.android.activity.ReactMyShareGetMoneyActivity;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.modelimpl.Advertise;
import com.galnevan.shop.android.modelimpl.MallJump;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.reactnative.env.ReactNativeEnv;
import com.galnevan.shop.android.reactnative.util.ReactNativeCallback;
import com.galnevan.shop.android.util.AboutJump;
import com.galnevan.shop.android.util.PromptManager;
import com.galnevan.shop.android.activity.CaptureActivity;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home tab hosting the React Native "galnevan_android_home" app; it receives commands from the
 * JS side through handleNative and handleNativeResult, which are registered under the key
 * "React_HomePager".
 */
public class HomeFragment extends BaseFragment implements
        DefaultHardwareBackBtnHandler, ReactNativeCallback, Serializable {

    /**
     * Cached in onCreate and used for the progress dialog, for forwarding host lifecycle events
     * and for back handling; null until then.
     */
    private Activity activity;

    private View view;

    private ReactRootView reactRootView;
    /**
     * Stays null until initViews runs, which is why onPause and onResume check it before
     * forwarding lifecycle events.
     */
    private ReactInstanceManager reactInstanceManager = null;
    private ImageView systemTitleIcon;
    /**
     * Holds the last value JS sent in a "HomeSystemIcon" message; it is false until one arrives
     * and is reapplied in onResume whenever the home tab is current.
     */
    private boolean systemIconColor = false;

    @Override
    protected final View createContentView(LayoutInflater inflater) {
        view = inflater.inflate(R.layout.fragment_main_mall, null);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        // On first creation this applies the default false, since JS has not yet sent a
        // "HomeSystemIcon" message.
        setSystemIcon(systemIconColor);
        // The dialog stays up until JS sends its first message: handleNative and
        // handleNativeResult both close it before doing anything else.
        PromptManager.getInstance(activity).showProgressDialog();

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    protected final void initListeners() {
    }

    @Override
    protected final void initData() {
    }

    @Override
    protected final void initViews() {
        // The root view is looked up in this fragment's own view, since other tabs hold a
        // R.id.mainreactview too.
        reactRootView = (ReactRootView) findView(R.id.mainreactview);
        ReactNativeEnv.getInstance();
        reactInstanceManager = ReactNativeEnv.getReactInstanceManager();
        // The component name resolves to "galnevan_android_home" and must match the name
        // registered on the JS side.
        reactRootView.startReactApplication(reactInstanceManager, String.format("galnevan_android_%s", "home"), null);
        // Registered only after the app has been started; onDestroy removes this entry only while
        // it still refers to this instance.
        ReactNativeEnv.getInstance().registerNativeCallback("React_HomePager", this);
        systemTitleIcon = (ImageView) findView(R.id.search_title_top_system);
    }

    /**
     * Sets or clears just the FLAG_TRANSLUCENT_STATUS bit: OR adds it, AND with its complement
     * removes it, and every other window flag keeps its value. The changed attributes take effect
     * only once they are passed back through setAttributes. The flag exists from API 19 on, hence
     * the TargetApi annotation.
     */
    @TargetApi(19)
    private static void setTranslucentStatus(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        //当前Fragment是否对用户可见  hidden:false 可见;true 不可见
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(activity);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the JS-chosen icon only when the home tab is the current foot state, so
        // resuming while another tab is showing leaves that tab's icon setting alone.
        if (ModelManager.getInstance().getFootBar().getCurrentFootState() == MainActivity.HomePage) {
            setSystemIcon(systemIconColor);
        }

        if (reactInstanceManager != null) {
            // Passing this as the back-button handler means invokeDefaultOnBackPressed runs when
            // the React side does not consume a back press.
            reactInstanceManager.onHostResume(activity, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        // The key is cleared only if it still maps to this fragment, so a newer HomeFragment that
        // registered itself under the same key keeps receiving messages.
        if (ReactNativeEnv.getInstance().getNativeCallback("React_HomePager") == this) {
            ReactNativeEnv.getInstance().registerNativeCallback("React_HomePager", null);
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Hands a back press the React side did not handle to the activity's normal back
        // behaviour.
        activity.onBackPressed();
    }

    public void onShowDevMenu() {
        // Does nothing until initViews has obtained the instance manager.
        if (reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
        }
    }

    @Override
    public void handleNativeResult(String result, Callback callback) {
        // Closed first so that any message, even an empty or malformed one, dismisses the dialog
        // opened in onCreate.
        PromptManager.getInstance(activity).closeProgressDialog();

        // An empty result, or an empty or missing type, is ignored; JSON parse errors and failures
        // in the branches end in the catch below and are only logged.
        if (!PCTextUtils.isStringEmpty(result)) {
            try {
                JSONObject nativeObject = new JSONObject(result);
                String type = nativeObject.optString("type");

                if (!PCTextUtils.isStringEmpty(type)) {
                    switch (type) {
                        // Replies at once through the callback with a JSON string. When logged in
                        // this is {"loginState":"loginSuccess","userID":<cookie user id>};
                        // otherwise it is {"loginState":"unLogin"} and the logon page is opened.
                        // The reply does not wait for the user to finish logging in.
                        case "LeNewUserRegister_login":  //登陆
                            // Without a callback this case does nothing, not even opening the
                            // logon page.
                            if (callback != null) {
                                JSONObject object = new JSONObject();
                                if (User.getInstance().getLoginstate()) {  //登陆成功
                                    object.put("loginState", "loginSuccess");
                                    object.put("userID", User.getInstance().getCookieUserID());

                                } else {   //未登陆
                                    object.put("loginState", "unLogin");
                                    ModelManager.getInstance().getLogonModel().showLogonPage(this.activity, null);
                                }
                                callback.invoke(object.toString());
                            }
                            break;
                        // Falls through to default and so takes no action here.
                        case "LeNewUserRegister_Coupon":   //领取优惠券
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
    }

    @Override
    public void handleNative(String result) {
        // As in handleNativeResult, the dialog is closed before the message is even parsed.
        PromptManager.getInstance(activity).closeProgressDialog();
        if (!PCTextUtils.isStringEmpty(result)) {
            try {
                JSONObject nativeObject = new JSONObject(result);

                String type = nativeObject.optString("type");

                if (!PCTextUtils.isStringEmpty(type)) {
                    switch (type) {
                        case "HomePagerSearch":   //搜索
                            // optString gives "" when the key is absent, which yields a search URL
                            // with an empty keyword.
                            String word = nativeObject.optString("word");
                            // Produces SEARCHURL?keyword=<word>&pageNumber=&orderType=&pageSize=,
                            // with the word percent-encoded and the paging parameters left
                            // empty.
                            String url = String.format("%s%s%s%s",
                                    AppConstant.SEARCHURL,
                                    "?keyword=",
                                    Uri.encode(word),
                                    "&pageNumber=" + "&orderType=" + "&pageSize=");
                            // Opens the search results as a general HTML page in the web
                            // container.
                            ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, url);
                            break;
                        case "HomePagerScan":     //二维码扫描
                            Intent intent = new Intent();
                            // The same request code, 15, goes into the extra and into
                            // startActivityForResult, so the scan result returns to this fragment
                            // under that code.
                            intent.putExtra("requestCode", 15);
                            intent.setClass(this.getActivity(), CaptureActivity.class);
                            this.startActivityForResult(intent, 15);
                            // The slide animation is set right after the activity is started, so
                            // it replaces the default transition for that start.
                            this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                            break;
                        case "HomeGoNetSetting":
                            // Opens the system Wi-Fi settings screen, with the same slide
                            // animation.
                            startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                            this.getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            break;
                        case "HomeMainFullInfo":   //底部bar
                            // The whole message object is the foot-bar config: bgImg,
                            // defaultColor, selectColor and iconList.
                            applyFootBarConfig(nativeObject);
                            break;
                        case "HomeSystemIcon":      //系统标题 icon
                            // A missing "color" gives false; the value is stored so that onResume
                            // can reapply it when the tab comes back.
                            systemIconColor = nativeObject.optBoolean("color", false);
                            this.setSystemIcon(systemIconColor);
                            break;
                        case "advJump":                //广告页  跳转

                            // Only "1" to "5" are handled; any other linktype, including the ""
                            // returned for a missing key, does nothing.
                            String linktype = nativeObject.optString("linktype");
                            switch (linktype) {     //跳转
                                case "1":
                                    ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, "http://mall.example/game/free");
                                    break;
                                case "2":
                                    ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, "http://mall.example/game");
                                    break;
                                case "3":    //系统拼团
                                    // Starts the native group-buy screen with an empty Bundle.
                                    new AboutJump(this.getActivity()).intoActivity(ReactMyRushGroupBuyActivity.class, new Bundle());
                                    break;
                                case "4":    //夺宝
                                    ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, "http://mall.example/game/indiana");
                                    break;
                                case "5":   //分享赚钱
                                    // Logged-in users get the native share screen; everyone else
                                    // is sent to the login web page instead.
                                    if (User.getInstance().getLoginstate()) {    //已经登陆,
                                        new AboutJump(this.getActivity()).intoActivity(ReactMyShareGetMoneyActivity.class, new Bundle());
                                    } else {
                                        ModelManager.getInstance().getWebKitModel().showWebPage(this.getActivity(), IWebKitModel.generalHtml, AppConstant.WEBURL_LOGIN);
                                    }
                                    break;
                            }
                            break;
                        // These two types are listed so that they do nothing, rather than fall
                        // into default, which would treat them as advertisements.
                        case "LeNewUserRegister_Coupon":    //领取优惠券
                            break;
                        case "SystemTopBg":                  //首页顶部 背景图 和背景色
                            break;
                        default:
                            // Every other type is read as an advertisement: name, img as the
                            // picture URL, link, and subTitle as its type; absent keys become "".
                            // The built object is passed to MallJump.adverJump.
                            Advertise advertise = new Advertise();
                            advertise.setName(nativeObject.optString("name"));
                            advertise.setPicUrl(nativeObject.optString("img"));
                            advertise.setLink(nativeObject.optString("link"));
                            advertise.setType(nativeObject.optString("subTitle"));
                            MallJump.getInstance(this.getActivity()).adverJump(advertise,this.getActivity());
                            break;
                    }
                }

            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
    }


    /**
     * 底部bar
     */
    private static void applyFootBarConfig(JSONObject footBarJson) {
        // Exceptions are logged, not rethrown; anything already set on the foot bar before the
        // failure, such as the background, stays applied.
        try {

            // The config is used only when iconList has at least this many entries.
            int MAX_NUM = 5;      //规定的icon个数 为5个

            String bgImg = footBarJson.optString("bgImg", "");
            String defaultColor = footBarJson.optString("defaultColor", "");
            String selectColor = footBarJson.optString("selectColor", "");
            JSONArray iconListArray = footBarJson.optJSONArray("iconList");

            // Both branches set the background, so the foot bar always receives either bgImg or an
            // empty string.
            if (!PCTextUtils.isStringEmpty(bgImg)) {
                ModelManager.getInstance().getFootBar().setFootBg(bgImg);
            } else {
                ModelManager.getInstance().getFootBar().setFootBg("");
            }

            // With a missing iconList, or fewer than five entries, the icons are left as they were
            // and the background is reset to "". This replaces the bgImg set above: bgImg "a.png"
            // with three icons ends with an empty background.
            if (iconListArray != null && iconListArray.length() >= MAX_NUM) {
                String[] disBgStrs = new String[MAX_NUM];
                String[] selectBgStrs = new String[MAX_NUM];
                String[] names = new String[MAX_NUM];

                // The buffers hold five slots, so only the first five entries are read; any
                // further entries are ignored.
                for (int i = 0; i < MAX_NUM; i++) {
                    // Entries are read by position; index i is the foot-bar slot for that entry's
                    // image, selected image and name.
                    JSONObject jsonObject = iconListArray.optJSONObject(i);
                    String img = jsonObject.optString("img", "");
                    String selectImg = jsonObject.optString("selectImg", "");
                    String name = jsonObject.optString("name", "");

                    disBgStrs[i] = img;
                    selectBgStrs[i] = selectImg;
                    names[i] = name;

                }
                // Order matters: index 0 is the unselected colour and index 1 the selected one.
                String[] colorItems = {defaultColor, selectColor};

                // The three per-icon arrays are parallel, each indexed 0 to 4 by icon position.
                ModelManager.getInstance().getFootBar()
                        .initFootItemBg(disBgStrs, selectBgStrs,
                                colorItems, names);
            } else {
                ModelManager.getInstance().getFootBar().setFootBg("");
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }

}
