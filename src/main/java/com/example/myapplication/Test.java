/*
 * Shows a fixed server page in a JavaScript-enabled WebView and keeps a connectivity-change
 * receiver registered while the activity lives. onCreate loads the page, registers the receiver
 * and, when no network is active, closes itself and opens NoInternetError; onDestroy unregisters
 * that same receiver, so the two calls must stay paired. The WebViewClient refuses pages with
 * certificate errors, and Back walks the WebView history before closing.
 */
package com.example.myapplication;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class Test extends AppCompatActivity {

    WebView browser;
    private BroadcastReceiver receiver;
    private IntentFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        browser=findViewById(R.id.browser);
        browser.zoomIn();
        WebSettings webSettings= browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        browser.zoomIn();

        // The query string carries fixed imei and mobile values, so every launch requests the same
        // page.
        browser.loadUrl("https://www2.app-host.example/mobileapp/index1.jsp?imei=                " +
                "&mobile=9000000000" );

       filter = new IntentFilter();
        // The receiver is registered before the connectivity check, so it is registered even when
        // the activity closes at once, and onDestroy can still unregister it.
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetworkChangeReceiver();
        registerReceiver(receiver, filter);
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        // A null NetworkInfo means no active network; finish() only marks the activity to close,
        // so the rest of onCreate still runs.
        if (netInfo == null || !netInfo.isConnectedOrConnecting()) {
            finish();
            Intent mIntent = new Intent(this,NoInternetError.class);
            startActivity(mIntent);
        }

        browser.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            System.out.println("description "+description);
        }

             @Override
             public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                 System.out.println("description "+handler);
                 // Cancelling the handler stops the load whenever the certificate fails
                 // validation, so no page with an SSL error is shown.
                 handler.cancel();
             }
         });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public void onBackPressed() {

        // Back first steps through pages visited inside the WebView and closes the activity only
        // when there is no earlier page.
        if(browser.canGoBack()) {
            System.out.println("back presses");
            browser.goBack();
        }
        else {
            System.out.println("back presses finish");
            finish();
        }
    }
}
