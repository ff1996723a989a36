/*
 * Shows one work plan, or one job guide when the guide flag is set, fetched by the code passed in
 * the launching intent. A single server response fills both the header views, through initValue
 * and its show helpers, and the recycler list of job-content types, which the list receives as one
 * page. The fetched entity, its explain text and its plan object type are kept in fields so that
 * later clicks can open the editor or explanation screens. The visible and copied user lists are
 * also written to shared preferences, removed again in onDestroy, and three event strings trigger
 * a full reload.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.EvaluateEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.PlanTypeEntity;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ExplainActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ReleaseCompanyPlanActivity;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ReleaseDepartmentPlanActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own list data source: after setOnCrosheRecyclerDataListener, the CrosheRecyclerView
 * calls getData, getItemViewLayout and onRenderView on this activity.
 */
public class LookplanDetailsActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<PlanTypeEntity> {


    /**
     * Intent extra keys; the code selects which plan or guide is fetched, and both flags default
     * to false when absent.
     */
    public static final String EXTRA_JOB_PLAN_CODE = "code";
    public static final String EXTRA_IS_MODIFY = "is_modify";
    public static final String EXTRA_IS_GUIDE_DETAILS = "is_guide_detail";

    private TextView tv_deprtment_name, tv_plan_time, tv_plan_type, tv_summary_title, tv_release_type, tv_explain
            , tv_audit_count, tv_count;
    private CrosheRecyclerView<PlanTypeEntity> recyclerView;
    private FlexboxLayout flexbox_path;
    private LinearLayout ll_comment, ll_comment_container, ll_guide, ll_audit_container, ll_container;
    private LinearLayout ll_img, ll_company_department, ll_guide_person;
    private String jobplanCode;
    /**
     * isModify enables the header edit action; isGuide switches the title, the visible sections
     * and the fetch endpoint.
     */
    private boolean isModify, isGuide;
    /**
     * Null until the first successful response; the edit click is ignored while it is null.
     */
    private WorkPlanEntity workPlanEntity;
    /**
     * Copied from the response; 0 selects the company plan editor and hides the department row,
     * and any other value selects the department editor.
     */
    private int planObjType;
    /**
     * Explanation text handed to ExplainActivity; still null if that row is tapped before loading
     * finishes.
     */
    private String explain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookplan_details);
        jobplanCode = getIntent().getStringExtra(EXTRA_JOB_PLAN_CODE);
        isModify = getIntent().getBooleanExtra(EXTRA_IS_MODIFY, false);
        isGuide = getIntent().getBooleanExtra(EXTRA_IS_GUIDE_DETAILS, false);
        isEvent = true;
        // Order matters: initListener starts the first load, whose callback writes into the views
        // bound by initView, and initData reads the flags set just above.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_deprtment_name = getView(R.id.tv_deprtment_name);
        tv_plan_time = getView(R.id.tv_plan_time);
        tv_plan_type = getView(R.id.tv_plan_type);
        tv_summary_title = getView(R.id.tv_summary_title);
        tv_release_type = getView(R.id.tv_release_type);
        tv_explain = getView(R.id.tv_explain);
        tv_audit_count = getView(R.id.tv_audit_count);
        tv_count = getView(R.id.tv_count);
        ll_guide = getView(R.id.ll_guide);
        ll_comment = getView(R.id.ll_comment);
        ll_comment_container = getView(R.id.ll_comment_container);
        ll_img = getView(R.id.ll_img);
        ll_audit_container = getView(R.id.ll_audit_container);
        ll_container = getView(R.id.ll_container);
        ll_img = getView(R.id.ll_img);
        ll_company_department = getView(R.id.ll_company_department);
        ll_guide_person = getView(R.id.ll_guide_person);
        recyclerView = getView(R.id.recyclerView);
        flexbox_path = getView(R.id.flexbox_path);
    }

    private void initData() {
        // The right header text is empty outside modify mode, and the click handler also checks
        // isModify, so the action does nothing then.
        HeadUntils.setHeadAndBack(this, isGuide ? "指导详情" : "计划详情", false);
        HeadUntils.setTextRight(this, isModify ? "编辑" : "", false);
        // Guide mode shows the guide section and hides the guide-person row; plan mode does the
        // opposite.
        ll_guide.setVisibility(isGuide ? View.VISIBLE : View.GONE);
        ll_guide_person.setVisibility(isGuide ? View.GONE : View.VISIBLE);

    }

    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
        recyclerView.setOnCrosheRecyclerDataListener(this);
        // Starts the first fetch through getData; the page number is not used there.
        recyclerView.loadData(1);
        findViewById(R.id.btn_guide).setOnClickListener(this);
        findViewById(R.id.ll_plan_explain).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                if (!isModify || workPlanEntity == null) {
                    break;
                }
                // Both editors receive the whole entity under details_data; which one opens
                // follows planObjType from the most recent response.
                if (planObjType == 0) {
                    getActivity(ReleaseCompanyPlanActivity.class)
                            .putExtra("details_data", workPlanEntity)
                            .startActivity();
                } else {
                    getActivity(ReleaseDepartmentPlanActivity.class)
                            .putExtra("details_data", workPlanEntity)
                            .startActivity();
                }
                break;
            case R.id.btn_guide:
                // Passes on the same code this screen was opened with.
                getActivity(GuideCommentActivity.class)
                        .putExtra("code", jobplanCode)
                        .startActivity();
                break;
            case R.id.ll_plan_explain:
                // The cached explain text is sent with type 1 and a fixed page title, so it
                // reflects the last successful load.
                getActivity(ExplainActivity.class)
                        .putExtra("type", 1)
                        .putExtra("page_title", "本计划总说明")
                        .putExtra("explain", explain)
                        .startActivity();
                break;
        }
    }

    @Override
    public void getData(int page, final PageDataCallBack<PlanTypeEntity> callBack) {
        SimpleHttpCallBack<WorkPlanEntity> httpCallBack = new SimpleHttpCallBack<WorkPlanEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String relugt, WorkPlanEntity obj) {
                super.onCallBackEntity(success, relugt, obj);
                if (success && obj != null) {
                    // Stored before initValue so that onClick acts on the same entity the header
                    // shows.
                    workPlanEntity = obj;
                    initValue(obj);
                    List<PlanTypeEntity> jobContent = obj.getJobContent();
                    // When the job content is null, the list is given an empty page.
                    callBack.loadData(1, jobContent != null ? jobContent : new ArrayList<PlanTypeEntity>(), true);
                } else {
                    // On failure the list is only told that loading is done; rows already shown
                    // stay as they were.
                    callBack.loadDone();
                }
            }
        };
        if (isGuide) {
            RequestServer.showJobGuideDetails(jobplanCode, httpCallBack);
        } else {
            RequestServer.showPlanDetails(jobplanCode, httpCallBack);
        }

    }

    @Override
    public int getItemViewLayout(PlanTypeEntity obj, int position, int type) {
        // Every row uses the same layout; position and type are ignored.
        return R.layout.item_number_type;
    }

    @Override
    public void onRenderView(final PlanTypeEntity obj, int position, int type, CrosheViewHolder holder) {
        // Shows the type name, and a tap on the row opens ShowPlanTypeActivity with the whole
        // entity under the play_type key.
        holder.setTextView(R.id.tv_type_name, obj.getName());
        holder.onClick(R.id.ll_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity(ShowPlanTypeActivity.class)
                        .putExtra("play_type", obj)
                        .startActivity();
            }
        });
    }

    private void initValue(WorkPlanEntity obj) {
        // Fills the header from one response; the comment, visible and copy helpers clear their
        // containers first, so calling this again on reload redraws those sections instead of
        // duplicating them.
        explain = obj.getPlanExplain();
        planObjType = obj.getPlanObjType();
        tv_explain.setText(obj.getPlanExplain());
        tv_deprtment_name.setText(obj.getDepartmentName());
        tv_plan_time.setText(obj.getPlanTime());
        tv_plan_type.setText(obj.getPlanTypeStr());
        tv_summary_title.setText(obj.getTitle());
        tv_release_type.setText(obj.getManageTypeStr());
        // Company plans (type 0) hide the department row.
        ll_company_department.setVisibility(obj.getPlanObjType() == 0 ? View.GONE : View.VISIBLE);
        showImgs(obj.getJobThatPhoto());
        showComments(obj.getReview());
        showvisible(obj.getVisible());
        showCopy(obj.getCopy());
    }


    private void showImgs(List<FileEntity> photosPath) {
        // Only the file URLs are passed on; a null or empty list hides the image section.
        List<String> paths = new ArrayList<>();
        if (photosPath != null && photosPath.size() > 0) {
            ll_img.setVisibility(View.VISIBLE);
            for (FileEntity imgPath : photosPath) {
                paths.add(imgPath.getFilePathUrl());
            }
            UploadUtils.showImgs(context, flexbox_path, paths);
        } else {
            ll_img.setVisibility(View.GONE);
        }
    }


    private void showComments(List<EvaluateEntity> reviews) {
        // Cleared first so that a reload does not stack a second set of review rows.
        ll_comment_container.removeAllViews();
        if (reviews != null && reviews.size() > 0) {
            ll_comment.setVisibility(View.VISIBLE);
            for (EvaluateEntity review : reviews) {
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluate_view, null);
                TextView tv_comment_name = (TextView) convertView.findViewById(R.id.tv_comment_name);
                TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
                AppCompatRatingBar ratingbar = (AppCompatRatingBar) convertView.findViewById(R.id.ratingbar);
                tv_comment_name.setText("点评人：" + review.getEvaluationName());
                tv_comment.setText(review.getEvaluationContent());
                ratingbar.setRating(review.getEvaluationScore());
                // The rating bar only displays the score and is not meant to be changed here.
                ratingbar.setClickable(false);
                ll_comment_container.addView(convertView);
            }
        } else {
            // With no reviews the section is hidden only in guide mode; in plan mode it keeps its
            // current visibility with an empty container.
            if(isGuide){
                ll_comment.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Shows at most four user tiles, although the count text and the saved list cover every entry.
     * With five users the text starts with 5, tiles 0 to 2 get an avatar and a name, tile 3 is
     * added with neither set here, and entry 4 appears only in the saved list.
     */
    private void showvisible(List<AuditEntity> visibles) {
        ll_audit_container.removeAllViews();
        if (visibles != null && visibles.size() > 0) {
            List<DepartmentUserEntity> userEntities = new ArrayList<>();
            ll_audit_container.setVisibility(View.VISIBLE);
            tv_audit_count.setText(visibles.size()+"人可见");
            for (int i = 0; i < visibles.size(); i++) {
                AuditEntity auditEntity = visibles.get(i);
                // Only the name and the image path are copied into the saved entry; the avatar on
                // screen uses the URL getter instead.
                DepartmentUserEntity user = new DepartmentUserEntity();
                user.setCompanyUserName(auditEntity.getCompanyUserName());
                user.setCompanyUserImg(auditEntity.getCompanyUserImg());
                userEntities.add(user);
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) convertView.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                LinearLayout ll_item=(LinearLayout)convertView.findViewById(R.id.ll_item);
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, auditEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(auditEntity.getCompanyUserName());
                    ll_audit_container.addView(convertView);
                } else if (i == 3) {
                    ll_audit_container.addView(convertView);
                }
                // A listener is attached to every inflated view, but only index 3 reacts, opening
                // LookallActivity with deletion turned off; views past index 3 are never added to
                // the container.
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 3) {
                            getActivity(LookallActivity.class)
                                    .putExtra("title","可见人员")
                                    .putExtra("is_delete",false)
                                    .startActivity();
                        }
                    }
                });
            }
            // All entries are saved as JSON under visibleKey, not just the four shown; onDestroy
            // removes this key.
            SharedPrefenUtils.saveStringPreferences(context, "visibleKey", JSON.toJSONString(userEntities));
        } else {
            ll_audit_container.setVisibility(View.GONE);
        }
    }

    /**
     * Follows the same rules as showvisible, applied to copied users with its own count text,
     * LookallActivity title and chaosongKey preference.
     */
    private void showCopy(List<AuditEntity> copys) {
        ll_container.removeAllViews();
        if (copys != null && copys.size() > 0) {
            List<DepartmentUserEntity> userEntities = new ArrayList<>();
            ll_container.setVisibility(View.VISIBLE);
            tv_count.setText(copys.size()+"人抄送");
            for (int i = 0; i < copys.size(); i++) {
                AuditEntity copy = copys.get(i);
                DepartmentUserEntity user = new DepartmentUserEntity();
                user.setCompanyUserName(copy.getCompanyUserName());
                user.setCompanyUserImg(copy.getCompanyUserImg());
                userEntities.add(user);
                View convertView = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) convertView.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                LinearLayout ll_item=(LinearLayout)convertView.findViewById(R.id.ll_item);
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, copy.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(copy.getCompanyUserName());
                    ll_container.addView(convertView);
                } else if (i == 3) {
                    ll_container.addView(convertView);
                }
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 3) {
                            getActivity(LookallActivity.class)
                                    .putExtra("title","抄送人")
                                    .putExtra("is_delete",false)
                                    .startActivity();
                        }
                    }
                });
            }
            // Removed in onDestroy together with visibleKey.
            SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(userEntities));
        } else {
            ll_container.setVisibility(View.GONE);
        }
    }
    @Subscribe
    public void onEvent(String s) {
        if ("evaluateSuccessAction".equals(s)) {//评价成功刷新
            recyclerView.loadData(1);
        }else if("refreshReleaseDepartmentPlanList".equals(s)){
            recyclerView.loadData(1);
        }else if("refreshReleaseCompanyPlanList".equals(s)){
            recyclerView.loadData(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After closing, posts an event string asking subscribers to refresh an unread count, then
        // deletes both user lists saved by showvisible and showCopy.
        EventBus.getDefault().post("refreshUnReadCountAction");
        SharedPrefenUtils.clearForKeyData(context, "visibleKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
