/*
 * Shows one inspection of a site: the site card with its staff tags, the inspection's header
 * fields, a numbered list of its problems and the feedback left on it. onCreate reads the site
 * code and inspection id from the intent and binds the views. initData then asks the server for
 * the inspection and, on a successful non-null reply, passes its four parts to bindData,
 * inspectData, showProblem and showFeedack in that order. The feedback button opens
 * InspectFeedbackActivity with only the inspection id. When that screen posts the "refreshInspect"
 * string on the event bus, onEvent runs initData again and the page redraws from the new reply.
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
import com.garsabex.decoration_company.entity.FeedbackEntity;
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
 * @Description 巡检详情
 */
public class InspectDetails2Activity extends CrosheBaseSlidingActivity {

    /**
     * Intent keys read in onCreate; callers put the site code string and the inspection id int
     * under these names.
     */
    public static final String EXTRA_SITE_CODE = "site_code";
    public static final String EXTRA_INSPECT_ID = "inspect_id";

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
     * Holds one inflated item_problem row per problem; showProblem empties it before refilling it.
     */
    private LinearLayout ll_question_container;

    /**
     * Shown one at a time by inspectData, according to the inspection state.
     */
    private LinearLayout ll_feedback;
    private LinearLayout ll_bottom;

    private FlexboxLayout flexbox_tag;
    private FlexboxLayout flexbox_feedback;

    /**
     * Both are set once in onCreate and reused by every initData call, including refreshes.
     */
    private String siteCode;
    private int inspectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_details2);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        // A missing inspection id falls back to 0, which is sent to the server as is.
        inspectId = getIntent().getIntExtra(EXTRA_INSPECT_ID, 0);
        isEvent = true;
        // initView must run first because the fields it fills are written by initData's callback.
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

        ll_question_container = getView(R.id.ll_question_container);

        ll_feedback = getView(R.id.ll_feedback);
        ll_bottom = getView(R.id.ll_bottom);

        flexbox_tag = getView(R.id.flexbox_tag);
        flexbox_feedback = getView(R.id.flexbox_feedback);

        img_cover = getView(R.id.img_cover);
    }

    private void initData() {
        // Each call fetches the whole inspection again and nothing is cached, so a refresh redraws
        // every section. A failed call or a null reply leaves the screen as it was.
        RequestServer.showInspectProblem(siteCode, inspectId, new SimpleHttpCallBack<InspectDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, InspectDetailEntity inspectDetailEntity) {
                super.onCallBackEntity(success, message, inspectDetailEntity);
                if (success && inspectDetailEntity != null) {
                    bindData(inspectDetailEntity.getSiteModel());
                    inspectData(inspectDetailEntity.getInspectModel());
                    showProblem(inspectDetailEntity.getProblemList());
                    showFeedack(inspectDetailEntity.getFeedbackModel());
                }
            }
        });
    }

    /**
     * Fills the site card. A null entity changes nothing. A null site info skips the card fields,
     * but the staff tags are still drawn from the relation list.
     */
    private void bindData(SiteDetailEntity entity) {
        if (entity != null) {
            SiteEntity siteInfo = entity.getSiteInfo();
            if (siteInfo != null) {
                ImageUtils.displayImage(img_cover, siteInfo.getSiteImgUrl(), R.mipmap.logo);
                tv_site_type.setText(siteInfo.getSiteStateStr());
                tv_name.setText(siteInfo.getCommunity());
                // These two views carry the site's user name and user phone.
                tv_start_time.setText(siteInfo.getUserName());
                tv_plan_time.setText(siteInfo.getUserPhone());

                // Site states 0 to 3 each pick one background for the state label; any other value
                // keeps the label's current background.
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
        // Cleared first so that a refresh replaces the tags instead of adding a second set.
        flexbox_tag.removeAllViews();
        if (siteRelationList != null && siteRelationList.size() > 0) {
            for (int i = 0; i < siteRelationList.size(); i++) {
                WorkuserEntity entity = siteRelationList.get(i);
                // Inflated with no parent, so the layout params are built and set by hand below.
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_supplier_tag, null);
                textView.setBackground(getDrawable(R.drawable.login_bg));
                // The text size is 40 pixels converted to sp by DensityUtils, so it follows the
                // device's density.
                textView.setTextSize(DensityUtils.px2sp(40));
                // Work type "0" gets the "项目经理" prefix and "1" the "监理" prefix before the name;
                // any other type keeps the item layout's own text but is still added.
                if (entity.getWorkType().equals("0")) {
                    textView.setText("项目经理" + entity.getWorkName());
                } else if (entity.getWorkType().equals("1")) {
                    textView.setText("监理" + entity.getWorkName());
                }
                FlexboxLayout.LayoutParams param = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Adds 5 dp on the left and top of each tag and nothing on the right or bottom, so
                // neighbouring tags sit 5 dp apart.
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
            // The title joins type and state text: type T and state S give "T(S)".
            HeadUntils.setHeadAndBack(this, entity.getInspectTypeStr() + "(" + entity.getInspectStateStr() + ")", false);
            if (StringUtils.isNotEmpty(entity.getInspectTime())) {
                String inspectTime = entity.getInspectTime();
                // Keeps only the text before the first space, so "abc def" shows as "abc" and a
                // value without a space is shown whole. An empty or null time leaves tv_time
                // unchanged.
                int spaceIndex = inspectTime.indexOf(" ");
                tv_time.setText(spaceIndex == -1 ? inspectTime : inspectTime.substring(0, spaceIndex));
            }
            tv_inspect_state.setText(entity.getInspectStateStr());
            tv_inspect_type.setText(entity.getInspectTypeStr());
            tv_inspect_name.setText(entity.getInspectName());
            tv_inspect_user.setText(entity.getCompanyUserName());
            // The feedback heading repeats the inspection state text.
            tv_feedback.setText(entity.getInspectStateStr());

            // State 1 hides the feedback section and shows the bottom bar; every other state does
            // the reverse.
            if (entity.getInspectState() == 1) {
                ll_feedback.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.VISIBLE);
            } else {
                ll_feedback.setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示问题
     *
     * @param problemEntityList
     */
    private void showProblem(List<ProblemEntity> problemEntityList) {
        // Emptied first so a reload does not duplicate problem rows.
        ll_question_container.removeAllViews();
        if (problemEntityList != null && problemEntityList.size() > 0) {
            for (int i = 0; i < problemEntityList.size(); i++) {
                ProblemEntity entity = problemEntityList.get(i);
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_problem, null);
                TextView tv_problem_tips = itemView.findViewById(R.id.tv_problem_tips);
                TextView tv_problem_name = itemView.findViewById(R.id.tv_problem_name);
                TextView tv_problem_remarks = itemView.findViewById(R.id.tv_problem_remarks);
                FlexboxLayout flexbox_problem = itemView.findViewById(R.id.flexbox_problem);

                // Rows are numbered from 1 in list order, so the third problem is labelled "问题3".
                tv_problem_tips.setText("问题" + (i + 1));
                tv_problem_name.setText(entity.getProblemName());
                tv_problem_remarks.setText(entity.getProblemContent());
                UploadUtils.showImgs(context, flexbox_problem, entity.getProblemImgStr());
                ll_question_container.addView(itemView);
            }
        }
    }

    /**
     * A null feedback model leaves the feedback views as they were, including text from an earlier
     * load.
     */
    private void showFeedack(FeedbackEntity entity) {
        if (entity != null) {
            tv_feedback_user.setText(entity.getCompanyUserName());
            tv_feedback_content.setText(entity.getFeedbackContent());
            UploadUtils.showImgs(context, flexbox_feedback, entity.getFeedbackImgList());
        }
    }

    private void initListener() {
        findViewById(R.id.btn_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the inspection id is passed, so the feedback screen keeps its problem id at
                // -1, works in feedback mode and posts "refreshInspect" on success.
                getActivity(InspectFeedbackActivity.class)
                        .putExtra(InspectFeedbackActivity.EXTRA_INSPECT_ID, inspectId)
                        .startActivity();
            }
        });
    }

    /**
     * Only "refreshInspect" triggers a reload; any other string on the bus, such as
     * "refreshInspectProblem", is ignored here.
     */
    @Subscribe
    public void onEvent(String eventCode) {
        if ("refreshInspect".equals(eventCode)) {
            initData();
        }
    }

}
