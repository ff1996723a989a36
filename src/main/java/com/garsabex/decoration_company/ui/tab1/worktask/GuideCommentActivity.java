/*
 * Collects a text comment and a star rating and submits them as an evaluation for the code passed
 * in by the caller. The rating bar listener keeps satisfaction in step with the stars. The confirm
 * button calls confirm, which checks the text, shows progress and calls
 * RequestServer.createEvaluation. On success it closes the screen and posts
 * "evaluateSuccessAction" on EventBus for any subscriber.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class GuideCommentActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_CODE = "code";

    private EditText et_content;
    private AppCompatRatingBar ratingbar;

    private String code;
    /**
     * Whole-star rating taken from the bar. It stays 0 until the listener fires for the first
     * time.
     */
    private int satisfaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_comment);

        code = getIntent().getStringExtra(EXTRA_CODE);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_content = (EditText) getView(R.id.et_content);
        ratingbar = (AppCompatRatingBar) getView(R.id.ratingbar);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "确认提交", false);

    }

    private void initListener() {
        ratingbar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a rating of 3.5 stars is stored as 3.
                satisfaction = (int) rating;
            }
        });

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    private void confirm() {
        String content = et_content.getText().toString();
        // Empty text stops here with a prompt, before any request is made. Text made only of
        // spaces still passes, because isEmpty does not trim.
        if (StringUtils.isEmpty(content)) {
            toast("请输入点评意见");
            return;
        }
        showProgress("评价……");
        // The server receives one less than the stored stars: for example, 4 stars are sent as 3.
        RequestServer.createEvaluation(code, satisfaction - 1,
                content, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String message, Object data) {
                        super.onCallBack(isSuccess, message, data);
                        // Progress is hidden and the server's message is shown on both outcomes.
                        // Only a success closes the screen and posts the event.
                        hideProgress();
                        toast(message);
                        if (isSuccess) {
                            finish();
                            EventBus.getDefault().post("evaluateSuccessAction");
                        }
                    }
                });
    }
}
