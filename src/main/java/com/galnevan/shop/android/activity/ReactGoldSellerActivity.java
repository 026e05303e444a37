/*
 * React Native screen that starts the goldseller module in its search layout. It answers two JS
 * requests: closing itself, or opening a seller's store as a web page.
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

import org.json.JSONObject;

public class ReactGoldSellerActivity extends BaseReactActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ac_rn_search);
        // Resolves to the JS module galnevan_android_goldseller.
        initReactView(R.id.searchpage_reactview, "goldseller");
    }

    @Override
    public void handleNativeResult(String params, Callback callback) {
        super.handleNativeResult(params, callback);
    }

    @Override
    public void handleNative(String methodJson) {
        super.handleNative(methodJson);
        if (!PCTextUtils.isStringEmpty(methodJson)) {
            try {
                // methodJson is a JSON object whose type field names the action. An empty string
                // is ignored, and a parse failure is only logged.
                JSONObject obj = new JSONObject(methodJson);
                String method = obj.optString("type");
                int code;
                // Action names are mapped to codes first. Unknown types become -1, match no case
                // and do nothing.
                switch (method) {
                    case "finishPage":
                        code = 0;
                        break;
                    case "goSellerShopDetail":
                        code = 1;
                        break;
                    default:
                        code = -1;
                }
                switch (code) {
                    case 0:
                        finish();
                        break;
                    case 1:
                        // The store address is the shop base, then /store/, then storeid, opened
                        // with page code 10. A missing storeid makes getString throw; the
                        // exception is logged and no page opens.
                        ModelManager
                                .getInstance().getWebKitModel().showWebPage(this, IWebKitModel.generalHtml, String.format("%s%s%s", AppConstant.HOST, "/store/", obj.getString("storeid")));
                        break;
                }
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
    }
}
