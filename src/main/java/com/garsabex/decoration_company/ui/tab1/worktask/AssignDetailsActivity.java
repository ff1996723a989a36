/*
 * Shows one work assignment, fetched by the code in the intent, in one of two modes chosen by the
 * target-type extra: 1 (the default) and 2. onCreate reads both extras, binds the views, sets the
 * title and button labels, then requests the detail; the shared callback fills the base fields and
 * the applicant, assigner, collaborator and performer sections. The refuse and agree buttons open
 * AssignAuditActivity with type 2 or 1. onDefaultEvent handles the "AssignAuditAction" event by
 * calling confirm, which posts the audit with the workAuditId saved by setData and reloads the
 * detail on success.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.releaseplan.ExplainActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 协作详情
 * 指派详情
 */
public class AssignDetailsActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent key for the mode. 1 gives the collaboration title and button labels, and 2 hides the
     * bottom bar and the audit icon.
     */
    public static final String EXTRA_TARGET_TYPE = "target_type";
    /**
     * Intent key for the code sent to whichever detail request the mode selects. It is read once
     * in onCreate.
     */
    public static final String EXTRA_ASSIGN_CODE = "assing_code";
    private LinearLayout ll_zhipai, ll_bottom, ll_apply, ll_xiezuo, ll_zhixing, ll_zhixing_time, ll_base_infos;
    private LinearLayout ll_xiezuo_container, ll_zhixing_container;
    private TextView tv_xiezuo_count, tv_zhixing_count, tv_apply_time, tv_apply_userName, tv_assign_title;
    private TextView tv_assign_name, tv_start_time, tv_end_time, tv_explain;
    // 工作地点
    private TextView tv_work_place, tv_cust_user, tv_sex, tv_village_name, tv_address, tv_build_house, tv_acreage, tv_remarks;
    private TextView tv_zhipai_userName, tv_zhipai_time;
    private ImageView img_audit_icon;
    private CircleImageView cir_zhipai_head, cir_apply_head;
    private Button btn_refuse, btn_agree;
    /**
     * Set from each successful detail response and sent as a string by confirm. It is 0 until the
     * first response arrives, so an audit posted before then sends "0".
     */
    private int workAuditId;
    /**
     * Holds the response's content text for the explain screen. It stays null until the first
     * detail response arrives.
     */
    private String assignContent;
    private String assignCode;
    /**
     * 1 is collaboration and 2 is assignment. Any other value keeps the bottom bar and uses the
     * collaboration request with type 1.
     */
    private int targetType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_details);
        assignCode = getIntent().getStringExtra(EXTRA_ASSIGN_CODE);
        // A missing extra falls back to 1, the collaboration mode.
        targetType = getIntent().getIntExtra(EXTRA_TARGET_TYPE, 1);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化布局
     */
    private void initView() {
        tv_assign_title = getView(R.id.tv_assign_title);
        tv_assign_name = getView(R.id.tv_assign_name);
        tv_start_time = getView(R.id.tv_start_time);
        tv_end_time = getView(R.id.tv_end_time);
        tv_explain = getView(R.id.tv_explain);
        tv_xiezuo_count = getView(R.id.tv_xiezuo_count);
        tv_zhixing_count = getView(R.id.tv_zhixing_count);
        tv_zhipai_userName = getView(R.id.tv_zhipai_userName);
        tv_zhipai_time = getView(R.id.tv_zhipai_time);
        tv_work_place = getView(R.id.tv_work_place);
        tv_cust_user = getView(R.id.tv_cust_user);
        tv_sex = getView(R.id.tv_sex);
        tv_village_name = getView(R.id.tv_village_name);
        tv_address = getView(R.id.tv_address);
        tv_build_house = getView(R.id.tv_build_house);
        tv_acreage = getView(R.id.tv_acreage);
        tv_remarks = getView(R.id.tv_remarks);
        tv_apply_time = getView(R.id.tv_apply_time);
        tv_apply_userName = getView(R.id.tv_apply_userName);
        ll_zhixing_time = getView(R.id.ll_zhixing_time);
        ll_bottom = getView(R.id.ll_bottom);
        ll_xiezuo_container = getView(R.id.ll_xiezuo_container);
        ll_zhixing_container = getView(R.id.ll_zhixing_container);
        ll_apply = getView(R.id.ll_apply);
        ll_zhipai = getView(R.id.ll_zhipai);
        ll_base_infos = getView(R.id.ll_base_infos);
        ll_xiezuo = getView(R.id.ll_xiezuo);
        ll_zhixing = getView(R.id.ll_zhixing);

        cir_zhipai_head = getView(R.id.cir_zhipai_head);
        cir_apply_head = getView(R.id.cir_apply_head);
        img_audit_icon = getView(R.id.img_audit_icon);

        btn_refuse = getView(R.id.btn_refuse);
        btn_agree = getView(R.id.btn_agree);
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Only targetType 1 gets the collaboration title. Every other value, including unexpected
        // ones, gets the assignment title.
        HeadUntils.setHeadAndBack(this, targetType == 1 ? "协作详情" : "指派详情", false);
        if (targetType == 1) {
            btn_refuse.setText("拒绝协作");
            btn_agree.setText("执行协作");
        } else if (targetType == 2) {
            // The bar is hidden before the response arrives, so mode 2 never shows the buttons
            // even briefly. setData hides it again on each load.
            ll_bottom.setVisibility(View.GONE);
        }
        // Runs after the labels are set, so a fast response cannot be overwritten by the defaults
        // above.
        showDetailsData();
    }


    /**
     * 初始化监听事件
     */
    private void initListener() {
        // All three clicks are routed to this activity's onClick through the base class listener.
        findViewById(R.id.ll_task_explain).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_task_explain:
                // Passes assignContent, which is null if tapped before the detail response has
                // arrived.
                getActivity(ExplainActivity.class).putExtra("type", 1).putExtra("page_title", "任务事项说明").putExtra("explain", assignContent).startActivity();
                break;
            case R.id.btn_refuse: //拒绝
                // The type extra uses the same 1 = agree, 2 = refuse values that onDefaultEvent
                // later reads back and hands to confirm.
                getActivity(AssignAuditActivity.class).putExtra("type", 2).startActivity();
                break;
            case R.id.btn_agree://同意
                getActivity(AssignAuditActivity.class).putExtra("type", 1).startActivity();
                break;
        }
    }


    /**
     * 指派支详情
     */
    private void showDetailsData() {
        // One callback serves both requests. On failure or a null entity it does nothing, so the
        // screen keeps whatever it showed before.
        SimpleHttpCallBack<DispatchEntity> callBack = new SimpleHttpCallBack<DispatchEntity>() {
            @Override
            public void onCallBackEntity(boolean success, String message, DispatchEntity entity) {
                super.onCallBackEntity(success, message, entity);
                if (success && entity != null) {
                    setData(entity);

                    showApply(entity.getApplyUser());
                    showZhipai(entity.getAssignedUsers());
                    showXiezuo(entity.getCollaborationUsers());
                    showZhixing(entity.getPerformUsers());
                }
            }
        };
        // targetType 2 uses the assignment request. For every other mode the collaboration request
        // gets 2 when targetType is 1 and 1 otherwise. For example, targetType 3 sends 1.
        if (targetType == 2) {//指派
            RequestServer.assignDetail(assignCode, callBack);
        } else { //协作
            RequestServer.showAssignSingleDetails(targetType == 1 ? 2 : 1, assignCode, callBack);
        }
    }

    /**
     * 设置基本数据信息
     *
     * @param entity 实体
     */
    private void setData(DispatchEntity entity) {
        // Both values are cached for later use: the id by confirm and the content by the explain
        // click.
        workAuditId = entity.getWorkAuditId();
        assignContent = entity.getAssignContent();
        tv_assign_title.setText(entity.getJobMatter());
        tv_assign_name.setText(entity.getPerformTime());
        // Keeps the first ten characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd". Both
        // times must therefore be non-null and at least ten characters long.
        tv_start_time.setText(entity.getStartTime().substring(0, 10));
        tv_end_time.setText(entity.getEndTime().substring(0, 10));
        tv_explain.setText(assignContent);
        tv_work_place.setText(entity.getJobPlace());
        tv_cust_user.setText(entity.getCustomerUserName());
        tv_sex.setText(entity.getCustomerSexStr());
        tv_village_name.setText(entity.getCommunity());
        tv_address.setText(entity.getAddress());
        tv_build_house.setText(entity.getStoriedBuilding());
        // The unit is appended only when it is absent, e.g. "120" shows as "120㎡" and "120㎡" stays
        // as is. An empty or null area leaves the field's previous text.
        if (StringUtils.isNotEmpty(entity.getArea())) {
            if (entity.getArea().contains("㎡")) {
                tv_acreage.setText(entity.getArea());
            } else {
                tv_acreage.setText(entity.getArea() + "㎡");
            }
        }
        tv_remarks.setText(entity.getNote());
        // The customer block is shown only when a customer name is present. The other customer
        // fields are still filled but hidden otherwise.
        ll_base_infos.setVisibility(StringUtils.isNotEmpty(entity.getCustomerUserName()) ? View.VISIBLE : View.GONE);
        // In mode 2 the icon and bar are always hidden. Otherwise the bar shows only while
        // auditState is 0 or below. The icon is pending for 0, agreed for 1 and rejected for any
        // other positive value. A negative state leaves the icon image unchanged.
        if (targetType == 2) {
            img_audit_icon.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(entity.getAuditState() > 0 ? View.GONE : View.VISIBLE);
            if (entity.getAuditState() == 0) {
                img_audit_icon.setImageResource(R.mipmap.icon_sending_list);
            } else if (entity.getAuditState() > 0) {
                img_audit_icon.setImageResource(entity.getAuditState() == 1 ? R.mipmap.icon_already_agree : R.mipmap.icon_rejected);
            }
        }


    }

    /**
     * 申请支
     */
    private void showApply(AuditEntity entity) {
        // A null applicant hides the whole applicant section.
        if (entity == null) {
            ll_apply.setVisibility(View.GONE);
            return;
        }
        // Falls back to the default head image when the URL cannot be shown.
        ImageUtils.displayImage(cir_apply_head, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
        tv_apply_userName.setText(entity.getCompanyUserName());
        tv_apply_time.setText(entity.getAuditTime());

    }

    /**
     * 指派支
     *
     * @param entity data
     */
    private void showZhipai(AuditEntity entity) {
        // A null assigner hides the assigner section, in the same way as the applicant.
        if (entity == null) {
            ll_zhipai.setVisibility(View.GONE);
            return;
        }
        ImageUtils.displayImage(cir_zhipai_head, entity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
        tv_zhipai_userName.setText(entity.getCompanyUserName());
        tv_zhipai_time.setText(entity.getAuditTime());
    }

    /**
     * 协作支
     *
     * @param entityList data
     */
    private void showXiezuo(List<AuditEntity> entityList) {
        // The container is cleared first, so a reload after confirm rebuilds the rows instead of
        // appending duplicates.
        ll_xiezuo_container.removeAllViews();
        // A null or empty list shows a count of 0 and hides the collaborator section.
        if (entityList == null || entityList.size() <= 0) {
            tv_xiezuo_count.setText(0 + "人协作");
            ll_xiezuo.setVisibility(View.GONE);
        } else {
            tv_xiezuo_count.setText(entityList.size() + "人协作");
            ll_xiezuo.setVisibility(View.VISIBLE);
            for (int i = 0; i < entityList.size(); i++) {
                final AuditEntity auditEntity = entityList.get(i);
                // The row is inflated without a parent and then added to the container below.
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_xiezuo_view, null);
                CircleImageView cir_head = itemView.findViewById(R.id.cir_head);
                TextView tv_userName = itemView.findViewById(R.id.tv_userName);
                TextView tv_time = itemView.findViewById(R.id.tv_time);
                ImageUtils.displayImage(cir_head, auditEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                // Each row reads "name(state text)", using the entity's own state string.
                tv_userName.setText(auditEntity.getCompanyUserName() + "(" + auditEntity.getAuditStateStr() + ")");
                tv_time.setText(auditEntity.getAuditTime());
                // Tapping the reason area opens a dialog titled with the state text only when
                // there is audit content. Otherwise the tap does nothing.
                itemView.findViewById(R.id.ll_reason).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(auditEntity.getAuditContent())) {
                            DialogUtils.alert(context, auditEntity.getAuditStateStr(), auditEntity.getAuditContent(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
                ll_xiezuo_container.addView(itemView);
            }
        }
    }

    /**
     * 执行人
     *
     * @param entityList data
     */
    private void showZhixing(List<AuditEntity> entityList) {
        // The performer list follows the same clear, count, hide-when-empty and row-building rules
        // as the collaborators, reusing the same item layout.
        ll_zhixing_container.removeAllViews();
        if (entityList == null || entityList.size() <= 0) {
            tv_zhixing_count.setText(0 + "人执行");
            ll_zhixing.setVisibility(View.GONE);
        } else {
            tv_zhixing_count.setText(entityList.size() + "人执行");
            ll_zhixing.setVisibility(View.VISIBLE);
            for (int i = 0; i < entityList.size(); i++) {
                final AuditEntity auditEntity = entityList.get(i);
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_xiezuo_view, null);
                CircleImageView cir_head = itemView.findViewById(R.id.cir_head);
                TextView tv_userName = itemView.findViewById(R.id.tv_userName);
                TextView tv_time = itemView.findViewById(R.id.tv_time);
                ImageUtils.displayImage(cir_head, auditEntity.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                tv_userName.setText(auditEntity.getCompanyUserName() + "(" + auditEntity.getAuditStateStr() + ")");
                tv_time.setText(auditEntity.getAuditTime());
                itemView.findViewById(R.id.ll_reason).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotEmpty(auditEntity.getAuditContent())) {
                            DialogUtils.alert(context, auditEntity.getAuditStateStr(), auditEntity.getAuditContent(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                });
                ll_zhixing_container.addView(itemView);
            }
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // The event carries the reason under "refuseSeason" and the decision under "type". A
        // missing type is treated as 1, i.e. agree.
        if ("AssignAuditAction".equals(action)) {
            String refuseSeason = intent.getStringExtra("refuseSeason");
            int type = intent.getIntExtra("type", 1);
            confirm(type, refuseSeason);
        }
    }

    /**
     * 确认
     *
     * @param isAgree 是否同意 1 同意 2拒绝
     * @param reason  拒绝理由
     */
    private void confirm(final int isAgree, final String reason) {
        // On success, agreeing shows a fixed message and refusing shows the server's message. The
        // detail is then reloaded, so the bar and icon are re-evaluated from the new auditState.
        // On failure only the server message is shown.
        RequestServer.auditAssign(String.valueOf(workAuditId), reason, isAgree, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String message, Object data) {
                super.onCallBack(success, message, data);
                if (success) {
                    toast(isAgree == 1 ? "任务接收成功！" : message);
                    showDetailsData();
                } else {
                    toast(message);
                }
            }
        });
    }
}
