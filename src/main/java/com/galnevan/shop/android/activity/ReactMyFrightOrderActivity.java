/*
 * Hosts the React Native module "frightorder" in the shared search layout and turns its commands
 * into native actions. handleNative parses each command as JSON, and its "type" field picks either
 * opening an order detail web page or showing or hiding the progress dialog. Result requests are
 * left to the base handler.
 */
package com.galnevan.shop.android.activity;

import android.os.Bundle;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.bridge.Callback;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.manager.ModelManager;
import com.galnevan.shop.android.model.IWebKitModel;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONObject;

public class ReactMyFrightOrderActivity extends BaseReactActivity {

    private String searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rn_search);
        // The view id passed here belongs to the layout set just above, so setContentView has to
        // run first.
        initReactView(R.id.searchpage_reactview,"frightorder");
    }
    @Override
    public void handleNativeResult(String command, final Callback callBack) {
        // The base handler runs before the empty check, so it also receives empty commands.
        super.handleNativeResult(command, callBack);
        if (PCTextUtils.isStringEmpty(command))
            return;

    }

    @Override
    public void handleNative(String command) {
        if (PCTextUtils.isStringEmpty(command))
            return;
        try {
            // A malformed command makes this constructor throw; the catch below logs it and no
            // action runs.
            JSONObject jsonObject = new JSONObject(command);
            String type = jsonObject.optString("type");
            switch (type) {
                case "toOrderDetail":
                    // optString returns an empty string when "webUrl" is absent, and that empty
                    // value is still handed to showWebPage.
                    String weburl = jsonObject.optString("webUrl");
                    ModelManager.getInstance().getWebKitModel().showWebPage(this, IWebKitModel.generalHtml, weburl);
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
