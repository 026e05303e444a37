/*
 * Hosts the React Native "productlist" module and passes the launching intent's "bundle" extra to
 * initReactView as the module's start data. handleNative reads the "type" field of each JSON
 * command to open a product detail page or to show and hide the progress dialog. Result requests
 * go only to the base handler.
 */
package com.galnevan.shop.android.activity;

import android.os.Bundle;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.bridge.Callback;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONObject;

public class ReactProductListActivity extends BaseReactActivity {

    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rn_search);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Unlike the sibling screens, the bundle is not removed from the intent here, and it is
        // null when the caller sent none.
        initReactView(R.id.searchpage_reactview, "productlist", bundle);
    }

    @Override
    public void handleNativeResult(String command, final Callback callBack) {
        super.handleNativeResult(command, callBack);
        if (PCTextUtils.isStringEmpty(command))
            return;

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
                    // A command without "body" throws here, and the catch logs it without
                    // navigating.
                    String productId = body.optString("productId");
                    String lastUrl = AppConstant.WEBURL_PRODUCTDETAILURL;
                    if (!PCTextUtils.isStringEmpty(productId)) {
                        // For productId "88" the URL gains a "/88" suffix; an empty id opens the
                        // base detail URL.
                        lastUrl = String.format("%s/%s", lastUrl, productId);
                    }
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
