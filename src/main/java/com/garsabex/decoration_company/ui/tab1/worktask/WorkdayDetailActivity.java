/*
 * Shows one daily work plan, or one guidance record when the intent flag is set, loaded by the
 * plan code passed in the intent. onCreate reads both extras, initView binds the views, initData
 * sets the title, shows or hides the guidance block and sends the detail request, and initListener
 * wires the guidance button. A single WorkPlanEntity from the response fills the text fields, the
 * photo strip, the review list and the helper text. An "evaluateSuccessAction" string event
 * re-sends the same request, and destroying the screen posts "refreshUnReadCountAction" on the
 * default EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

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
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 日计划-指导-详情
 */
public class WorkdayDetailActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the plan code; the code is sent to whichever detail request isGuide selects,
     * and is forwarded to GuideCommentActivity under the literal "code", which is the same string.
     */
    public static final String EXTRA_JOB_PLAN_CODE = "code";
    /**
     * Intent key for the mode flag; when it is absent onCreate reads false, so plan mode is the
     * default.
     */
    public static final String EXTRA_IS_GUIDE_DETAILS = "is_guide_detail";

    private TextView tv_plan_name;
    private TextView tv_plan_time;
    private TextView tv_selected_type;
    private TextView tv_work_content;
    private TextView tv_auxiliary_tools;
    private TextView tv_colla_matter;
    private TextView tv_work_address;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_work_dimension;
    private TextView tv_xiezuo;
    private FlexboxLayout flexbox_path;
    private FlexboxLayout flexbox_xiezuo;


    /**
     * ll_guide is visible only in guidance mode; ll_comment wraps the review section, and
     * ll_comment_container receives one inflated row per review.
     */
    private LinearLayout ll_guide;
    private LinearLayout ll_img;
    private LinearLayout ll_comment_container;
    private LinearLayout ll_comment;

    private String jobPlanCode;
    private boolean isGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_workday_detail);

        // Both values are read before initData runs, because the title, the guidance block and the
        // choice of request all depend on them.
        jobPlanCode = getIntent().getStringExtra(EXTRA_JOB_PLAN_CODE);
        isGuide = getIntent().getBooleanExtra(EXTRA_IS_GUIDE_DETAILS,false);
        isEvent = true;
        // initView must run before initData, since the request callback writes into the fields it
        // binds.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 计划名称
        tv_plan_name = getView(R.id.tv_plan_name);
        // 计划时间
        tv_plan_time = getView(R.id.tv_plan_time);
        // 类别
        tv_selected_type = getView(R.id.tv_selected_type);
        // 工作内容
        tv_work_content = getView(R.id.tv_work_content);
        // 辅助工具
        tv_auxiliary_tools = getView(R.id.tv_auxiliary_tools);
        //  协作事宜
        tv_colla_matter = getView(R.id.tv_colla_matter);
        // 施工地点
        tv_work_address = getView(R.id.tv_work_address);
        // 开始时间
        tv_start_time = getView(R.id.tv_start_time);
        // 结束时间
        tv_end_time = getView(R.id.tv_end_time);
        // 工作维度
        tv_work_dimension = getView(R.id.tv_work_dimension);
        // 协作人员
        tv_xiezuo = getView(R.id.tv_xiezuo);

        ll_guide = getView(R.id.ll_guide);
        ll_comment = getView(R.id.ll_comment);
        ll_comment_container = getView(R.id.ll_comment_container);
        ll_img = getView(R.id.ll_img);
        flexbox_path = getView(R.id.flexbox_path);
        flexbox_xiezuo = getView(R.id.flexbox_xiezuo);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The title is chosen by mode, for example "指导详情" when isGuide is true and "计划详情"
        // otherwise.
        HeadUntils.setHeadAndBack(this, isGuide?"指导详情":"计划详情",false);
        ll_guide.setVisibility(isGuide?View.VISIBLE:View.GONE);
        showDeatilData();
    }

    /**
     * 初始化事件
     */
    private void initListener() {
        // The activity itself is the listener, so the tap arrives in onClick below.
        findViewById(R.id.btn_guide).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_guide:
                getActivity(GuideCommentActivity.class).putExtra("code",jobPlanCode)
                        .startActivity();
                break;
        }
    }

    /**
     * 获取详情
     */
    private void showDeatilData() {
        // One callback serves both endpoints, so both must answer with the same WorkPlanEntity
        // shape.
        SimpleHttpCallBack callBack = new SimpleHttpCallBack<WorkPlanEntity>() {
            @Override
            public void onCallBackEntity(boolean requestStatus, String hintMsg, WorkPlanEntity entity) {
                super.onCallBackEntity(requestStatus, hintMsg, entity);
                // On a failed request or a null entity nothing is touched, so the views keep
                // whatever they showed before, which is empty on first load and the old data on a
                // refresh.
                if (requestStatus&&entity!=null){
                    initValue(entity);
                    showImgs(entity.getJobThatPhoto());
                    showComment(entity.getReview());
                    tv_xiezuo.setText(entity.getHelpList());
                }
            }
        };
        // Guidance mode asks the guidance endpoint and plan mode asks the plan endpoint, both with
        // the same code and callback.
        if (isGuide){
            RequestServer.showJobGuideDetails(jobPlanCode,callBack);
        }else {
            RequestServer.showJobPlanDetails(jobPlanCode,callBack);
        }

    }

    /**
     * 设置布局
     * @param entity
     */
    private void initValue(WorkPlanEntity entity) {
        tv_plan_name.setText(entity.getPlanName());
        tv_plan_time.setText(entity.getPlanTime());
        tv_selected_type.setText(entity.getPlanLabelTypeStr());
        tv_work_content.setText(entity.getPlanContent());
        tv_auxiliary_tools.setText(entity.getAuxiliaryTool());
        tv_colla_matter.setText(entity.getCooperationMatters());
        tv_work_address.setText(entity.getJobAddress());
        tv_start_time.setText(entity.getJobPlanStartTime());
        tv_end_time.setText(entity.getJobPlanEndTime());
        tv_work_dimension.setText(entity.getJobLatitudeStr());
    }

    /**
     * 显示图片
     * @param list
     */
    private void  showImgs(List<FileEntity> list) {
        // The list is always built and passed on, so with null or zero photos ll_img is hidden and
        // UploadUtils.showImgs still receives an empty list.
        List<String> strings = new ArrayList<>();
        if (list!=null&&list.size()>0){
            ll_img.setVisibility(View.VISIBLE);
            for (FileEntity fileEntity:list){
                // Only the URL of each FileEntity is kept, in server order.
                strings.add(fileEntity.getFilePathUrl());
            }
        }else {
            ll_img.setVisibility(View.GONE);
        }
        UploadUtils.showImgs(context,flexbox_path,strings);
    }

    /**
     * 设置评论
     * @param list
     */
    private void showComment(List<EvaluateEntity> list) {
        // Clearing first keeps a refresh after "evaluateSuccessAction" from appending the same
        // reviews a second time.
        ll_comment_container.removeAllViews();
        if (list!=null&&list.size()>0){
            // ll_comment is only made visible in guidance mode; in plan mode with, say, two
            // reviews, two rows are added but ll_comment keeps its layout visibility, while an
            // empty or null list hides it in either mode.
            if (isGuide){
                ll_comment.setVisibility(View.VISIBLE);
            }
            for (EvaluateEntity evaluateEntity : list){
                // Inflated without a parent, so the item root's layout_ attributes are not applied
                // and addView gives it the container's default parameters.
                View rootView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_view, null);
                TextView tv_comment_name = rootView.findViewById(R.id.tv_comment_name);
                TextView tv_comment = rootView.findViewById(R.id.tv_comment);
                AppCompatRatingBar ratingbar = rootView.findViewById(R.id.ratingbar);
                // The reviewer name is prefixed with the fixed label "点评人：".
                tv_comment_name.setText("点评人："+evaluateEntity.getEvaluationName());
                tv_comment.setText(evaluateEntity.getEvaluationContent());
                ratingbar.setRating(evaluateEntity.getEvaluationScore());
                ratingbar.setClickable(false);
                ll_comment_container.addView(rootView);
            }
        }else {
            ll_comment.setVisibility(View.GONE);
        }
    }

    /**
     * 评价成功后刷新详情
     * @param action
     */
    @Subscribe
    public void onEvent(String action){
        // Any other action string is ignored; this one re-runs the whole detail request, which
        // rebuilds images and reviews.
        if ("evaluateSuccessAction".equals(action)){
            showDeatilData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, in both modes, after the base class has finished its own
        // teardown.
        EventBus.getDefault().post("refreshUnReadCountAction");
    }
}
