/*
 * Shows a server-rendered style page in a web view with JavaScript enabled. Type 0 loads the
 * sketch style page, and any other type loads the design style page; both are keyed by the id from
 * the intent. A JavaScript bridge object is then registered under the name injectedObject.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.webkit.WebSettings;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.views.control.CrosheWebView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.js.MyJavascriptInterface;

public class ProgrammeStyleActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_SKETCH_ID = "id";
    public static final String EXTRA_TYPE = "type";
    private CrosheWebView webView;
    private int sketchId;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme_style);

        sketchId = getIntent().getIntExtra(EXTRA_SKETCH_ID, 0);
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        webView = getView(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The single id extra is sent as sketchId or designId depending on type, and a missing
        // type extra reads as 0, the sketch page.
        if (type == 0) {
            webView.loadUrl("https://back.decoration.example/interface/send/single/getSendSketchStyle?sketchId=" + sketchId);
        } else {
            webView.loadUrl("https://back.decoration.example/interface/send/single/getSendDesignStyle?designId=" + sketchId);
        }
        webView.initView();
        webView.addJavascriptInterface(new MyJavascriptInterface(this), "injectedObject");
    }
}
