/*
 * Hosts the React Native module "promotion" in the shared search layout and serves two bridge
 * channels. handleNativeResult returns values through the React callback: status bar height in
 * dip, device code, cookie user id, or the default search hint that onCreate took from the
 * intent's "bundle" extra. handleNative runs actions: opening a product detail page built from the
 * command's product id, or showing and hiding the progress dialog.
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

public class ReactPromotionActivity extends BaseReactActivity {

    /**
     * Filled once in onCreate and null when the launching intent carried no "bundle" extra.
     */
    private String defaultSearchWord;
    /**
     * Given to showWebPage as its second argument when a product detail page is opened.
     */
    public final int OPENSEARCHPAGEREQUESTCODE = 10;
    public final int BACKSEARCHRESULTPAGERESULTCODE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rn_search);

        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Removed after being read, so this Intent object no longer carries the bundle afterwards.
        getIntent().removeExtra("bundle");
        if (bundle != null)
            defaultSearchWord = bundle.getString("searchDefault");

        initReactView(R.id.searchpage_reactview, "promotion");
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
                    // The status bar height comes back in pixels and is converted to dip before
                    // the callback gets it.
                    callBack.invoke(PCDensityUtils.pxTodip(this, getStatusBarHeight(this)));
                    break;
                case "getImei":
                    String deviceCode = PCUtils.getDeviceCode(AppApplication.getAppContext());
                    // The emulator marker and an empty code both map to an empty string, so the
                    // caller gets one value for a missing device code.
                    deviceCode = deviceCode.equals("ThisIsaEmulator") || deviceCode.equals("") ? "" : deviceCode;
                    callBack.invoke(deviceCode);
                    break;
                case "getUid":
                    callBack.invoke(User.getInstance().getCookieUserID());
                    break;
                case "defaultHintSearchStr":
                    // Answers with the hint stored in onCreate, which can be null.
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
                    // With no "body" in the command, body is null and this line throws; the catch
                    // logs it and no page opens.
                    String productId = body.optString("productId");
                    String lastUrl = AppConstant.WEBURL_PRODUCTDETAILURL;
                    if (!PCTextUtils.isStringEmpty(productId)) {
                        // A productId of "5" turns the base detail URL into that URL plus "/5"; an
                        // empty id keeps the base URL.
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
