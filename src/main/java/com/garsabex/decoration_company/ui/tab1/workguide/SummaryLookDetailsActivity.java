/*
 * Shows one work summary, looked up by the code passed in the launching intent, with its fields,
 * attached images and reviews. onCreate binds the views, sets the header and starts one detail
 * request. The request's callback fills the text, image and review sections and stores the
 * summary's content for the explanation screen. Clicks open either the guide screen with the same
 * code or the explanation screen. An "evaluateSuccessAction" event repeats the request so the
 * screen is refreshed.
 */
package com.garsabex.decoration_company.ui.tab1.workguide;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.EvaluateEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.SummaryEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ExplainActivity;
import com.garsabex.decoration_company.ui.tab1.worktask.GuideCommentActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SummaryLookDetailsActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key holding the summary code; the same "code" key is used again when the code
     * is passed on to GuideCommentActivity.
     */
    public final static String EXTRA_WORK_PLAN_CODE = "code";
    private TextView tv_summary_title,tv_summary_time,tv_summary_type,tv_department,tv_timeType;
    private LinearLayout ll_img,ll_comment,ll_comment_container,ll_guide;
    private FlexboxLayout flexbox_path;
    //私有属性
    private String summaryCode,conclusionContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_look_details);
        // If the extra is missing, summaryCode is null and that null is still sent to the detail
        // request and the guide screen.
        summaryCode = getIntent().getStringExtra(EXTRA_WORK_PLAN_CODE);
        isEvent=true;
        // Views are bound before initData starts the request, because the request's callback
        // writes into these fields.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_summary_title = (TextView) getView(R.id.tv_summary_title);
        tv_summary_time = (TextView) getView(R.id.tv_summary_time);
        tv_summary_type = (TextView) getView(R.id.tv_summary_type);
        tv_department = (TextView) getView(R.id.tv_department);
        tv_timeType = (TextView) getView(R.id.tv_timeType);
        ll_img = (LinearLayout) getView(R.id.ll_img);
        ll_comment = (LinearLayout) getView(R.id.ll_comment);
        ll_comment_container = (LinearLayout) getView(R.id.ll_comment_container);
        ll_guide = (LinearLayout) getView(R.id.ll_guide);
        flexbox_path = (FlexboxLayout) getView(R.id.flexbox_path);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "总结详情", false);
        showDetails();
    }

    private void initListener() {
        findViewById(R.id.ll_work_summary).setOnClickListener(this);
        findViewById(R.id.btn_guide).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the two ids registered in initListener reach this switch; other ids do nothing
        // beyond the superclass handling.
        switch (v.getId()) {
            case R.id.btn_guide://指导
                getActivity(GuideCommentActivity.class).putExtra("code", summaryCode).startActivity();
                break;
            case R.id.ll_work_summary://总结说明
                getActivity(ExplainActivity.class).putExtra("type", 1)
                        .putExtra("page_title", "总结说明")
                        .putExtra("explain", conclusionContent)
                        .startActivity();
                break;
        }
    }

    /**
     * 详情
     */
    private void showDetails() {
        // The callback changes the screen only on success with a non-null entity. On failure, or
        // with no data, every section keeps what it showed before, which is the layout default on
        // first load.
        RequestServer.showSelectConclusionDetails(summaryCode, new SimpleHttpCallBack<SummaryEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String errorMsg, SummaryEntity entity) {
                super.onCallBackEntity(isSuccess, errorMsg, entity);
                if (isSuccess&&entity!=null){
                    initValue(entity);
                    showImgs(entity.getConclusionImgs());
                    showComment(entity.getReview());
                }
            }
        });
    }

    private void initValue(SummaryEntity entity) {
        conclusionContent=entity.getConclusionContent();
        tv_summary_type.setText(entity.getSummarizeTypeStr());
        tv_department.setText(entity.getDepartmentName());
        tv_timeType.setText(entity.getConclusionTypeStr());
        tv_summary_title.setText(entity.getConclusionTitle());
        tv_summary_time.setText(entity.getConclusionTime());
    }

    /**
     * Collects one URL per file, in list order, for display. For example, two files give two URLs
     * drawn into flexbox_path. A null or empty list only hides the image section.
     */
    private void showImgs(List<FileEntity> fileEntities) {
        List<String> imgs=new ArrayList<>();
        if (fileEntities!=null&&fileEntities.size()>0){
            ll_img.setVisibility(View.VISIBLE);
            for (FileEntity entity:fileEntities){
                imgs.add(entity.getFilePathUrl());
            }
            UploadUtils.showImgs(context,flexbox_path,imgs);
        }else {
            ll_img.setVisibility(View.GONE);
        }
    }


    private void showComment(List<EvaluateEntity> evaluates) {
        // The container is cleared first, so a reload triggered by onEvent replaces the review
        // rows instead of adding a second copy.
        ll_comment_container.removeAllViews();
        // The guide section and the review section are shown one at a time: any review hides the
        // guide section, and no reviews shows it and hides the review section.
        if (evaluates != null && evaluates.size() > 0) {
            ll_guide.setVisibility(View.GONE);
            ll_comment.setVisibility(View.VISIBLE);
            for (EvaluateEntity evaluate : evaluates) {
                // Each review gets its own inflated row, filled with the reviewer name, the text
                // and the score, then appended in list order.
                View view = LayoutInflater.from(context).inflate(R.layout.item_evaluate_view, null);
                TextView tv_comment_name = (TextView) view.findViewById(R.id.tv_comment_name);
                TextView tv_comment_content = (TextView) view.findViewById(R.id.tv_comment);
                AppCompatRatingBar ratingbar= (AppCompatRatingBar) view.findViewById(R.id.ratingbar);
                tv_comment_name.setText("点评人："+evaluate.getEvaluationName());
                tv_comment_content.setText(evaluate.getEvaluationContent());
                ratingbar.setRating(evaluate.getEvaluationScore());
                // The rating bar is made non-clickable so it only displays the stored score.
                ratingbar.setClickable(false);
                ll_comment_container.addView(view);
            }
        } else {
            ll_guide.setVisibility(View.VISIBLE);
            ll_comment.setVisibility(View.GONE);
        }
    }
    @Subscribe
    public void onEvent(String action) {
        // Only this exact action string reloads the details; any other string posted as an event
        // is ignored.
        if ("evaluateSuccessAction".equals(action)) {
            showDetails();
        }
    }
}
