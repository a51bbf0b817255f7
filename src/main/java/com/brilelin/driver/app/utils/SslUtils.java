/*
 * Builds a TLS SSLContext whose trust store holds exactly one X.509 certificate read from the
 * app's assets, so server chains are validated only against that certificate. Any failure while
 * opening, parsing or initializing falls back to the platform default context, and the stream is
 * closed in every case.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * HTTPS 证书工具
 */
public class SslUtils {

    /**
     * 以 assets 中的证书文件（如 server.cer）建立只信任该证书的 SSLContext；
     * 证书文件不存在或无法读取时返回系统默认的 SSLContext。
     */
    public static SSLContext getSslContextForCertificateFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate certificate = cf.generateCertificate(in);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initializes an empty in-memory store; setCertificateEntry throws on
            // a store that was never loaded.
            keyStore.load(null, null);
            keyStore.setCertificateEntry("server", certificate);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and a null SecureRandom
            // selects the default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            // A missing asset, bad certificate data and provider errors all end here, and the
            // caller cannot tell which context it received.
            return defaultContext();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * A missing default algorithm is rethrown unchecked, so callers need no checked handling.
     */
    private static SSLContext defaultContext() {
        try {
            return SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
