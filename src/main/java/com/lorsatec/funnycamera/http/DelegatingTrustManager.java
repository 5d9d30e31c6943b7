/*
 * Wraps the platform's default X.509 trust manager and forwards every client and server
 * certificate check to it. Each instance looks up the platform manager once, when its field
 * initializer runs. If no X.509 manager can be found, each check throws a CertificateException, so
 * every chain is rejected, and the accepted-issuer list is empty.
 */
package com.lorsatec.funnycamera.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

// Checks certificates against the platform's trusted certificate authorities.
final class DelegatingTrustManager
        implements X509TrustManager
{
    private final X509TrustManager platformTrustManager = findPlatformTrustManager();

    private static X509TrustManager findPlatformTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                    return (X509TrustManager) manager;
            }
        }
        catch (GeneralSecurityException e)
        {
        }
        // Reached when the factory yields no X.509 manager or its setup fails;
        // requirePlatformTrustManager turns the null into a CertificateException.
        return null;
    }

    private X509TrustManager requirePlatformTrustManager()
            throws CertificateException
    {
        if (platformTrustManager == null)
            throw new CertificateException("No platform trust manager available");
        return platformTrustManager;
    }

    public final void checkClientTrusted
            (X509Certificate[] cert, String s) throws CertificateException
    {
        requirePlatformTrustManager().checkClientTrusted(cert, s);
    }
    public final void checkServerTrusted
            (X509Certificate[] cert, String s) throws CertificateException
    {
        requirePlatformTrustManager().checkServerTrusted(cert, s);
    }
    public final X509Certificate[] getAcceptedIssuers()
    {
        return platformTrustManager != null
                ? platformTrustManager.getAcceptedIssuers()
                : new X509Certificate[0];
    }
}
