/*
 * Fetches an https URL with a GET and returns the body as one string. The constructor replaces
 * HttpsURLConnection's process-wide default SSL socket factory and hostname verifier with ones
 * that defer to the platform's trust store and verifier, which affects every later
 * HttpsURLConnection in the process. The static fetch uses whatever defaults are installed when it
 * runs. It goes through the carrier proxy when Wi-Fi is off and turns every failure into null.
 */
package com.lorsatec.funnycamera.http;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

public final class HttpsFetcher {
    private X509TrustManager trustManager;
    private HostnameVerifier hostnameVerifier;

    public HttpsFetcher() {
        X509TrustManager x509mgr = new DelegatingTrustManager();
        HostnameVerifier hostnameVerifier = new DelegatingHostnameVerifier();
        SSLContext sslcontext = null;
        this.trustManager = x509mgr;
        this.hostnameVerifier = hostnameVerifier;

        try
        {
            sslcontext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; only the delegating trust
            // manager decides which servers are trusted.
            sslcontext.init(null, new X509TrustManager[] { x509mgr },
                    new SecureRandom());
        }
        catch (GeneralSecurityException ignored)
        {
        }

        // If the TLS context cannot be created or initialized, the default socket factory stays as
        // it was, but the hostname verifier below is still replaced.
        if (sslcontext != null)
        {
            HttpsURLConnection
                    .setDefaultSSLSocketFactory(sslcontext.getSocketFactory());
        }

        HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
    }

    /**
     * Static, so it relies on the defaults an HttpsFetcher constructor has already installed.
     * Without one, the platform defaults apply. Returns null when the URL is bad or not https, or
     * the fetch fails.
     */
    public static String fetch(final Context ctx, String urlString) {
        HttpsURLConnection connection = null;
        BufferedReader reader = null;
        StringBuffer buffer = new StringBuffer();

        try
        {
            Proxy proxy = null;
            {
                WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                // Same rule as in HttpRequestUtil: when Wi-Fi is off, a non-blank proxy column of
                // the preferred APN becomes an HTTP proxy on port 80.
                if (!wifiManager.isWifiEnabled()) {

                    Uri PREFERRED_APN_URI = Uri
                            .parse("content://telephony/carriers/preferapn");

                    Cursor c = null;
                    try {
                        c = ctx.getContentResolver().query(
                                PREFERRED_APN_URI, null, null, null, null);

                        if (c != null && c.moveToFirst()) {

                            String proxyStr = c.getString(c.getColumnIndex("proxy"));

                            if (proxyStr != null && proxyStr.trim().length() > 0) {
                                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyStr, 80));
                            }
                        }
                    } catch (SecurityException e) {
                        // Reading the preferred APN needs a system permission; without it the
                        // fetch goes without a proxy.
                    } finally {
                        if (c != null)
                            c.close();
                    }
                }
            }

            // A plain http URL yields a connection that is not an HttpsURLConnection, so the cast
            // throws and the catch-all below returns null.
            if (proxy != null)
                connection = (HttpsURLConnection)new URL(urlString).openConnection(proxy);
            else
                connection = (HttpsURLConnection)new URL(urlString).openConnection();

            connection.setRequestMethod("GET");
            // No output: on Android a connection with output turns the GET into a POST.
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.connect();

            // The response code is logged for any status; for an error status, getInputStream
            // below throws IOException and fetch returns null.
            Log.d("digufunnycamera debug", "response code: " + connection.getResponseCode());

            // InputStreamReader without a charset decodes with the platform default.
            reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));

            while (true)
            {
                String str = reader.readLine();
                if (str == null)
                    break;
                // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
                buffer.append(str);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        finally
        {
            // Cleanup runs both on success and on each early null return.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }

            if (connection != null)
                connection.disconnect();
        }

        return buffer.toString();
    }
}
