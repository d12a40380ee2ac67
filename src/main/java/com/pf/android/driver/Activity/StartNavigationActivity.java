/*
 * Shows a fixed route between two coordinate pairs in an in-app WebView, with JavaScript and
 * automatic image loading turned on. Each link the page follows is loaded back into the same view
 * and not handed to another app.
 */
package com.pf.android.driver.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pf.android.driver.R;

public class StartNavigationActivity extends AppCompatActivity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startnavigation);
        webView = (WebView) findViewById(R.id.startnavigate);
        webView.setWebViewClient(new NavigationWebClient());
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl("https://maps.google.com/maps?saddr=19.0473,73.0699&&daddr=19.2183,72.9781");
    }

    /**
     * Returning true after loadUrl keeps every navigation inside this WebView instead of leaving
     * it to the system.
     */
    private class NavigationWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
