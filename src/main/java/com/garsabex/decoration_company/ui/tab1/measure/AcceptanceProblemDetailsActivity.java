/*
 * Shows one acceptance problem together with its site and check details. onCreate reads the
 * problem id, site state and site code from the intent. initData first asks the server for site
 * info to learn the projectManager value, and only in that callback calls showDetails. That single
 * detail response then fills three sections: the site header, the check summary, and the problem
 * with its handling feedback. projectManager is the state the two requests share, and showProblem
 * reads it to decide which bottom panels are visible. A "refreshInspect" string event reruns the
 * whole chain, and the feedback button opens InspectFeedbackActivity for this problem.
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
import com.garsabex.decoration_company.entity.AcceptanceDetailEntity;
import com.garsabex.decoration_company.entity.ConSiteEntity;
import com.garsabex.decoration_company.entity.InspectDetailEntity;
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
 * 验收问题详情
 */
public class AcceptanceProblemDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * problemId is 0 when the intent lacks the extra; siteState is only passed on unchanged to the
     * site-info request.
     */
    private int problemId, siteState; // 问题ID

    /**
     * Intent keys callers use to open this screen; EXTRA_PROBLEM_ID is also the key used when
     * passing the id on to InspectFeedbackActivity.
     */
    public static final String EXTRA_PROBLEM_ID = "problem_id";
    public static final String EXTRA_SITE_STATE = "site_state";
    public static final String EXTRA_SITE_CODE = "site_code";
    private String siteCode;
    private ImageView img_cover;
    private LinearLayout ll_feedback, ll_bottom;
    private FlexboxLayout flexbox_tag, flexbox_problem, flexbox_feedback;
    private TextView tv_site_type, tv_name, tv_time, tv_start_time, tv_inspect_state, tv_plan_time, tv_acceptance_userName, tv_acceptance_time,
            tv_acceptance_address, tv_acceptance_project, tv_acceptance_qualified, tv_acceptance_unqualified, tv_problem_name,
            tv_problem_remarks, tv_feedback, tv_feedback_user, tv_feedback_content;
    /**
     * Set from the site-info response. It keeps its previous value (0 at first) when that request
     * fails or returns null, and showProblem then takes the non -1 branch.
     */
    private int projectManager; // -1不是项目经理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acceptance_problem_details);

        // Missing extras give 0 for the ints and null for siteCode.
        problemId = getIntent().getIntExtra(EXTRA_PROBLEM_ID, 0);
        siteState = getIntent().getIntExtra(EXTRA_SITE_STATE, 0);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        isEvent = true;

        // Views are bound before initData because the request callbacks write straight into these
        // fields.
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
        tv_acceptance_userName = getView(R.id.tv_acceptance_userName);
        tv_acceptance_time = getView(R.id.tv_acceptance_time);
        tv_acceptance_address = getView(R.id.tv_acceptance_address);
        tv_acceptance_project = getView(R.id.tv_acceptance_project);
        tv_acceptance_qualified = getView(R.id.tv_acceptance_qualified);
        tv_acceptance_unqualified = getView(R.id.tv_acceptance_unqualified);
        tv_problem_name = getView(R.id.tv_problem_name);
        tv_problem_remarks = getView(R.id.tv_problem_remarks);
        tv_feedback = getView(R.id.tv_feedback);
        tv_feedback_user = getView(R.id.tv_feedback_user);
        tv_feedback_content = getView(R.id.tv_feedback_content);

        ll_feedback = getView(R.id.ll_feedback);

        ll_bottom = getView(R.id.ll_bottom);

        flexbox_tag = getView(R.id.flexbox_tag);
        flexbox_problem = getView(R.id.flexbox_problem);
        flexbox_feedback = getView(R.id.flexbox_feedback);

        img_cover = getView(R.id.img_cover);

    }

    /**
     * Starts the site-info request and, once it has answered, the detail request, so showProblem
     * sees the current user's role.
     */
    private void initData() {
        // 判断当前用户身份
        RequestServer.constructSiteInfo(siteCode, siteState, new SimpleHttpCallBack<ConSiteEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultMsg, ConSiteEntity result) {
                super.onCallBackEntity(isSuccess, resultMsg, result);
                if (isSuccess && result != null) {
                    projectManager = result.getProjectManager();
                }
                // Called even when site info failed, so the details still load, using whatever
                // projectManager already held.
                showDetails();
            }
        });
    }

    // 验收质量问题详情
    private void showDetails() {
        RequestServer.showInspectProblemInfo(problemId, new SimpleHttpCallBack<InspectDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String resultMsg, InspectDetailEntity result) {
                super.onCallBackEntity(isSuccess, resultMsg, result);
                // On failure or a null result nothing is updated and the views keep their earlier
                // content. Each of the three sections null-checks its own part.
                if (isSuccess && result != null) {
                    bindData(result.getSiteModel());
                    acceptanceData(result.getCheckInfoModel());
                    showProblem(result.getProblemModel());
                }
            }
        });
    }

    private void initListener() {
        // 反馈
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the same problemId so the feedback screen works on this problem.
                getActivity(InspectFeedbackActivity.class).putExtra(EXTRA_PROBLEM_ID, problemId).startActivity();
            }
        });
    }

    /* 工地信息 */
    private void bindData(SiteDetailEntity siteInfo) {
        // A null siteInfo leaves the whole site section, tags included, as it was.
        if (siteInfo != null) {

            SiteEntity site = siteInfo.getSiteInfo();
            if (site != null) {
                // R.mipmap.logo is passed as the default image for the cover.
                ImageUtils.displayImage(img_cover, site.getSiteImgUrl(), R.mipmap.logo);

                tv_site_type.setText(site.getSiteStateStr());
                tv_name.setText(site.getCommunity());  // 小区
                tv_start_time.setText(site.getUserName());
                tv_plan_time.setText(site.getUserPhone());
                // Background colour follows site state 0 to 3; any other value leaves the
                // background unchanged.
                switch (site.getSiteState()) {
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

            // 经理 监理
            showUserTag(siteInfo.getSiteRelationList());
        }
    }

    // 显示经理信息
    private void showUserTag(List<WorkuserEntity> list) {
        // Cleared first so a refresh rebuilds the tags rather than appending duplicates.
        flexbox_tag.removeAllViews();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WorkuserEntity user = list.get(i);

                TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
                tv.setBackground(getDrawable(R.drawable.login_bg));
                // Converts 40 px to sp, because setTextSize takes an sp value.
                tv.setTextSize(DensityUtils.px2sp(40));
                // Work type "0" gets the project-manager label and "1" the supervisor label. Any
                // other type still adds a tag, but its text stays as inflated from the layout.
                if (user.getWorkType().equals("0")) {
                    tv.setText("项目经理" + user.getWorkName());
                } else if (user.getWorkType().equals("1")) {
                    tv.setText("监理" + user.getWorkName());
                }
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // 5 dp gap on the left and top of each tag, none on the right or bottom.
                lp.setMargins(DensityUtils.dip2px(5), DensityUtils.dip2px(5), 0, 0);
                tv.setLayoutParams(lp);
                flexbox_tag.addView(tv);
            }
        }
    }

    /* 验收信息 */
    private void acceptanceData(AcceptanceDetailEntity detail) {
        if (detail != null) {
            tv_acceptance_userName.setText(detail.getCompanyUserName());
            // A null or empty check time leaves both date fields unchanged.
            if (StringUtils.isNotEmpty(detail.getCheckTime())) {
                // Keeps only the part before the first space, e.g. "yyyy-MM-dd HH:mm" shows
                // "yyyy-MM-dd". A value with no space is shown whole.
                tv_acceptance_time.setText(StringUtils.substringBefore(detail.getCheckTime(), " "));
                tv_time.setText(StringUtils.substringBefore(detail.getCheckTime(), " "));
            }
            tv_acceptance_address.setText(detail.getAddress());
            // Counts are joined to the unit, e.g. checkNum 12 shows "12项", and qualified 10 shows
            // "合格10项".
            tv_acceptance_project.setText(detail.getCheckNum() + "项");
            tv_acceptance_qualified.setText("合格" + detail.getQualifiedNum() + "项");
            tv_acceptance_unqualified.setText("不合格" + detail.getUnQualifiedNum() + "项");
        }
    }

    /* 显示问题详情 */
    private void showProblem(ProblemEntity problem) {
        if (problem != null) {
            // Title combines type and state, e.g. type "A" and state "B" give "A(B)".
            HeadUntils.setHeadAndBack(AcceptanceProblemDetailsActivity.this, problem.getProblemTypeStr() + "(" + problem.getProblemStateStr() + ")", false);

            tv_problem_name.setText("问题：" + problem.getProblemName());   // 问题名称
            tv_problem_remarks.setText(problem.getProblemContent());  // 问题描述

            UploadUtils.showImgs(context, flexbox_problem, problem.getProblemImgStr()); // 问题图片

            tv_inspect_state.setText(problem.getProblemStateStr());  // 问题状态
            tv_feedback.setText(problem.getProblemStateStr()); // 问题反馈
            tv_feedback_user.setText(problem.getCompanyUserName());// 反馈
            tv_feedback_content.setText(problem.getHandleContent()); // 问题处理描述
            UploadUtils.showImgs(context, flexbox_feedback, problem.getHandleImgList()); // 解决后图片

            // -1不是项目经理
            if (projectManager == -1) {
                ll_bottom.setVisibility(View.GONE);
            } else {
                if (problem.getProblemState() == 0) {
                    ll_feedback.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_feedback.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.GONE);
                }
            }
        }

    }

    @Subscribe
    public void onEvent(String action) {
        // Other strings are ignored. The refresh repeats both requests, so the role and the
        // details are reloaded together.
        if ("refreshInspect".equals(action)) {
            initData();
        }
    }
}
