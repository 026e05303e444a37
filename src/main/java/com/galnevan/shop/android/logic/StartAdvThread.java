/*
 * Parses the startup advert JSON and caches the first advert in shared preferences, which
 * StartAppModel.isShowAdvertise reads back. parserJson reads result.advList[0]. An empty list or a
 * blank adCode removes the cached startupAdv, while a blank or expired endAt leaves preferences
 * untouched. A valid entry stores its fields, replaces startupAdv with the URL from
 * Maths.MatchImgUrl and loads the image through the shared image loader. Parse errors are only
 * logged.
 */
package com.galnevan.shop.android.logic;

import android.content.Context;
import android.widget.ImageView;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCSharedPrefUtils;
import com.zendarel.library.tools.PCTextUtils;
import com.zendarel.library.tools.PCUtils;
import com.galnevan.shop.android.app.AppApplication;
import com.galnevan.shop.android.app.ConfigImageLoader;
import com.galnevan.shop.android.util.Maths;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartAdvThread {
    private Context context;
    private String json;

    public StartAdvThread(Context context,  String json) {
        this.context = context;
        this.json = json;
    }

    public void onDestroy() {

    }

    public void parserJson() {
        try {
            JSONObject jb = new JSONObject(json);
            JSONObject jb_result = jb.optJSONObject("result");

            // If result is absent, jb_result is null and this throws; the catch logs it and no
            // preference changes.
            JSONArray advList = jb_result.optJSONArray("advList");
            if (advList != null && advList.length() > 0) {
                JSONObject defaultJB = advList.optJSONObject(0);
                if (defaultJB != null) {
                    String url = defaultJB.optString("adCode", "");
                    if (PCTextUtils.isStringEmpty(url)) {
                        PCSharedPrefUtils.remove(context, "startupAdv");
                        return;
                    }
                    String endAt = defaultJB.optString("endAt", "");
                    if (PCTextUtils.isStringEmpty(endAt)) {
                        return;
                    }

                    long timeStampNow = System.currentTimeMillis();
                    // A 10-character endAt is treated as seconds, so the current time is divided
                    // by 1000 to match its unit; for example 123456 ms becomes 123.
                    String nowStr = String.valueOf(endAt.length() == 10 ? timeStampNow / 1000 : timeStampNow);
                    // Continues only when Maths.lessThan(now, endAt) is true; otherwise nothing is
                    // cached.
                    if (!Maths.lessThan(nowStr, endAt)) {
                        return;
                    }
                    saveStringPref("startupAdv", url);
                    saveStringPref("startupType", defaultJB.optString("adType", ""));
                    saveStringPref("startupLink", defaultJB.optString("adLink", ""));
                    saveStringPref("startupEndAt", endAt);
                    saveStringPref("startMediaType", defaultJB.optString("mediaType", ""));

                    PCUtils.getNetType(AppApplication.getAppContext());

                        String finalUrl  = Maths.MatchImgUrl( url);

                        // Overwrites the raw adCode saved above with the rewritten URL, so readers
                        // see only the final form.
                        saveStringPref("startupAdv", finalUrl);
                        // The ImageView is never attached to a layout, so this only loads the
                        // image through the loader.
                        ConfigImageLoader.getImageLoader().displayImage(finalUrl, new ImageView(context),
                                ConfigImageLoader.getDisplayImageOptions());

                }
            } else {
                PCSharedPrefUtils.remove(context, "startupAdv");
            }
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }


    private void saveStringPref(String key, String value) {
        PCSharedPrefUtils.writeStringToSP(context, key, value);
    }
}
