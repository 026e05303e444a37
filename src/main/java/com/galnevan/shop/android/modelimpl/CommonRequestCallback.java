/*
 * HTTP callback that passes a successful response body to CommonRequest.parseCartNumber and
 * ignores failures and unsuccessful responses.
 */
package com.galnevan.shop.android.modelimpl;

import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.reponse.PCHttpReponse;

final class CommonRequestCallback extends PCHttpCallback {
    @Override
    public final void onFailure(Exception e) {
    }

    @Override
    public final void onResponse(PCHttpReponse reponse) {
        if (reponse.isSuccess()) {
            CommonRequest.parseCartNumber(reponse.getResponseBody());
        }
    }
}
