/*
 * Supplies the HTTPS settings HttpManager applies to each request: a hostname verifier that defers
 * to HttpsURLConnection's default, and a TLS SSLContext built with the platform's default key and
 * trust managers.
 */
package com.lantera.shopmanager.network;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

/**
 * Https处理
 *
 */
public class SslHelper {
    //使用系统默认的Hostname校验
    public static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };


    public static SSLContext createSslContext() {
        SSLContext sslContext = null;
        try {
            // Any failure is printed and yields null, so callers must check before using the
            // context.
            sslContext = SSLContext.getInstance("TLS");
            //使用系统默认的TrustManager校验证书
            sslContext.init(null, null,
                    new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sslContext;
    }
}
