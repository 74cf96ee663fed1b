/*
 * Opens the page named by the "url" extra inside the app, with JavaScript and DOM storage on, and
 * shows each loaded page's own title in the title bar instead of a fixed one.
 */
package com.sytatro.quanliao.ui.main.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/**
 * An in-app page from its "url" extra; the title bar shows the page's own title.
 */
public class InnerWebViewActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void processLogic() {
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A WebViewClient makes link taps load inside this WebView rather than handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called whenever the page reports a title, so following a link updates the bar to
                // the new page's title.
                setActivityTitle(title);
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
