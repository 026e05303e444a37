/*
 * Hosts the React Native "sort" category screen in its own layout and turns its commands into
 * navigation. handleNative reads the "type" field of each JSON command and does one of four
 * things: toggle the progress dialog, follow an advertisement through MallJump, open the search
 * screen with a default word, or open the product list for a chosen category. Result requests get
 * no answer.
 */
package com.galnevan.shop.android.activity;

import android.os.Bundle;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCTextUtils;
import com.facebook.react.bridge.Callback;
import com.galnevan.shop.android.R;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.modelimpl.Advertise;
import com.galnevan.shop.android.modelimpl.MallJump;
import com.galnevan.shop.android.util.AboutJump;
import com.galnevan.shop.android.util.PromptManager;

import org.json.JSONObject;

public class ReactProductSortActivity extends BaseReactActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_sort);

    initReactView(R.id.classifyview, "sort");
  }

  @Override
  public void handleNativeResult(String command, final Callback callBack) {

  }

  @Override
  public void handleNative(String command) {
      if (PCTextUtils.isStringEmpty(command)) {
          return;
      }
      try {
          JSONObject jsonObject = new JSONObject(command);
          String type = jsonObject.optString("type");
          switch (type) {
              case "classifycloseProgressDialog":
                  // The progress dialog manager is fetched with the application context here, not
                  // with the activity as on the sibling screens.
                  PromptManager.getInstance(AppApplication.getAppContext()).closeProgressDialog();
                  break;
              case "classifyshowProgressDialog":
                  PromptManager.getInstance(AppApplication.getAppContext()).showProgressDialog();
                  break;
              case "advList":
                  // Builds an Advertise from the flat "advertisetype" and "advertiselink" fields
                  // and leaves it to MallJump to decide where it leads.
                  Advertise advertise = new Advertise();
                  advertise.setType(jsonObject.optString("advertisetype"));
                  advertise.setLink(jsonObject.optString("advertiselink"));
                  MallJump.getInstance(this).adverJump(advertise, this);
                  break;
              case "searchPanel":
                  // Opens the search screen with this bundle, then applies the fade transition.
                  Bundle bundle = new Bundle();
                  bundle.putString("moduleName", "A5-7");
                  bundle.putString("searchDefault", jsonObject.optString("defaultWord"));
                  new AboutJump(this).intoActivity(ReactSearchActivity.class, bundle);
                  this.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                  break;
              case "categoryInfo":
                  String categoryInfoJsonStr = jsonObject.optString("categoryInfo");
                  // "categoryInfo" holds a JSON object encoded as a string, so it is parsed a
                  // second time; a malformed or missing inner string throws and is only logged.
                  JSONObject categoryInfoJsonObject = new JSONObject(categoryInfoJsonStr);
                  Bundle categoryBundle = new Bundle();
                  categoryBundle.putString("categoryId", categoryInfoJsonObject.optString("categoryId"));
                  categoryBundle.putString("categoryName", categoryInfoJsonObject.optString("categoryName"));
                  categoryBundle.putString("source", "3");
                  AboutJump aboutJump = new AboutJump(this);
                  aboutJump.intoActivity(ReactProductListActivity.class, categoryBundle);
                  break;
              default:
                  break;
          }
      } catch (Exception e) {
          PCLogger.exception(e);
      }

  }


}
