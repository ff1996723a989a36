/*
 * Shows a concept text that arrives Base64-encoded in the intent, decoding it as UTF-8 HTML and
 * loading it into a WebView with JavaScript enabled.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ArticleWebViewClient;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

public class CompanyConceptDetailsActivity extends CrosheBaseSlidingActivity {
    private TextView tv_content;
    private WebView webview;

    public static final String EXTRA_DETAILS_CONTENT = "text";
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_concept_details);
        content = getIntent().getStringExtra(EXTRA_DETAILS_CONTENT);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_content = getView(R.id.tv_content);
        webview = getView(R.id.webview);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "理念详情", false);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebViewClient(new ArticleWebViewClient(webview));
        // A null or empty extra leaves the WebView blank.
        if (StringUtils.isNotEmpty(content)) {
            try {
                Base64.Decoder decoder = Base64.getDecoder();
                // The basic java.util.Base64 decoder rejects any character outside the Base64
                // alphabet, so line breaks must be stripped first; this pass removes only "\r\n"
                // pairs.
                byte[] decs = decoder.decode(content.replace("\r\n", ""));
                String codeToString = new String(decs, StandardCharsets.UTF_8);
                if (StringUtils.isNotEmpty(codeToString)) {
                    webview.loadDataWithBaseURL(null, codeToString, "text/html", "utf-8", null);
                }
            } catch (Exception e) {
                // If a bare "\n" remains, or the text is otherwise invalid, the first decode
                // throws IllegalArgumentException and this retry strips every "\n" instead.
                e.printStackTrace();
                try {
                    Base64.Decoder decoder = Base64.getDecoder();
                    byte[] decs = decoder.decode(content.replace("\n", ""));
                    String codeToString = new String(decs, StandardCharsets.UTF_8);
                    if (StringUtils.isNotEmpty(codeToString)) {
                        webview.loadDataWithBaseURL(null, codeToString, "text/html", "utf-8", null);
                    }
                } catch (IllegalArgumentException e2) {
                    // A second failure is only logged, leaving the WebView blank.
                    e2.printStackTrace();
                }
            }
        }
    }

    private void initListener() {
    }
}
