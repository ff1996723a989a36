/*
 * Loads one job plan by the code in the intent and fills the screen from a single detail request.
 * The callback first fills the header fields and bottom-bar visibility, then builds the
 * audit-result rows. It then builds the pending-cooperator and copy-recipient strips, each showing
 * at most four entries. Every list is read from the same response entity, and nothing is drawn
 * when the request fails or returns no entity.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.WorkPlanEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 协作详情
 */
public class CooperationDetailsActivity extends CrosheBaseSlidingActivity {


    /**
     * Intent key for the job-plan code sent to the detail request.
     */
    public static final String EXTRA_JOB_PLAN_CODE = "code";
    private LinearLayout ll_audit_result, ll_cooperation_container, ll_copy_container, ll_bottom;
    private TextView tv_project_name, tv_cooperation_name, tv_work_address, tv_start_time, tv_end_time;
    private TextView tv_explain, tv_name_letter, tv_assign_time, tv_user_name;
    private TextView tv_cooperation_count, tv_copy_count;
    private String jobplanCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cooperation_details);
        // Read before initData, which issues the request using this code.
        jobplanCode = getIntent().getStringExtra(EXTRA_JOB_PLAN_CODE);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        tv_project_name = getView(R.id.tv_project_name);
        tv_cooperation_name = getView(R.id.tv_cooperation_name);
        tv_work_address = getView(R.id.tv_work_address);
        tv_start_time = getView(R.id.tv_start_time);
        tv_end_time = getView(R.id.tv_end_time);
        tv_explain = getView(R.id.tv_explain);
        tv_name_letter = getView(R.id.tv_name_letter);
        tv_assign_time = getView(R.id.tv_assign_time);
        tv_user_name = getView(R.id.tv_user_name);
        tv_cooperation_count = getView(R.id.tv_cooperation_count);
        tv_copy_count = getView(R.id.tv_copy_count);
        ll_audit_result = getView(R.id.ll_audit_result);
        ll_cooperation_container = getView(R.id.ll_cooperation_container);
        ll_copy_container = getView(R.id.ll_copy_container);
        ll_bottom = getView(R.id.ll_bottom);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "协作详情", false);
        showDetailData();
    }

    private void initListener() {
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }


    private void showDetailData() {
        // Failure or a null entity leaves the screen unchanged. On success, the header is filled
        // before the three lists are built.
        RequestServer.showJobPlanDetails(jobplanCode, new SimpleHttpCallBack<WorkPlanEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, WorkPlanEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    initValue(entity);
                    showAuditResult(entity.getIsAudit());
                    showwaitAudit(entity.getNoAudit());
                    showCopyData(entity.getCopy());
                }
            }
        });

    }

    private void initValue(WorkPlanEntity planEntity) {
        tv_project_name.setText(planEntity.getPlanName());
        tv_cooperation_name.setText(planEntity.getCompanyUserName());
        tv_work_address.setText(planEntity.getJobAddress());
        // The date is taken as the text before the first space, e.g. "yyyy-MM-dd HH:mm" becomes
        // "yyyy-MM-dd". A value with no space is shown whole.
        tv_start_time.setText(StringUtils.substringBefore(planEntity.getJobPlanStartTime(), " "));
        tv_end_time.setText(StringUtils.substringBefore(planEntity.getJobPlanEndTime(), " "));
        tv_explain.setText(planEntity.getCooperationMatters());
        String companyUserName = planEntity.getCompanyUserName();

        if (StringUtils.isNotEmpty(companyUserName)) {
            // The first character of the user's name stands in as the avatar letter. An empty or
            // null name leaves the letter view's existing text.
            tv_name_letter.setText(companyUserName.substring(0, 1));
        }
        tv_assign_time.setText(planEntity.getCreateTime());
        tv_user_name.setText(companyUserName);

        // The bottom bar is visible only while auditState is 0 or below, i.e. before any audit
        // result exists.
        if (planEntity.getAuditState() > 0) {
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 审核结果
     *
     * @param entityList 列表
     */
    private void showAuditResult(List<AuditEntity> entityList) {
        // The list is cleared on every call, so a null or empty list leaves no result rows.
        ll_audit_result.removeAllViews();
        if (entityList != null && entityList.size() > 0) {
            for (AuditEntity entity : entityList) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_audit_result, null);
                FrameLayout fl_top_node = view.findViewById(R.id.fl_top_node);
                TextView tv_name_letter = view.findViewById(R.id.tv_name_letter);
                TextView tv_result = view.findViewById(R.id.tv_result);
                TextView tv_assign_time = view.findViewById(R.id.tv_assign_time);
                TextView tv_result_content = view.findViewById(R.id.tv_result_content);


                // State 1 uses the agree node and state 2 the refuse node. Any other state keeps
                // the layout's own background.
                if (entity.getAuditState() == 1) {
                    fl_top_node.setBackgroundResource(R.mipmap.icon_agree);
                } else if (entity.getAuditState() == 2) {
                    fl_top_node.setBackgroundResource(R.mipmap.icon_refuse);
                }

                String companyUserName = entity.getCompanyUserName();
                if (StringUtils.isNotEmpty(companyUserName)) {
                    tv_name_letter.setText(companyUserName.substring(0, 1));
                }
                tv_result.setText(entity.getCompanyUserName() + "(" + entity.getAuditStateStr() + ")");
                tv_assign_time.setText(entity.getAuditTime());
                tv_result_content.setText(entity.getAuditContent());

                ll_audit_result.addView(view);
            }
        }
    }


    /**
     * 待审核
     */
    private void showwaitAudit(List<AuditEntity> auditEntityList) {
        // A null list returns before clearing, so the count and any earlier rows stay as they
        // were.
        if (auditEntityList == null) {
            return;
        }

        // The count shows the full list size even though at most four rows are added below.
        tv_cooperation_count.setText(auditEntityList.size() + "人协作");
        ll_cooperation_container.removeAllViews();
        if (auditEntityList.size() > 0) {
            for (int i = 0; i < auditEntityList.size(); i++) {
                // Stops after index 3, so at most four rows are added. For example, six users show
                // "6人协作" with four rows.
                if (i > 3) {
                    return;
                }
                final AuditEntity auditEntity = auditEntityList.get(i);
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = view2.findViewById(R.id.cir_head);
                TextView tv_name = view2.findViewById(R.id.tv_name);
                LinearLayout ll_item = view2.findViewById(R.id.ll_item);
                // Only indexes 0 to 2 get a head image and name. The fourth row, index 3, is added
                // with the layout's defaults.
                if (i <= 2) {
                    ImageUtils.displayImage(cir_head, auditEntity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(auditEntity.getCompanyUserName());
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ll_cooperation_container.addView(view2);
            }
        }
    }


    /**
     * 抄送人
     */
    private void showCopyData(List<AuditEntity> auditEntityList) {
        // A null list returns before clearing, leaving the copy count and rows as they were.
        if (auditEntityList == null) {
            return;
        }
        // As with the cooperators, the count reflects the whole list while the loop below adds at
        // most four rows, and only the first three of them are filled.
        tv_copy_count.setText(auditEntityList.size() + "人抄送");
        ll_copy_container.removeAllViews();
        if (auditEntityList.size() > 0) {
            for (int i = 0; i < auditEntityList.size(); i++) {
                if (i > 3) {
                    return;
                }
                final AuditEntity auditEntity = auditEntityList.get(i);
                View view2 = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = view2.findViewById(R.id.cir_head);
                TextView tv_name = view2.findViewById(R.id.tv_name);
                LinearLayout ll_item = view2.findViewById(R.id.ll_item);
                if (i <= 2) {
                    ImageUtils.displayImage(cir_head, auditEntity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(auditEntity.getCompanyUserName());
                }
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                ll_copy_container.addView(view2);
            }
        }
    }

}
