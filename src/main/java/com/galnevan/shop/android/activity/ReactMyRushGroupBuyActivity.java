/*
 * Hosts the React Native module "rushgroup" and answers its bridge calls in two ways.
 * handleNativeResult replies through the React callback with device and user data: status bar
 * height in dip, device code, cookie user id and the default search hint. handleNative performs
 * actions such as opening a product detail page or toggling the progress dialog. onCreate reads
 * the default hint from the launching intent and keeps it in a field so later callback requests
 * can return it.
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
import com.galnevan.shop.android.modelimpl.User;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ReactMyRushGroupBuyActivity extends BaseReactActivity {

    /**
     * Stays null when the intent carried no "bundle" extra, and the React side then receives null
     * for the hint request.
     */
    private String defaultSearchWord;
    /**
     * Passed as the second argument of showWebPage when a product is opened, where sibling screens
     * pass IWebKitModel.generalHtml instead.
     */
    public final int OPENSEARCHPAGEREQUESTCODE = 10;
    public final int BACKSEARCHRESULTPAGERESULTCODE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rn_search);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Removed right after reading, so later reads of this Intent object no longer find the
        // bundle.
        getIntent().removeExtra("bundle");
        if (bundle != null)
            defaultSearchWord = bundle.getString("searchDefault");

        initReactView(R.id.searchpage_reactview, "rushgroup");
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
                    // Converts the pixel height from getStatusBarHeight to density-independent
                    // units before handing it to the callback.
                    callBack.invoke(PCDensityUtils.pxTodip(this, getStatusBarHeight(this)));
                    break;
                case "getImei":
                    String deviceCode = PCUtils.getDeviceCode(AppApplication.getAppContext());
                    // The emulator marker and an empty code both become an empty string, so the
                    // React side sees a single value for no usable device code.
                    deviceCode = deviceCode.equals("ThisIsaEmulator") || deviceCode.equals("") ? "" : deviceCode;
                    callBack.invoke(deviceCode);
                    break;
                case "getUid":
                    callBack.invoke(User.getInstance().getCookieUserID());
                    break;
                case "defaultHintSearchStr":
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
                    // When the command has no "body" object, body is null and this call throws;
                    // the catch logs it and nothing opens.
                    String productId = body.optString("productId");
                    String lastUrl = AppConstant.WEBURL_PRODUCTDETAILURL;
                    if (!PCTextUtils.isStringEmpty(productId)) {
                        // With productId "123" the URL becomes the base detail URL followed by
                        // "/123"; an empty id leaves the base URL unchanged.
                        lastUrl = String.format("%s/%s", lastUrl, productId);
                    }
                    ModelManager.getInstance().getWebKitModel().showWebPage(this, OPENSEARCHPAGEREQUESTCODE, lastUrl);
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
