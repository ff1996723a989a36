package com.garsabex.decoration_company.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Links open inside the WebView (the default of a set client); images are fitted to its width once
 * a page has loaded.
 */
public class ArticleWebViewClient extends WebViewClient {
    private final WebView webView;

    public ArticleWebViewClient(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].style.maxWidth='100%';imgs[i].style.height='auto';}})()");
    }
}
