// Stand-in for the Croshe base framework's CrosheWebView: a WebView that initView() sets up to run
// pages' JavaScript and keep followed links inside itself.
package com.croshe.android.base.views.control;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CrosheWebView extends WebView {

    public CrosheWebView(Context context) {
        super(context);
    }

    public CrosheWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
