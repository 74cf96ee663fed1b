/*
 * Shows a remote web page in a WebView with JavaScript turned on and an AndroidJs object exposed
 * to the page's scripts. processLogic configures the view and loads the page once. The chrome
 * client passes title and progress changes to the default handling and intercepts file picker
 * requests.
 */
package com.sytatro.quanliao.ui.main.web

import android.net.Uri
import android.os.Build
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_idea.*

class IdeaFragment : BaseFragment() {
    override fun getLayout(inflater: LayoutInflater): View{
        return layoutInflater.inflate(R.layout.fragment_idea,null )
    }

    override fun processLogic() {
        wv.setWebChromeClient(MyWebChromeClient())

        // The cast requires the host activity to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        wv.addJavascriptInterface(AndroidJs(activity as AppCompatActivity), "AndroidJs")
        val settings = wv.getSettings()
//        settings.setAppCacheEnabled(true)
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        // The check is strictly above 21, so on API 21 the mixed content mode stays at the WebView
        // default and is only set from API 22 up.
        if (Build.VERSION.SDK_INT > 21) {
            wv.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW)

        }
        settings.setLoadWithOverviewMode(true)
        // DOM storage lets the page keep data in localStorage and sessionStorage between its
        // scripts.
        settings.setDomStorageEnabled(true)
        settings.setAllowFileAccess(true)
        settings.setBlockNetworkImage(false)
        // The wide viewport and overview mode together let the page's viewport meta tag set the
        // width, zoomed out to fit the screen.
        settings.setUseWideViewPort(true)
        //自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        wv.loadUrl("https://web.example/#/")


    }


    override fun onResume() {
        super.onResume()
    }


    class MyWebChromeClient : WebChromeClient() {

        override fun onReceivedTitle(view: WebView, title: String) {

            super.onReceivedTitle(view, title)
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        // Claims the request without opening a chooser
        override fun onShowFileChooser(
            webView: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            return true
        }
    }
}
