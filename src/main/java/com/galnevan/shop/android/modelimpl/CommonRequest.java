/*
 * Static helpers that send shop requests through PCHttpClient: the cart item count, logout and a
 * close-pay call. parseCartNumber reads a cart reply and passes its count to the foot bar held by
 * ModelManager.
 */
package com.galnevan.shop.android.modelimpl;

import com.zendarel.library.logger.PCLogger;
import com.zendarel.library.tools.PCBribery;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.http.PCHttpClient;
import com.galnevan.shop.android.http.request.PCHttpRequest;
import com.galnevan.shop.android.manager.ModelManager;

import org.json.JSONObject;

public class CommonRequest {



    /**
     * 获取购物车数量
     */
    public static void requestShopCarNumber() {
        PCHttpRequest request = new PCHttpRequest(AppConstant.GETSHOPCARTNUMBER);
        PCHttpClient.createPCHttpClient().get(request, new CommonRequestCallback());


    }

    /**
     * Expects a JSON object with a result object that holds cartItemCount. A missing result leaves
     * jo_result null, and the exception that follows is only logged, as with any parse error. A
     * missing cartItemCount gives an empty string, which changeCarNumber ignores.
     */
    static void parseCartNumber(String json) {
        try {
            JSONObject jo = new JSONObject(json);
            JSONObject jo_result = jo.optJSONObject("result");
            ModelManager.getInstance().getFootBar().changeCarNumber(jo_result.optString("cartItemCount"));
        } catch (Exception e) {
            PCLogger.exception(e);
        }
    }

    /**
     * 退出登录
     *
     */
    public static void requestLogout(PCBribery failureBribery) {

        PCHttpRequest request = new PCHttpRequest(AppConstant.LOGOUT);
        // Failures go to failureBribery through BriberyCallback; resetCookie passes null here.
        PCHttpClient.createPCHttpClient().get(request, new BriberyCallback(failureBribery));
    }

    public static void requestClosePay(String id) {
        PCHttpClient httpClient = PCHttpClient.createPCHttpClient();
        // No callback is passed, so the reply is not read; the id is appended to the path as
        // given.
        httpClient.get("http://mall.example/post_pay_" + id, null);
    }
}
