/*
 * Shows one leave request, loaded by the code passed in the intent, and lets an approver agree to
 * it or refuse it. showDetail fetches the request. showBasic then fills the header and the action
 * visibility, showApproved lists past decisions, and showAudit and showCopy draw at most four
 * avatar slots each. showAudit and showCopy also cache the full approver and CC lists as JSON
 * under "shenpiKey" and "chaosongKey", which onDestroy clears. Agree and refuse open
 * AuditReasonActivity with the auditId found for the current user and the comma-joined codeList. A
 * "refreshAuditStep" event hides the action bar and reloads the details.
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

/*
 * 请假审批
 */
public class LeaveApprovalActivity extends CrosheBaseSlidingActivity {

    /* 请假编码 */
    public static final String EXTRA_LEAVE_CODE = "leave_code";
    /* 0 - 待审核， 1 - 抄送我 列表过来的不需要显示底部审核 */
    public static final String EXTRA_APPLY_TYPE = "apply_type";

    private ImageView cir_head;// 用户头像
    private TextView tv_leave;// 请假事项
    private TextView tv_name;// 用户名称
    private TextView tv_state;// 审核状态
    private TextView tv_open_time;// 开始时间
    private TextView tv_date;// 日期
    private TextView tv_close_time;// 结束时间
    private TextView tv_day;// 天数
    private TextView tv_reason;// 申请事由
    private TextView tv_apply_time;// 申请时间
    private TextView tv_name_letter;// 用户名首字
    private TextView tv_audit_count;// 审批人数量
    private TextView tv_copy_count;// 抄送人数量
    private LinearLayout ll_audit;// 审批人
    private LinearLayout ll_copy;// 抄送人
    private LinearLayout ll_selected_container;// 已选上级容器
    private LinearLayout ll_already_audit;// 已审批
    private LinearLayout ll_decide;// 底部决策
    private LinearLayout ll_audit_container;// 审批人容器
    private LinearLayout ll_copy_container;// 抄送人容器
    private LinearLayout ll_audit_result;// 审核结果
    private Button btn_agree;// 同意
    /**
     * Set by showAudit when the logged-in user appears among the approvers; it stays 0 if they do
     * not, and that value is then sent with agree or refuse.
     */
    private int auditId; // 审批Id
    private String leaveCode;// 请假编码
    private int applyType;// 0 - 待审核， 1 - 抄送我 列表过来的不需要显示底部审核

    /**
     * Codes handed to ApplyUtils.showHighLevelPerson on each resume and sent comma-joined as the
     * "person" extra when agreeing or refusing.
     */
    private List<String> codeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_approval);

        // 注册事件接收
        isEvent = true;

        // A missing EXTRA_APPLY_TYPE defaults to 0, so the action bar can show unless the state
        // check in showBasic hides it.
        leaveCode = getIntent().getStringExtra(EXTRA_LEAVE_CODE);
        applyType = getIntent().getIntExtra(EXTRA_APPLY_TYPE, 0);

        initView();
        initData();
        // initView must precede initData, because showDetail's callback writes into the views
        // assigned there.
        initListener();

    }

    private void initView() {
        cir_head = getView(R.id.cir_head);
        tv_leave = getView(R.id.tv_leave);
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
        ll_selected_container = getView(R.id.ll_selected_container);
        ll_decide = getView(R.id.ll_decide);
        ll_already_audit = getView(R.id.ll_already_audit);
        ll_audit = getView(R.id.ll_audit);
        ll_copy = getView(R.id.ll_copy);
        ll_audit_container = getView(R.id.ll_audit_container);
        ll_copy_container = getView(R.id.ll_copy_container);
        ll_audit_result = getView(R.id.ll_audit_result);
        btn_agree = getView(R.id.btn_agree);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "工作流程详情", false);

        // 显示申请人的信息
        showDetail();
    }

    private void initListener() {
        findViewById(R.id.ll_look_shenpi).setOnClickListener(this);
        findViewById(R.id.ll_add_shenpi).setOnClickListener(this);
        findViewById(R.id.btn_refuse).setOnClickListener(this);
        btn_agree.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btn_refuse:
                // Refuse and agree differ only in audit_state, 2 versus 1; both pass the same
                // auditId and person list.
                getActivity(AuditReasonActivity.class).putExtra("audit_state", 2).putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ",")).startActivity();

                break;
            case R.id.btn_agree:
                getActivity(AuditReasonActivity.class).putExtra("audit_state", 1).putExtra("audit_id", auditId)
                        .putExtra("person", StringUtils.join(codeList, ",")).startActivity();
                break;
            case R.id.ll_look_shenpi:
                getActivity(LookallActivity.class).putExtra("title", "上级").startActivity();
                break;
            case R.id.ll_add_shenpi:
                // Type 2 selects the superior list in AddPersonal2Activity, unlike the 0 and 1
                // that LeaveActivity uses.
                getActivity(AddPersonal2Activity.class).putExtra("type", 2).startActivity();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after every return, e.g. from AddPersonal2Activity, so the selected superiors are
        // redrawn from codeList.
        ApplyUtils.showHighLevelPerson(context, ll_selected_container, codeList);
    }

    /**
     * 显示详情
     */
    private void showDetail() {
        showProgress("加载中……");
        // The four renderers run in order. showBasic reads the audit list for its own visibility
        // check, and showAudit sets auditId. A failed request or a null entity leaves the screen
        // unfilled, with only the progress dialog dismissed.
        RequestServer.showApplyLeaveDetails(leaveCode, new SimpleHttpCallBack<ApplyEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ApplyEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                hideProgress();
                if (isSuccess && entity != null) {
                    showBasic(entity); // 基本信息
                    showApproved(entity.getAuditList());// 已审批信息
                    showAudit(entity.getAudit()); // 审批人
                    showCopy(entity.getCopy());// 抄送人
                }
            }
        });
    }

    /**
     * 显示基本信息
     *
     * @param entity
     */
    private void showBasic(ApplyEntity entity) {
        ImageUtils.displayImage(cir_head, entity.getCompanyUseImgUrl(), R.mipmap.icon_headdefault_me);
        tv_name.setText(entity.getCompanyUserName());
        tv_state.setText(entity.getApplyStateStr());
        tv_leave.setText("请假事项：" + entity.getLeaveTypeStr());
        if (StringUtils.isNotEmpty(entity.getStartLeaveTime())) {
            // substringBeforeLast drops the trailing seconds, e.g. a value ending in "09:30:00" is
            // shown ending in "09:30".
            tv_open_time
                    .setText("开始时间：" + StringUtils.substringBeforeLast(entity.getStartLeaveTime(), ":"));
        }
        if (StringUtils.isNotEmpty(entity.getEndLeaveTime())) {
            tv_close_time
                    .setText("结束时间：" + StringUtils.substringBeforeLast(entity.getEndLeaveTime(), ":"));
        }
        tv_date.setText(entity.getOneDay());
        tv_day.setText("请假时长：" + entity.getLeaveDays());
        tv_reason.setText(entity.getLeaveContent());
        tv_apply_time.setText(entity.getApplyTime());
        if (StringUtils.isNotEmpty(entity.getCompanyUserName()))
            tv_name_letter.setText(entity.getCompanyUserName().substring(0, 1));

        // 如果自己已经审核了该条申请，下方的审核按钮不显示
        List<AuditEntity> auditList = entity.getAuditList();
        // The loop stops at the first entry made by the current user and hides the result area.
        // Earlier non-matching entries set it visible, so [other, me] ends GONE and [other] ends
        // VISIBLE. An empty or null list leaves the visibility as the layout defines it.
        if (auditList != null && auditList.size() > 0)
            for (AuditEntity audit : auditList) {
                if (audit.getCompanyUserCode().equals(AppUserInfo.getUser().getCompanyUserCode())) {
                    ll_audit_result.setVisibility(View.GONE);
                    break;
                } else {
                    ll_audit_result.setVisibility(View.VISIBLE);
                }
            }

        // Only states 0 to 3 get a colour; any other value keeps the text colour set in the
        // layout.
        switch (entity.getApplyState()) {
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
            default:
                break;
        }

        // Nothing in this class makes ll_decide visible again, so once hidden here or by onEvent
        // it stays hidden.
        if (applyType > 0 || entity.getApplyState() > 1) {// 如果不是待审核页面，或者有人拒绝了或某人同意了，则不显示提交审核按钮
            ll_decide.setVisibility(View.GONE);
        }
    }

    /**
     * 显示已审批人信息
     *
     * @param list
     */
    private void showApproved(List<AuditEntity> list) {
        // The container is cleared first, so a reload from onEvent replaces the rows instead of
        // appending duplicates.
        ll_already_audit.removeAllViews();
        if (list != null && list.size() > 0) {
            for (AuditEntity audit : list) {
                // One item_approved row is inflated per audit entry, with no limit on the count,
                // unlike the four-slot approver and CC strips.
                View view = LayoutInflater.from(context).inflate(R.layout.item_approved, null);

                // inflate绑定各个控件
                TextView tv_name_letter = (TextView) view.findViewById(R.id.tv_name_letter);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                TextView tv_result_reason = (TextView) view.findViewById(R.id.tv_result_reason);
                TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);

                // 赋值
                String companyUserName = audit.getCompanyUserName();
                if (StringUtils.isNotEmpty(companyUserName))
                    tv_name_letter.setText(companyUserName.substring(0, 1));
                tv_name.setText(companyUserName);
                tv_result.setText("(" + audit.getAuditStateStr() + ")");
                tv_time.setText(audit.getAuditTIme());
                tv_result_reason.setText(audit.getAuditContent());

                ll_already_audit.addView(view);
            }
        }
    }

    /**
     * 显示审批人
     *
     * @param list
     */
    private void showAudit(List<AuditEntity> list) {
        // Cleared first for the same reason as showApproved, because showDetail can run again
        // after a refresh event.
        ll_audit_container.removeAllViews();
        if (list != null && list.size() > 0) {
            List<DepartmentUserEntity> departmentUserList = new ArrayList<>();
            ll_audit.setVisibility(View.VISIBLE);
            // The count covers every approver, even those beyond the four drawn slots.
            tv_audit_count.setText(list.size() + "人审批");

            for (int i = 0; i < list.size(); i++) {
                // 检测审批人的Id
                if (list.get(i).getCompanyUserCode().equals(AppUserInfo.getUser().getCompanyUserCode()))
                    auditId = list.get(i).getAuditId();


                AuditEntity audit = list.get(i);

                DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                // The cached entity takes the image from getCompanyUserImg, while the slot below
                // displays getCompanyUseImgUrl.
                departmentUserEntity.setCompanyUserName(audit.getCompanyUserName());
                departmentUserEntity.setCompanyUserImg(audit.getCompanyUserImg());
                departmentUserList.add(departmentUserEntity);

                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);

                // inflate绑定各个控件
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

                // Slots 0 to 2 are filled with avatar and name. Slot 3 is added blank, as the
                // layout defines it, and is the only one whose tap opens the full list. From index
                // 4 onward, views are inflated but never added. Example: 5 approvers produce 4
                // views and the label "5人审批".
                if (i < 3) {
                    // 赋值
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
                        // Every slot gets a listener, but only the one created at index 3 acts;
                        // taps on the first three do nothing.
                        if (finalI == 3) {
                            getActivity(LookallActivity.class).putExtra("title", "审批人").putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            // The full list, not just the four drawn slots, is cached, so the "is_delete" false
            // list screen opened from slot 3 can cover everyone.
            SharedPrefenUtils.saveStringPreferences(context, "shenpiKey", JSON.toJSONString(departmentUserList));
        } else {
            // With no approvers, the whole section is hidden; the cached entry is left as it was,
            // and onDestroy clears it.
            ll_audit.setVisibility(View.GONE);
        }

    }

    /**
     * 显示抄送人
     *
     * @param list
     */
    private void showCopy(List<CopyEntity> list) {
        // Mirrors showAudit for CC recipients, but it does not set auditId and it caches under
        // "chaosongKey".
        ll_copy_container.removeAllViews();
        if (list != null && list.size() > 0) {
            List<DepartmentUserEntity> departmentUserList = new ArrayList<>();
            ll_copy.setVisibility(View.VISIBLE);
            tv_copy_count.setText(list.size() + "人抄送");

            for (int i = 0; i < list.size(); i++) {
                CopyEntity copy = list.get(i);

                DepartmentUserEntity departmentUserEntity = new DepartmentUserEntity();
                departmentUserEntity.setCompanyUserName(copy.getCompanyUserName());
                departmentUserEntity.setCompanyUserImg(copy.getCompanyUserImg());
                departmentUserList.add(departmentUserEntity);

                View view = LayoutInflater.from(context).inflate(R.layout.item_user, null);

                // inflate绑定各个控件
                ImageView cir_head = (ImageView) view.findViewById(R.id.cir_head);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                LinearLayout ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

                // The same four-slot rule as showAudit: three filled slots, one blank slot at
                // index 3 that opens the full list, and later entries that are not added.
                if (i < 3) {
                    // 赋值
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
                            getActivity(LookallActivity.class).putExtra("title", "抄送人").putExtra("is_delete", false).startActivity();
                        }
                    }
                });
            }
            SharedPrefenUtils.saveStringPreferences(context, "chaosongKey", JSON.toJSONString(departmentUserList));
        } else {
            ll_copy.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(String event) {
        if ("refreshAuditStep".equals(event)) {
            // The bar is hidden before reloading, because showBasic only ever hides it and would
            // not undo a stale visible state.
            ll_decide.setVisibility(View.GONE);

            // 重新刷新界面
            showDetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the JSON lists that showAudit and showCopy cached, so the next screen does not
        // read another request's people.
        super.onDestroy();

        // 清除掉当前缓存的审批人和抄送人
        SharedPrefenUtils.clearForKeyData(context, "shenpiKey");
        SharedPrefenUtils.clearForKeyData(context, "chaosongKey");
    }
}
