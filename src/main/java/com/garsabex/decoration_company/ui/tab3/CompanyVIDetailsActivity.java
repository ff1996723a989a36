/*
 * Shows a VI item passed in by intent extras: Base64-encoded HTML is decoded into a WebView and
 * the comment count is shown. A tap on the evaluate row opens CompanyviEvaluateActivity for the
 * same learningId with type 0.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ArticleWebViewClient;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.apache.commons.lang3.StringUtils;

public class CompanyVIDetailsActivity extends CrosheBaseSlidingActivity {

    private WebView webview;
    private String content;
    private TextView tv_comment_count, tv_content;
    private int commentCount,learningId;

    /**
     * Intent keys read in onCreate; a missing count or learningId falls back to 0, and missing
     * content leaves the WebView blank.
     */
    public static final String EXTRA_COMMENT_COUNT = "count";
    public static final String EXTRA_VI_CONTENT = "content";
    public static final String EXTRA_LEARNING_ID = "learningId";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_v_i_details);
        content = getIntent().getStringExtra(EXTRA_VI_CONTENT);
        learningId = getIntent().getIntExtra(EXTRA_LEARNING_ID, 0);
        commentCount = getIntent().getIntExtra(EXTRA_COMMENT_COUNT, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_content = (TextView) getView(R.id.tv_content);
        tv_comment_count = (TextView) getView(R.id.tv_comment_count);
        webview = (WebView) getView(R.id.webview);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "VI详情", false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webview.setVerticalScrollBarEnabled(false);
        webview.setWebViewClient(new ArticleWebViewClient(webview));
        tv_comment_count.setText(String.valueOf(commentCount));
        // content is expected to hold Base64 of UTF-8 HTML. The basic java.util.Base64 decoder
        // rejects line breaks, so CRLF pairs are stripped first; if decoding still fails, e.g.
        // because the text wraps with bare \n, the retry strips \n instead.
        if (StringUtils.isNotEmpty(content)) {
            try {
                String htmlExperience = new String(Base64.getDecoder().decode(content.toString().replace("\r\n", "")), StandardCharsets.UTF_8);
                if (StringUtils.isNotEmpty(htmlExperience)) {
                    // A null base URL loads the HTML as about:blank, so relative links inside it
                    // have no page to resolve against.
                    webview.loadDataWithBaseURL(null, htmlExperience, "text/html", "utf-8", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    String htmlExperience = new String(Base64.getDecoder().decode(content.toString().replace("\n", "")), StandardCharsets.UTF_8);
                    if (StringUtils.isNotEmpty(htmlExperience)) {
                        webview.loadDataWithBaseURL(null, htmlExperience, "text/html", "utf-8", null);
                    }
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void initListener() {
        findViewById(R.id.ll_evaluate).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_evaluate:
                // Passes the learningId that came with this screen's intent on to the evaluation
                // screen.
                getActivity(CompanyviEvaluateActivity.class).putExtra("learningId",learningId).putExtra("type",0).startActivity();
                break;
            default:
                break;
        }
    }

}
