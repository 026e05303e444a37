/*
 * Shows the React Native module "register_password" in the ac_rn_register layout and carries out
 * JSON commands the script sends through handleNative. A command's actType shows or closes the
 * shared progress dialog, finishes the page, or opens ReactRegisterSuccessActivity as the next
 * step.
 */
package com.galnevan.shop.android.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.bridge.Callback;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONObject;

public class ReactRegisterPasswordActivity extends BaseReactActivity {

    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_rn_register);

        // Runs after setContentView, which supplies the register_reactview container passed here.
        initReactView(R.id.register_reactview, "register_password");
    }

    @Override
    public void handleNativeResult( String jsonString, final Callback callback ){
        // Result handling is left to BaseReactActivity.
        super.handleNativeResult(jsonString, callback);
        if(PCTextUtils.isStringEmpty(jsonString)){

        }
    }

    @Override
    public void handleNative( String jsonString ){
        // Empty input is ignored; malformed JSON is caught and logged instead of crashing the
        // activity.
        if(!PCTextUtils.isStringEmpty(jsonString)){
            try{
                JSONObject jsonObject = new JSONObject(jsonString);
                // optString returns "" when actType is absent, which matches no case, so missing
                // or unknown commands do nothing; {"actType":"toNextPage"} opens the success
                // screen.
                String actType = jsonObject.optString("actType");
                switch (actType){
                    case "showProgress":
                        PromptManager.getInstance(this).showProgressDialog();
                        break;
                    case "closeProgress":
                        PromptManager.getInstance(this).closeProgressDialog();
                        break;
                    case "finishPage":
                        finish();
                        break;
                    case "toNextPage":
                        Intent intent = new Intent(this, ReactRegisterSuccessActivity.class);
                        startActivity(intent);
                        break;
                }
            } catch (Exception e){
                PCLogger.exception(e);
            }
        }
    }
}
