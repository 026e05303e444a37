/*
 * Hosts the React Native module "share_money" in the shared search layout. Result requests sent
 * through handleNativeResult get the status bar height in dip, the device code, the cookie user id
 * or the default search hint back through the React callback. Action commands sent through
 * handleNative open a product detail page or show and hide the progress dialog. The hint comes
 * from the launching intent's "bundle" extra, which onCreate reads once and stores.
 */
package com.galnevan.shop.android.activity;

import android.os.Bundle;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCDensityUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.facebook.react.bridge.Callback;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactMyShareGetMoneyActivity extends BaseReactActivity {

    /**
     * Set only in onCreate and stays null if the launching intent had no "bundle" extra.
     */
    private String defaultSearchWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rn_search);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Dropped after reading, so further reads of this Intent object do not see the bundle
        // again.
        getIntent().removeExtra("bundle");
        if (bundle != null)
            defaultSearchWord = bundle.getString("searchDefault");

        initReactView(R.id.searchpage_reactview, "share_money");
    }

    @Override
    public void handleNativeResult(String command, final Callback callBack) {
        super.handleNativeResult(command, callBack);
        if (PCTextUtils.isStringEmpty(command))
            return;
        try {
            JSONObject jsonObject = new JSONObject(command);
            String type = jsonObject.optString("type");
            jsonObject.optJSONObject("body");
            switch (type) {
                case "getStatusBarHeight":
                    // getStatusBarHeight yields pixels, and pxTodip converts them to
                    // density-independent units before the callback receives them.
                    callBack.invoke(PCDensityUtils.pxTodip(this, getStatusBarHeight(this)));
                    break;
                case "getImei":
                    String deviceCode = PCUtils.getDeviceCode(AppApplication.getAppContext());
                    // Collapses the emulator marker and the empty code into one empty result for
                    // the caller.
                    deviceCode = deviceCode.equals("ThisIsaEmulator") || deviceCode.equals("") ? "" : deviceCode;
                    callBack.invoke(deviceCode);
                    break;
                case "getUid":
                    callBack.invoke(User.getInstance().getCookieUserID());
                    break;
                case "defaultHintSearchStr":
                    // Returns the hint captured in onCreate, which is null when no bundle was
                    // passed.
                    callBack.invoke(defaultSearchWord);
                default:
                    break;
            }
        } catch (JSONException e) {
            PCLogger.exception(e);
        }
    }

    @Override
    public void handleNative(String command) {
        if (PCTextUtils.isStringEmpty(command))
            return;
        try {
            JSONObject jsonObject = new JSONObject(command);
            String type = jsonObject.optString("type");
            JSONObject body = jsonObject.optJSONObject("body");
            switch (type) {
                case "gotoResultActivity":
                    // A command without a "body" object leaves body null, so this throws and the
                    // catch only logs it.
                    String productId = body.optString("productId");
                    String lastUrl = AppConstant.WEBURL_PRODUCTDETAILURL;
                    if (!PCTextUtils.isStringEmpty(productId)) {
                        // For productId "77" the detail URL gets "/77" appended; an empty id opens
                        // the plain base URL.
                        lastUrl = String.format("%s/%s", lastUrl, productId);
                    }
                    // Opens the page with IWebKitModel.generalHtml as the second argument.
                    ModelManager.getInstance().getWebKitModel().showWebPage(this, IWebKitModel.generalHtml, lastUrl);
                    break;
                case "classifyshowProgressDialog":
                    PromptManager.getInstance(this).showProgressDialog();
                    break;
                case "classifycloseProgressDialog":
                    PromptManager.getInstance(this).closeProgressDialog();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }
}
