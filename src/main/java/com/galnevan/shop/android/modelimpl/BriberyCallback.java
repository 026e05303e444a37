/*
 * Adapts an HTTP callback to a PCBribery. A failure passes the exception through, and a successful
 * response reports the fixed string "success". Unsuccessful responses notify nothing, and a null
 * bribery turns both calls into no-ops.
 */
package com.galnevan.shop.android.modelimpl;

import com.zendarel.library.tools.PCBribery;
import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.reponse.PCHttpReponse;

final class BriberyCallback extends PCHttpCallback {
    final PCBribery bribery;

    BriberyCallback(PCBribery bribery) {
        this.bribery = bribery;
    }

    @Override
    public final void onFailure(Exception e) {
        if (bribery != null) {
            bribery.onFailure(e);
        }
    }

    @Override
    public final void onResponse(PCHttpReponse reponse) {
        if (reponse.isSuccess() && bribery != null) {
            bribery.onSuccess("success");
        }
    }
}
