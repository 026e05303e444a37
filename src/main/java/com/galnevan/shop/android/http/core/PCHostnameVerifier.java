/*
 * Hostname check that PCNetCore installs on its OkHttp builder; it hands each check to the
 * platform's default HttpsURLConnection verifier and never reads netCore.
 */
package com.galnevan.shop.android.http.core;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PCHostnameVerifier implements HostnameVerifier {

    final PCNetCore netCore;

    PCHostnameVerifier(PCNetCore netCore) {
        this.netCore = netCore;
    }

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

}
