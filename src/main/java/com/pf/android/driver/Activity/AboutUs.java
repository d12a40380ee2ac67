/*
 * Activity that sets its layout and loads ApiConstants.indexUrl into its WebView with JavaScript
 * turned on.
 */
package com.pf.android.driver.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;

/**
 * Shows the company's page inside a WebView.
 */
public class AboutUs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        WebView webView = (WebView) findViewById(R.id.webview_about);
        // With a WebViewClient set, links the page follows open inside this WebView rather than in
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiConstants.indexUrl);
    }
}
