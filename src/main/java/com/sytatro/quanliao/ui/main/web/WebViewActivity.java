/*
 * Shows the page from the "url" extra under the fixed title from the "title" extra; unlike
 * InnerWebViewActivity it does not enable DOM storage or follow page titles.
 */
package com.sytatro.quanliao.ui.main.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/**
 * A web page with the title it is given (extras "url" and "title").
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void processLogic() {
        setActivityTitle(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, tapped links would leave the app for an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
