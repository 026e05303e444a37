/*
 * Holder that is filled through its setters with an OkHttp Response and Call. It exposes the
 * success flag, body text and headers, falling back to false or null when no response has been
 * set.
 */
package com.galnevan.shop.android.http.reponse;

import com.zendarel.library.logger.PCLogger;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * http数据结果实体类
 */
public class PCHttpReponse {

    private Response response = null;
    private Call call = null;

    public void setResponse(Response response) {
        this.response = response;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    public boolean isSuccess() {
        // OkHttp counts status codes 200 to 299 as successful; with no response set this is false.
        return response != null ? response.isSuccessful() : false;
    }

    public Response getResponse() {
        return response;
    }

    public String getResponseBody() {
        if (this.response != null) {
            try {
                // OkHttp bodies can be read only once, so keep the returned text: a second call
                // fails inside string(), the exception is logged and null is returned.
                return this.response.body().string();
            } catch (Exception e) {
                PCLogger.exception(e);
            }
        }
        return null;
    }

    public List<String> getHeaderValueList(String headerName) {
        return response != null ? response.headers(headerName) : null;
    }

    public String getHeaderValue(String headerName) {
        // For a repeated header OkHttp returns the last value; use getHeaderValueList to get all
        // of them.
        return response != null ? response.header(headerName) : null;
    }

}
