package com.lorsatec.funnycamera.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// Keeps the verifier that was the default when this one was created and defers to it.
final class DelegatingHostnameVerifier
        implements HostnameVerifier
{
    /**
     * Captured once, when this object is constructed. Later changes to the default do not affect
     * it.
     */
    private final HostnameVerifier platformVerifier =
            HttpsURLConnection.getDefaultHostnameVerifier();

    public final boolean verify
            (String hostname, SSLSession session)
    {
        return platformVerifier.verify(hostname, session);
    }
}
