/*
 * Exercises PCHttpClient against the LocalShop rule's mock web server, covering POST and GET
 * encoding, failure delivery, refusal of an untrusted certificate, download progress and encrypted
 * bodies. Calls complete asynchronously, so each test hands in a Received callback, blocks on its
 * latch, and then reads what the server recorded with takeRequest. The download tests show that
 * progress reaches only the download that asked for it. They also show that no progress
 * interceptor is left on the shared OkHttp builder after a successful download, and that a failed
 * one leaves no listener behind.
 */
package com.galnevan.shop.android.http;

import com.galnevan.shop.android.LocalShop;
import com.galnevan.shop.android.app.AppConstant;
import com.galnevan.shop.android.http.callback.PCHttpCallback;
import com.galnevan.shop.android.http.core.PCNetCore;
import com.galnevan.shop.android.http.reponse.PCHttpReponse;
import com.galnevan.shop.android.http.request.PCHttpRequest;
import com.galnevan.shop.android.util.EncryptUtil;
import com.galnevan.shop.android.util.Util;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.security.auth.x500.X500Principal;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PCHttpClientTest {
    @Rule
    public final LocalShop shop = new LocalShop();

    /** What the app's callback receives: the body bytes, or the failure, and the progress reports. */
    static final class Received extends PCHttpCallback {
        /**
         * Counted down once, by onResponse or onFailure, so await returns after either outcome.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Reports arrive on the network thread while the test thread reads them, hence a
         * copy-on-write list; each entry is {bytesRead, total}.
         */
        final List<long[]> progress = new CopyOnWriteArrayList<>();
        /**
         * volatile, so the test thread sees values written on the callback thread.
         */
        volatile byte[] body;
        volatile Exception error;

        @Override
        public void onResponse(PCHttpReponse response) {
            try {
                // Reading the body can fail too; that exception is kept in error, and the latch is
                // still released.
                body = response.getResponse().body().bytes();
            } catch (Exception e) {
                error = e;
            }
            done.countDown();
        }

        @Override
        public void onFailure(Exception e) {
            error = e;
            done.countDown();
        }

        @Override
        public void onLoadProgress(long read, long total) {
            progress.add(new long[]{read, total});
        }

        Received await() throws InterruptedException {
            // Fails the test instead of hanging if neither callback arrives within 5 seconds.
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void postSendsJsonBodyAndUserAgentAndGetSendsQuery() throws Exception {
        shop.server.enqueue(new MockResponse().setBody("posted"));
        PCHttpRequest post = new PCHttpRequest(AppConstant.APPSTARTADV);
        // The +, & and : characters check the form encoding. After URL decoding, the JSON must
        // still hold the value exactly, with nothing split into another field.
        post.addRequestParam("code", "c+1&tz=+08:00");
        Received posted = new Received();
        PCHttpClient.createPCHttpClient().post(post, posted);
        // Awaiting the response first means takeRequest below finds the request already recorded.
        assertEquals("posted", new String(posted.await().body, "UTF-8"));

        RecordedRequest sent = shop.server.takeRequest();
        assertEquals("POST /adv/startup", sent.getMethod() + " " + sent.getPath());
        // The app's host name is expected in X-Original-Host.
        assertEquals("shop.example", sent.getHeader("X-Original-Host"));
        assertTrue(sent.getHeader("User-Agent").startsWith("ShopApp;"));
        assertEquals(Util.getUserAgent(), sent.getHeader("User-Agent"));
        // The POST body is form-encoded as params=<JSON>, so it is URL-decoded before the JSON is
        // parsed.
        String body = URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
        assertTrue(body.startsWith("params="));
        JSONObject json = new JSONObject(body.substring("params=".length()));
        // Request parameters go under mobileBody; device details go under mobileHead.equipment.
        assertEquals("c+1&tz=+08:00", json.getJSONObject("mobileBody").getString("code"));
        assertEquals("Android", json.getJSONObject("mobileHead").getJSONObject("equipment").getString("devOsType"));

        shop.server.enqueue(new MockResponse().setBody("found"));
        PCHttpRequest get = new PCHttpRequest(AppConstant.SEARCHURL);
        get.addRequestParam("q", "tea");
        Received got = new Received();
        PCHttpClient.createPCHttpClient().get(get, got);
        assertEquals("found", new String(got.await().body, "UTF-8"));
        sent = shop.server.takeRequest();
        // A GET carries its parameters in the query string and sends no body.
        assertEquals("GET /search?q=tea", sent.getMethod() + " " + sent.getPath());
        assertEquals(0, sent.getBodySize());
    }

    @Test
    public void failedConnectionReachesOnFailure() throws Exception {
        // With the server shut down, the connection fails. The IOException reaches onFailure as
        // the cause of the exception it is given.
        shop.server.shutdown();
        Received received = new Received();
        PCHttpClient.createPCHttpClient().get(AppConstant.SEARCHURL, received);
        assertNull(received.await().body);
        assertTrue(received.error.getCause() instanceof java.io.IOException);
    }

    @Test
    public void untrustedServerCertificateIsRefused() throws Exception {
        // A self-signed certificate for this machine: the platform trust store the app's client
        // uses (PCHttpSSLUtil with no certificates) must refuse it during the handshake.
        Security.addProvider(new BouncyCastleProvider());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        X509V3CertificateGenerator cert = new X509V3CertificateGenerator();
        // Issuer and subject are the same name, making the certificate self-signed. The CN is the
        // server's host name, so the refusal is about trust and not the name.
        X500Principal name = new X500Principal("CN=" + shop.server.getHostName());
        cert.setSerialNumber(BigInteger.ONE);
        cert.setIssuerDN(name);
        cert.setSubjectDN(name);
        // Valid from one minute ago until one hour ahead, so the dates pass.
        cert.setNotBefore(new Date(System.currentTimeMillis() - 60_000));
        cert.setNotAfter(new Date(System.currentTimeMillis() + 3_600_000));
        cert.setPublicKey(keys.getPublic());
        cert.setSignatureAlgorithm("SHA256WithRSA");
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // load(null) creates an empty store to hold the key and its one-certificate chain.
        store.load(null);
        store.setKeyEntry("shop", keys.getPrivate(), new char[0],
                new Certificate[]{cert.generate(keys.getPrivate(), "BC")});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, new char[0]);
        SSLContext tls = SSLContext.getInstance("TLS");
        // Null trust managers and random source fall back to the defaults; a server only needs its
        // key managers.
        tls.init(keyManagers.getKeyManagers(), null, null);
        // false means the server does not tunnel through a proxy.
        shop.server.useHttps(tls.getSocketFactory(), false);
        shop.server.enqueue(new MockResponse().setBody("secret"));

        Received received = new Received();
        PCHttpClient.createPCHttpClient().get("https://shop.example/member/info", received);
        assertNull(received.await().body);
        // The cause must be an SSLHandshakeException, so the refusal happened during the handshake
        // and no body was read.
        assertTrue(String.valueOf(received.error.getCause()), received.error.getCause() instanceof SSLHandshakeException);
        // Also checks that the client's hostname verifier is the app's own class.
        assertTrue(PCHttpClient.getPCOKHttpClient().hostnameVerifier().getClass().getName().endsWith("PCHostnameVerifier"));
    }

    @Test
    public void fileDownloadReportsBytesReadOfTotal() throws Exception {
        // 200,000 bytes, large enough to arrive in more than one read, so the first report is
        // below the total.
        byte[] file = new byte[200_000];
        Arrays.fill(file, (byte) 7);
        shop.server.enqueue(new MockResponse().setBody(new Buffer().write(file)));
        Received received = new Received();
        PCHttpClient.createPCHttpClient().getFile(new PCHttpRequest(AppConstant.HOST + "/petro_android.zip"), received);

        assertArrayEquals(file, received.await().body);
        assertEquals("GET /petro_android.zip", shop.server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));
        long[] last = received.progress.get(received.progress.size() - 1);
        // The last report is {200000, 200000}: everything read, with the total equal to the body
        // length.
        assertArrayEquals(new long[]{file.length, file.length}, last);
        assertTrue(received.progress.get(0)[0] < file.length);
        // the progress interceptor never stays on the shared client
        assertTrue(PCNetCore.getInstance().getOKHttpClientBuilder().networkInterceptors().isEmpty());
    }

    @Test
    public void failedDownloadLeavesNoProgressListenerBehind() throws Exception {
        // The server drops the connection after reading the request, so neither response nor body
        // arrives.
        shop.server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        Received failed = new Received();
        PCHttpClient.createPCHttpClient().getFile(new PCHttpRequest(AppConstant.HOST + "/petro_android.zip"), failed);
        assertTrue(failed.await().error instanceof java.io.IOException);

        shop.server.enqueue(new MockResponse().setBody("found"));
        Received later = new Received();
        PCHttpClient.createPCHttpClient().get(AppConstant.SEARCHURL, later);
        assertEquals("found", new String(later.await().body, "UTF-8"));
        // The later body never reported to the failed download's callback, so its listener was not
        // left on the client.
        assertTrue(failed.progress.isEmpty());
    }

    @Test
    public void callsMadeDuringADownloadReportNoProgressToIt() throws Exception {
        shop.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The download's headers are held back 500 ms, so the search call runs and
                // finishes while the download is still open.
                return request.getPath().endsWith(".zip")
                        ? new MockResponse().setBody("zipdata").setHeadersDelay(500, TimeUnit.MILLISECONDS)
                        : new MockResponse().setBody("found");
            }
        });
        Received download = new Received();
        PCHttpClient.createPCHttpClient().getFile(new PCHttpRequest(AppConstant.HOST + "/petro_android.zip"), download);
        Received later = new Received();
        PCHttpClient.createPCHttpClient().get(AppConstant.SEARCHURL, later);
        assertEquals("found", new String(later.await().body, "UTF-8"));
        assertEquals("zipdata", new String(download.await().body, "UTF-8"));
        for (long[] progress : download.progress) {
            // Every report has total 7, the length of "zipdata"; a report from the 5-byte "found"
            // body would show 5.
            assertEquals(7, progress[1]);
        }
    }

    @Test
    public void encryptedRequestBodyDecryptsBack() throws Exception {
        // 16-character key and IV; the same pair decrypts the body below.
        String key = "0123456789abcdef";
        String iv = "fedcba9876543210";
        PCHttpClient client = PCHttpClient.createPCHttpClient();
        client.setEncryptObject(key, iv);
        PCHttpRequest request = new PCHttpRequest(AppConstant.APPSTARTADV);
        request.addRequestParam("code", "c2");
        request.setEncrypt(true);
        shop.server.enqueue(new MockResponse().setBody("ok"));
        // Nothing awaits this callback; the test reads the recorded request instead, waiting up to
        // 5 seconds.
        client.post(request, new Received());

        String body = URLDecoder.decode(shop.server.takeRequest(5, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        String cipherText = body.substring("params=".length());
        // The encrypted form must not expose the plain JSON field names.
        assertFalse(cipherText.contains("mobileBody"));
        JSONObject plain = new JSONObject(new EncryptUtil(key, iv).decrypt(cipherText));
        assertEquals("c2", plain.getJSONObject("mobileBody").getString("code"));
    }
}
