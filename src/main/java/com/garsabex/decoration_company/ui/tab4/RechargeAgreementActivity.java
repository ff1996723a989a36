/*
 * Shows a titled web page loaded from the server. The caller passes the header title in
 * EXTRA_PAGE_TITLE and a number in EXTRA_TARGET_TYPE, and the number becomes the keyOrdinal query
 * value of the loaded page. RechargeActivity opens this screen with 19 for its recharge service
 * agreement.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ArticleWebViewClient;

//充值协议
public class RechargeAgreementActivity extends CrosheBaseSlidingActivity {
    private WebView webView;
    public static final String EXTRA_PAGE_TITLE = "page_title";
    public static final String EXTRA_TARGET_TYPE = "target_type";
    private String page_title;
    private int targetType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_agreement);
        page_title = getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        // A missing target type defaults to 0, and 0 is still sent as keyOrdinal.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE,0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        webView = (WebView) getView(R.id.webView);
    }

    private void initData() {
        // The title comes straight from the intent extra read in onCreate.
        HeadUntils.setHeadAndBack(this,page_title,false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webView.setVerticalScrollBarEnabled(false);    //垂直方向上的滚动条是否有
        webView.setWebViewClient(new ArticleWebViewClient(webView));
        // The target type is appended as the keyOrdinal value, so each number selects a different
        // page.
        webView.loadUrl("https://company.example/interface/common/getSummaryInfo?keyOrdinal=" + targetType);
    }

    private void initListener() {
    }
}
