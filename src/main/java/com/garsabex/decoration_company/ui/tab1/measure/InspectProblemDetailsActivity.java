/*
 * Shows one problem of an inspection together with its site card, the inspection header and the
 * handling already recorded for it. onCreate reads the problem id, site state and site code from
 * the intent. initData first requests the site info to learn projectManager, then requests the
 * problem, whose reply fills the site card, the inspection fields and the problem section.
 * showProblem uses projectManager and the problem state to choose between the handling result and
 * the dispose button bar. The dispose button opens InspectFeedbackActivity in problem mode; the
 * "refreshInspectProblem" string it posts on success makes onEvent rerun both requests.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.InspectDetailEntity;
import com.garsabex.decoration_company.entity.InspectEntity;
import com.garsabex.decoration_company.entity.ProblemEntity;
import com.garsabex.decoration_company.entity.SiteDetailEntity;
import com.garsabex.decoration_company.entity.SiteEntity;
import com.garsabex.decoration_company.entity.WorkuserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * @Description 巡各个问题详情
 */
public class InspectProblemDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent keys read in onCreate. The site code and state go to the site request; the problem id
     * goes to the problem request and to the dispose screen.
     */
    public static final String EXTRA_SITE_CODE = "site_code";//工地编码
    public static final String EXTRA_PROBLEM_ID = "problem_id";//问题id
    public static final String EXTRA_SITE_STATE = "site_state";//工地状态

    private ImageView img_cover;

    private TextView tv_site_type;
    private TextView tv_name;
    private TextView tv_time;
    private TextView tv_start_time;
    private TextView tv_inspect_state;
    private TextView tv_plan_time;

    private TextView tv_inspect_type;
    private TextView tv_inspect_name;
    private TextView tv_inspect_user;

    private TextView tv_feedback;
    private TextView tv_feedback_user;
    private TextView tv_feedback_content;

    /**
     * Filled by showProblem with the name, prefixed by "问题：", and the content of the single
     * problem.
     */
    private TextView tv_problem_name;
    private TextView tv_problem_remarks;

    private LinearLayout ll_feedback;
    private LinearLayout ll_bottom;

    private FlexboxLayout flexbox_tag;
    private FlexboxLayout flexbox_feedback;
    /**
     * flexbox_problem shows the problem's images and flexbox_feedback the images of its handling.
     */
    private FlexboxLayout flexbox_problem;

    private int problemId;
    private int siteState;//工地状态
    private String siteCode;//工地编码
    /**
     * Starts at 0, which showProblem treats like any value other than -1, so the button bar can
     * appear before a site reply has set it.
     */
    private int projectManager;//-1 表示非项目经理监理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_problem_details);
        // Missing extras fall back to 0 for both ints; the site code may be null.
        problemId = getIntent().getIntExtra(EXTRA_PROBLEM_ID, 0);
        siteState = getIntent().getIntExtra(EXTRA_SITE_STATE, 0);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_site_type = getView(R.id.tv_site_type);
        tv_name = getView(R.id.tv_name);
        tv_time = getView(R.id.tv_time);
        tv_start_time = getView(R.id.tv_start_time);
        tv_inspect_state = getView(R.id.tv_inspect_state);
        tv_plan_time = getView(R.id.tv_plan_time);

        tv_inspect_type = getView(R.id.tv_inspect_type);
        tv_inspect_name = getView(R.id.tv_inspect_name);
        tv_inspect_user = getView(R.id.tv_inspect_user);

        tv_feedback = getView(R.id.tv_feedback);
        tv_feedback_user = getView(R.id.tv_feedback_user);
        tv_feedback_content = getView(R.id.tv_feedback_content);

        tv_problem_name = getView(R.id.tv_problem_name);
        tv_problem_remarks = getView(R.id.tv_problem_remarks);

        ll_feedback = getView(R.id.ll_feedback);
        ll_bottom = getView(R.id.ll_bottom);

        flexbox_tag = getView(R.id.flexbox_tag);
        flexbox_feedback = getView(R.id.flexbox_feedback);
        flexbox_problem = getView(R.id.flexbox_problem);

        img_cover = getView(R.id.img_cover);
    }

    private void initData() {
        // The problem request below starts only after this request finishes. projectManager is set
        // from the response; it stays as it was if the request fails.
        RequestServer.constructSiteInfo(siteCode, siteState, new SimpleHttpCallBack<ConSiteEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, ConSiteEntity consiteEntity) {
                super.onCallBackEntity(success, message, consiteEntity);
                if (success && consiteEntity != null) {
                    projectManager = consiteEntity.getProjectManager();
                }
                // Runs after the site request whether or not it succeeded, so the problem is still
                // shown after a failed site request.
                RequestServer.showInspectProblemInfo(problemId, new SimpleHttpCallBack<InspectDetailEntity>() {
                    @Override
                    public void onCallBackEntity(boolean success, String message, InspectDetailEntity inspectDetailEntity) {
                        super.onCallBackEntity(success, message, inspectDetailEntity);
                        // A failed or null reply leaves every section as it was. Here the reply's
                        // single problem model, not a list, feeds showProblem.
                        if (success && inspectDetailEntity != null) {
                            bindData(inspectDetailEntity.getSiteModel());
                            inspectData(inspectDetailEntity.getInspectModel());
                            showProblem(inspectDetailEntity.getProblemModel());
                        }
                    }
                });
            }
        });
    }

    private void initListener() {
        findViewById(R.id.btn_dispose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes only the problem id, so the feedback screen's inspection id stays -1 and
                // it sends the problem-update request.
                getActivity(InspectFeedbackActivity.class)
                        .putExtra(InspectFeedbackActivity.EXTRA_PROBLEM_ID, problemId)
                        .startActivity();
            }
        });
    }

    /**
     * A null entity changes nothing. A null site info skips the card fields, but the staff tags
     * are still drawn.
     */
    private void bindData(SiteDetailEntity entity) {
        if (entity != null) {
            SiteEntity siteInfo = entity.getSiteInfo();
            if (siteInfo != null) {
                ImageUtils.displayImage(img_cover, siteInfo.getSiteImgUrl(), R.mipmap.logo);
                tv_site_type.setText(siteInfo.getSiteStateStr());
                tv_name.setText(siteInfo.getCommunity());
                tv_start_time.setText(siteInfo.getUserName());
                tv_plan_time.setText(siteInfo.getUserPhone());

                // States 0 to 3 each pick a label background; other values keep the current one.
                switch (siteInfo.getSiteState()) {
                    case 0:
                        tv_site_type.setBackgroundColor(Color.parseColor("#A1A1A1"));
                        break;
                    case 1:
                        tv_site_type.setBackgroundColor(Color.parseColor("#3ECCA8"));
                        break;
                    case 2:
                        tv_site_type.setBackgroundColor(Color.parseColor("#E95A6D"));
                        break;
                    case 3:
                        tv_site_type.setBackgroundColor(getColor(R.color.colorPrimary));
                        break;
                }
            }
            showUserTag(entity.getSiteRelationList());
        }
    }

    /**
     * 项目经理/监理 标签显示
     *
     * @param siteRelationList
     */
    private void showUserTag(List<WorkuserEntity> siteRelationList) {
        // Cleared first so a reload after "refreshInspectProblem" does not double the tags.
        flexbox_tag.removeAllViews();
        if (siteRelationList != null && siteRelationList.size() > 0) {
            for (int i = 0; i < siteRelationList.size(); i++) {
                WorkuserEntity entity = siteRelationList.get(i);
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
                textView.setBackground(getDrawable(R.drawable.login_bg));
                // 40 pixels converted to sp, so the size follows the device's density.
                textView.setTextSize(DensityUtils.px2sp(40));
                // Type "0" is prefixed "项目经理" and "1" "监理"; other types keep the layout's default
                // text.
                if (entity.getWorkType().equals("0")) {
                    textView.setText("项目经理" + entity.getWorkName());
                } else if (entity.getWorkType().equals("1")) {
                    textView.setText("监理" + entity.getWorkName());
                }
                FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 5 dp on the left and top only, so tags in a row sit 5 dp apart.
                param.setMargins(DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0, 0);
                textView.setLayoutParams(param);
                flexbox_tag.addView(textView);

            }
        }
    }

    /**
     * 显示巡检信息
     *
     * @param entity
     */
    private void inspectData(InspectEntity entity) {
        if (entity != null) {
            // Type text T and state text S give the title "T(S)".
            HeadUntils.setHeadAndBack(this, entity.getInspectTypeStr() + "(" + entity.getInspectStateStr() + ")", false);
            if (StringUtils.isNotEmpty(entity.getInspectTime())) {
                String inspectTime = entity.getInspectTime();
                // "abc def" shows as "abc"; a value with no space is shown whole, and an empty or
                // null time leaves tv_time unchanged.
                int spaceIndex = inspectTime.indexOf(" ");
                tv_time.setText(spaceIndex == -1 ? inspectTime : inspectTime.substring(0, spaceIndex));
            }
            tv_inspect_state.setText(entity.getInspectStateStr());
            tv_inspect_type.setText(entity.getInspectTypeStr());
            tv_inspect_name.setText(entity.getInspectName());
            tv_inspect_user.setText(entity.getCompanyUserName());
        }
    }

    /**
     * 显示问题
     *
     * @param entity
     */
    private void showProblem(ProblemEntity entity) {
        // A null problem leaves the problem section, the handling section and both visibilities
        // untouched.
        if (entity != null) {
            tv_problem_name.setText("问题：" + entity.getProblemName());
            tv_problem_remarks.setText(entity.getProblemContent());
            UploadUtils.showImgs(context, flexbox_problem, entity.getProblemImgStr());
            // The handling block shows the problem's state text, the handling user and content,
            // and the handling images.
            tv_feedback.setText(entity.getProblemStateStr());
            tv_feedback_user.setText(entity.getCompanyUserName());
            tv_feedback_content.setText(entity.getHandleContent());
            UploadUtils.showImgs(context, flexbox_feedback, entity.getHandleImgList());
            // projectManager is set by the site request, which finishes before the problem
            // request starts.
            if (projectManager == -1) {//非项目经理监理
                ll_bottom.setVisibility(View.GONE);
            } else if (entity.getProblemState() == 0) {
                ll_feedback.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_feedback.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(String eventCode) {
        // Only "refreshInspectProblem" triggers a reload; it reruns both chained requests, so
        // projectManager is refreshed as well.
        if ("refreshInspectProblem".equals(eventCode)) {
            initData();
        }
    }
}
