/*
 * Support tab that inflates its layout, loads ApiConstants.faqUrl into the WebView each time its
 * view is created, and returns the inflated root.
 */
package com.pf.android.driver.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pf.android.driver.R;
import com.pf.android.driver.b.ApiConstants;

/**
 * Support tab: shows the FAQ page inside a WebView.
 */
public class HelpMeFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_help_me, container, false);
        WebView webView = (WebView) rootView.findViewById(R.id.webview_help);
        // Setting a WebViewClient keeps links the page follows inside this view instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(ApiConstants.faqUrl);
        return rootView;
    }
}
