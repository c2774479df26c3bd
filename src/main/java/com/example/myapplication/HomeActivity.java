/*
 * Shows the home screen: puts the location passed in the starting intent into a text view and
 * loads a web page whose query carries the intent's imei and number extras, with JavaScript and
 * DOM storage switched on. Back walks the web view's history and closes the screen once none is
 * left.
 */
package com.example.myapplication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class HomeActivity extends AppCompatActivity {

    WebView browser;
    TextView tvForLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tvForLocation=findViewById(R.id.tvForLocation);
        browser=findViewById(R.id.browser);
        Intent intent=getIntent();
        String imei=intent.getStringExtra("imei");
        tvForLocation.setText(intent.getStringExtra("location"));
        WebSettings webSettings= browser.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A missing imei becomes an empty value and only the number is URL-encoded, so the number
        // 9000000001 gives mobile=9000000001.
        browser.loadUrl("https://www2.app-host.example/mobileapp/index1.jsp?imei="+(imei!=null?imei:"")+
                "&mobile="+Uri.encode(intent.getStringExtra("number")));
    }

    @Override
    public void onBackPressed() {
        if(browser.canGoBack())
            browser.goBack();
        else
            finish();
    }
}
