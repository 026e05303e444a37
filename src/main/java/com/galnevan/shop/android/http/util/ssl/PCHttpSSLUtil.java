/*
 * Builds an SSL socket factory and trust manager for HTTPS clients: given certificates become the
 * only trusted ones, otherwise the system trust store applies, and an optional BKS key store
 * supplies the client certificate.
 */
package com.galnevan.shop.android.http.util.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * https证书配置；不传证书时使用系统默认的信任库
 */
public class PCHttpSSLUtil {

    /**
     * Holds the socket factory together with the trust manager it was made with.
     */
    public static class SSLParams {
        public SSLSocketFactory sSLSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * @param certificates 信任的证书，为null时使用系统默认
     * @param bksFile      客户端证书(BKS)，可为null
     * @param password     客户端证书密码
     */
    public static SSLParams getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            KeyStore trustStore = null;
            if (certificates != null) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null creates an empty store, so only the certificates given are
                // trusted.
                trustStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (InputStream certificate : certificates) {
                    Certificate cert = factory.generateCertificate(certificate);
                    // Entries are named by position: "0", "1" and so on.
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                }
            }
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null store makes the factory use the system's default trusted certificates.
            trustFactory.init(trustStore);
            X509TrustManager trustManager = null;
            for (TrustManager manager : trustFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    // Only the last X509TrustManager in the list is kept.
                    trustManager = (X509TrustManager) manager;
                }
            }

            KeyManager[] keyManagers = null;
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                // A non-null bksFile requires a password; a null one throws here and is rethrown
                // below.
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory keyFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyFactory.init(clientStore, password.toCharArray());
                keyManagers = keyFactory.getKeyManagers();
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom lets the platform pick its default source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            SSLParams params = new SSLParams();
            params.sSLSocketFactory = sslContext.getSocketFactory();
            params.trustManager = trustManager;
            return params;
        } catch (Exception e) {
            // Every failure, such as an unreadable certificate or wrong password, surfaces as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
