/*
 * Fetches one question-and-answer entry by the id in its intent and shows the answer in a WebView.
 * For answerType 0 the answer holds HTML, which is rendered directly. For any other type it holds
 * a path, which is appended to ServerUrl.MAIN_URL and loaded as a page. initData sets up the
 * WebView before initListener sends the request.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AnswerEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.server.ServerUrl;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.ArticleWebViewClient;

//问答详情
public class QuestionAndAnswerDetailActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_ID = "id";
    private WebView webview;
    private int id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer_detail);
        // If the extra is missing the id defaults to 0, and 0 is still sent to the server.
        id = getIntent().getIntExtra(EXTRA_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        webview = (WebView) getView(R.id.webview);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"百问百答详情",false);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webview.setVerticalScrollBarEnabled(false);    //垂直方向上的滚动条是否有
        webview.setWebViewClient(new ArticleWebViewClient(webview));
    }


    private void initListener() {
        showProgress("加载中……");
        RequestServer.getQuestionsInfo(id, new SimpleHttpCallBack<AnswerEntity>() {
            @Override
            public void onCallBackEntity(boolean status, String errorMessage, AnswerEntity load) {
                super.onCallBackEntity(status, errorMessage, load);
                // The progress message is hidden on every response. On failure, or when there is
                // no entry, the WebView stays empty.
                hideProgress();
                if (status && load != null) {
                    if(load.getAnswerType() == 0){
                        // The HTML string is loaded with no base URL, and its content type and
                        // encoding are declared explicitly.
                        webview.loadDataWithBaseURL(null, load.getAnswer(),"text/html", "utf-8", null);                    }else {
                        // Video and other non-zero types use the answer as a server-relative path.
                        webview.loadUrl(ServerUrl.MAIN_URL + load.getAnswer());
                    }
                }
            }
        });
    }
}
