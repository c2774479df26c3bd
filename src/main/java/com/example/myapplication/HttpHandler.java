/*
 * Performs a blocking HTTP GET and returns the whole response body as one string. Callers such as
 * OTP's background task read a null result as an unreachable server.
 */
package com.example.myapplication;

import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    // GETs the url and returns the body, or null when the call fails
    public String makeServiceCall(String reqUrl) {
        if (reqUrl.startsWith("https:")) {
            VersionCheck.HttpsTrustManager.allowAllSSL();
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes the entire stream a single token; an empty body has no
                // token and yields an empty string instead.
                return s.useDelimiter("\\A").hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e);
            return null;
        }
    }
}
