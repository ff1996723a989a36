/*
 * Shows the details of one fund application, fetched from the server by the code passed in
 * EXTRA_MONEY_CODE, and lets the current user approve or refuse it. onCreate binds the views, then
 * showDetail loads an ApplyEntity and hands its parts to showBasic, showApproved, showAudit and
 * showCopy. showAudit also captures auditId, which the agree and refuse buttons pass, together
 * with the comma-joined codeList, to AuditReasonActivity. When a "refreshAuditStep" string event
 * arrives, the page reloads. The pending-approver and copied-user lists are stored in shared
 * preferences while the screen is alive, and onDestroy removes them.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ApplyEntity;
import com.garsabex.decoration_company.entity.AuditEntity;
import com.garsabex.decoration_company.entity.CopyEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class FundApprovalActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key for the application code that showDetail sends to
     * RequestServer.showApplyMoneyDetails.
     */
    public static final String EXTRA_MONEY_CODE = "mondy_code";
    /**
     * Intent key for an int that defaults to 0. Any value above 0 hides the agree/refuse bar in
     * showBasic.
     */
    public static final String EXTRA_APPLY_TYPE = "apply_type";
    private ImageView cir_head;
    private TextView tv_name, tv_state, tv_open_time, tv_date, tv_close_time, tv_day;
    private TextView tv_reason, tv_name_letter, tv_apply_time, tv_audit_count;
    private TextView tv_copy_count, tv_apply_take, tv_payee, tv_apply_explain;
    private LinearLayout ll_selected_container, ll_decide, ll_already_audit, ll_audit, ll_copy;
    private LinearLayout ll_audit_container, ll_copy_container;
    private Button btn_agree;
    private String moneyCode;
    private int applyType;
    /**
     * Audit id of the signed-in user's entry in the pending list. It stays 0 until showAudit finds
     * a match, and it is what AuditReasonActivity receives as "audit_id".
     */
    private int auditId;
    /**
     * User codes shown in ll_selected_container. They are joined with commas into the "person"
     * extra when agreeing or refusing, so ["a","b"] becomes "a,b" and an empty list becomes "".
     */
    private List<String> codeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_approval);
        isEvent = true;
        moneyCode = getIntent().getStringExtra(EXTRA_MONEY_CODE);
        applyType = getIntent().getIntExtra(EXTRA_APPLY_TYPE, 0);
        initView();
        // initData starts the network load, so the views must already be bound by initView.
        initData();
        initListener();
    }

    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_name = getView(R.id.tv_name);
        tv_state = getView(R.id.tv_state);
        tv_open_time = getView(R.id.tv_open_time);
        tv_date = getView(R.id.tv_date);
        tv_close_time = getView(R.id.tv_close_time);
        tv_day = getView(R.id.tv_day);
        tv_reason = getView(R.id.tv_reason);
        tv_name_letter = getView(R.id.tv_name_letter);
        tv_apply_time = getView(R.id.tv_apply_time);
        tv_audit_count = getView(R.id.tv_audit_count);
        tv_copy_count = getView(R.id.tv_copy_count);
        tv_apply_take = getView(R.id.tv_apply_take);
        tv_payee = getView(R.id.tv_payee);
        tv_apply_explain = getView(R.id.tv_apply_explain);
        ll_selected_container = getView(R.id.ll_selected_container);
        ll_decide = getView(R.id.ll_decide);
        ll_already_audit = getView(R.id.ll_already_audit);
        ll_audit = getView(R.id.ll_audit);
        ll_copy = getView(R.id.ll_copy);
        ll_audit_container = getView(R.id.ll_audit_container);
        ll_copy_container = getView(R.id.ll_copy_container);
        btn_agree = getView(R.id.btn_agree);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "工作流程详情", false);
        showDetail();
    }

    private void initListener() {
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_look_shenpi:
                getActivity(LookallActivity.class).putExtra("title", "上级").startActivity();
                break;
            case R.id.ll_add_shenpi:
                getActivity(AddPersonal2Activity.class).putExtra("type", 2).startActivity();
                break;
            case R.id.btn_refuse:
                // Both buttons open the same reason screen and differ only in audit_state: 2 for
                // refuse and 1 for agree.
                getActivity(AuditReasonActivity.class).putExtra("audit_state", 2).putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ",")).startActivity();
                break;
            case R.id.btn_agree:
                getActivity(AuditReasonActivity.class).putExtra("audit_state", 1).putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ",")).startActivity();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the screens opened in onClick. The
        // selected-person row is therefore rebuilt from the current codeList each time this screen
        // comes back to the front.
        ApplyUtils.showHighLevelPerson(context, ll_selected_container, codeList);
    }

    /***
     * 请求网络获取工作流程详情
     ***/
    private void showDetail() {
        showProgress("加载中……");
        // The response arrives through a callback. The progress dialog is hidden whether or not
        // the call succeeded.
        RequestServer.showApplyMoneyDetails(moneyCode, new SimpleHttpCallBack<ApplyEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ApplyEntity applyEntity) {
                super.onCallBackEntity(isSuccess, message, applyEntity);
                hideProgress();
                // On failure or a null entity nothing is redrawn, so the views keep whatever they
                // showed before, or their layout defaults on the first load.
                if (isSuccess && applyEntity != null) {
                    showBasic(applyEntity);
                    showApproved(applyEntity.getAuditList());
                    showAudit(applyEntity.getAudit());
                    showCopy(applyEntity.getCopy());
                }
            }
        });
    }

    /***
     * 显示基本数据
     ***/
    private void showBasic(ApplyEntity applyEntity) {
        ImageUtils.displayImage(cir_head, applyEntity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(applyEntity.getCompanyUserName());
        tv_state.setText(applyEntity.getApplyStateStr());
        tv_apply_take.setText("申请用途：" + applyEntity.getApplyUseTypeStr());
        // Cuts off everything after the last colon, so "10:30:00" is shown as "10:30". If the
        // value is empty, the view keeps its previous text.
        if (StringUtils.isNotEmpty(applyEntity.getUseYourTime())) {
            tv_open_time.setText("资金使用时间：" +
                    StringUtils.substringBeforeLast(applyEntity.getUseYourTime(), ":"));
        }
        tv_close_time.setText("申请金额：" + NumberUtils.numberFormat(Double.valueOf(applyEntity.getApplyMoney()), "#.##"));
        // Some views hold fields other than their ids suggest: tv_close_time shows the amount,
        // tv_day the deposit bank, and tv_reason the account number.
        tv_date.setText(applyEntity.getOneDay());
        tv_payee.setText("收款单位：" + applyEntity.getCollectionBranch());
        tv_day.setText(applyEntity.getDepositBank());
        tv_reason.setText("银行账号：" + applyEntity.getDepositBankNumber());
        tv_apply_explain.setText(applyEntity.getApplyWhy());
        tv_apply_time.setText(applyEntity.getApplyTime());
        if (StringUtils.isNotEmpty(applyEntity.getCompanyUserName())) {
            // Shows the first character of the applicant's name as the avatar initial. The empty
            // check avoids substring failing on an empty name.
            tv_name_letter.setText(applyEntity.getCompanyUserName().substring(0, 1));
        }
        // Colours the state label for states 0 to 3. Any other state keeps the label's current
        // colour.
        switch (applyEntity.getApplyState()) {
            case 0:
                tv_state.setTextColor(Color.parseColor("#e5a34e"));
                break;
            case 1:
                tv_state.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
                tv_state.setTextColor(Color.parseColor("#f3725d"));
                break;
            case 3:
                tv_state.setTextColor(Color.parseColor("#17c295"));
                break;
        }
        // Hides the decision bar when the screen was opened with a positive EXTRA_APPLY_TYPE or
        // the application state is above 1. Nothing in this class makes it visible again.
        if (applyType > 0 || applyEntity.getApplyState() > 1) {
            ll_decide.setVisibility(View.GONE);
        }
    }

    /***
     * 显示已审人员
     ***/
    private void showApproved(List<AuditEntity> audits) {
        // Clearing first means a reload from onEvent replaces the rows instead of appending
        // duplicates.
        ll_already_audit.removeAllViews();
        if (audits != null && audits.size() > 0) {
            for (AuditEntity audit : audits) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_approved, null);
                TextView tv_name_letter = (TextView) view.findViewById(R.id.tv_name_letter);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_result_reason = (TextView) view.findViewById(R.id.tv_result_reason);
                TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                String companyUserName = audit.getCompanyUserName();
                if (StringUtils.isNotEmpty(companyUserName)) {
                    tv_name_letter.setText(companyUserName.substring(0, 1));
                }
                tv_name.setText(companyUserName);
                tv_result.setText("(" + audit.getAuditStateStr() + ")");
                tv_time.setText(audit.getAuditTIme());
                tv_result_reason.setText(audit.getAuditContent());
                ll_already_audit.addView(view);
            }
        }
    }

    /***
     * 显示待审人员
     ***/
    private void showAudit(List<AuditEntity> audits) {
        ll_audit_container.removeAllViews();
        if (audits != null && audits.size() > 0) {
            List<DepartmentUserEntity> departmentUserEntities = new ArrayList<>();
            ll_audit.setVisibility(View.VISIBLE);
            tv_audit_count.setText(audits.size() + "人审批");
            for (int i = 0; i < audits.size(); i++) {
                // When the user appears more than once, the last matching entry's auditId is the
                // one kept.
                if (audits.get(i).getCompanyUserCode().equals(AppUserInfo.getUser().getCompanyUserCode())) {
                    auditId = audits.get(i).getAuditId();
                }
                AuditEntity audit = audits.get(i);
                DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                departmentUserEntity.setCompanyUserName(audit.getCompanyUserName());
                departmentUserEntity.setCompanyUserImg(audit.getCompanyUserImg());
                departmentUserEntities.add(departmentUserEntity);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                // Index 3 is added without image or name and acts as the "see all" cell. Items
                // from index 4 onward are built but never attached.
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, audit.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(audit.getCompanyUserName());
                    ll_audit_container.addView(view);
                } else if (i == 3) {
                    ll_audit_container.addView(view);
                }
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the index-3 cell reacts to taps, opening LookallActivity titled for
                        // approvers with deletion disabled.
                        if (finalI == 3) {
                            getActivity(LookallActivity.class).putExtra("title", "审批人")
                                    .putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            // Saved for as long as this screen lives, and removed in onDestroy.
            SharedPrefenUtils.saveStringPreferences(context,
                    "shenpiKey", JSON.toJSONString(departmentUserEntities));
        } else {
            ll_audit.setVisibility(View.GONE);
        }
    }

    /***
     * 显示抄送人员
     ***/
    private void showCopy(List<CopyEntity> copys) {
        ll_copy_container.removeAllViews();
        if (copys != null && copys.size() > 0) {
            List<DepartmentUserEntity> departmentUserEntities = new ArrayList<>();
            ll_copy.setVisibility(View.VISIBLE);
            tv_copy_count.setText(copys.size() + "人抄送");
            for (int i = 0; i < copys.size(); i++) {
                CopyEntity copy = copys.get(i);
                DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                departmentUserEntity.setCompanyUserName(copy.getCompanyUserName());
                departmentUserEntity.setCompanyUserImg(copy.getCompanyUserImg());
                departmentUserEntities.add(departmentUserEntity);
                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);
                if (i < 3) {
                    ImageUtils.displayImage(cir_head, copy.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
                    tv_name.setText(copy.getCompanyUserName());
                    ll_copy_container.addView(view);
                } else if (i == 3) {
                    ll_copy_container.addView(view);
                }
                final int finalI = i;
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalI == 3) {
                            getActivity(LookallActivity.class).putExtra("title", "抄送人")
                                    .putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            SharedPrefenUtils.saveStringPreferences(context,
                    "chaosongKey", JSON.toJSONString(departmentUserEntities));
        } else {
            ll_copy.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the decision bar right away so it cannot be pressed twice, then reloads the details.
     * Strings other than "refreshAuditStep" are ignored.
     */
    @Subscribe
    public void onEvent(String ss) {
        if ("refreshAuditStep".equals(ss)) {
            ll_decide.setVisibility(View.GONE);
            showDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both lists saved by showAudit and showCopy.
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
