/*
 * Shows a pending new staff member's details, lets the approver change the job, the supervisor
 * flag and the department, and then approves or rejects the request. onCreate reads a HelpEntity
 * from the intent, and initData copies its fields into the views and seeds companyUserCode, role
 * and departmentCode from it. The click handlers and onDefaultEvent overwrite jobCode, role and
 * departmentCode. confirm sends all of these together with the audit status.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheMenuClick;
import com.croshe.android.base.views.menu.CrosheMenuItem;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Decription: 新员工审批
 */
public class StaffInfosApproveActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_USER_INFO = "user_info";
    private TextView tv_user_name,tv_user_phone,tv_job,tv_director,tv_department_name;
    /**
     * Entity passed in under EXTRA_USER_INFO; it may be null, in which case the views stay empty
     * and only the default field values are sent.
     */
    private HelpEntity entity;
    /**
     * 角色 0：主管，1：成员
     */
    private int role = -1;
    /**
     * Set only by the job picker callback.
     */
    private String jobCode;
    /**
     * Identifies the user being audited; taken from the entity and never changed afterwards.
     */
    private String companyUserCode;
    /**
     * Seeded from the entity's first department and replaced by a "selectDeptAction" event.
     */
    private String departmentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_infos_approve);
        entity = (HelpEntity) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_user_name = getView(R.id.tv_user_name);
        tv_user_phone = getView(R.id.tv_user_phone);
        tv_job = getView(R.id.tv_job);
        tv_director = getView(R.id.tv_director);
        tv_department_name = getView(R.id.tv_department_name);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "新员工审批", false);

        // The entity is optional; without it every field keeps its default, so role stays -1.
        if (entity != null) {
            companyUserCode = entity.getCompanyUserCode();
            tv_user_name.setText(entity.getCompanyUserName());
            tv_user_phone.setText(entity.getCompanyUserPhone());
            tv_job.setText(entity.getJobName());
            // Only the first department entry is read; a null or empty list skips role and
            // department seeding.
            if (entity.getDept() != null && entity.getDept().size() > 0) {
                role = entity.getDept().get(0).getRole();
                departmentCode = entity.getDept().get(0).getDepartmentCode();
                // The initial label is "是"/"否" for role 0 or any other value, while the popup menu
                // later writes "主管"/"成员".
                tv_director.setText(role == 0 ? "是" : "否");
                tv_department_name.setText(entity.getDept().get(0).getDepartmentName());
            }

        }
    }

    private void initListener() {
        findViewById(R.id.ll_job).setOnClickListener(this);
        findViewById(R.id.ll_director).setOnClickListener(this);
        findViewById(R.id.ll_department).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_resign).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_job://职位
                // Picker result gives the display text for the label and the code that confirm
                // submits.
                CustomPickerView.getInstance().showJobs(context, new onStyleSelectedListener() {
                    @Override
                    public void onResult(String text, String code, int tag) {
                        tv_job.setText(text);
                        jobCode = code;
                    }
                });
                break;
            case R.id.ll_director://主管
                CroshePopupMenu.newInstance(context)
                        .addItem("主管", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View view) {
                                // Role 0 means supervisor and 1 means member, matching the role
                                // field's documented values.
                                role = 0;
                                tv_director.setText("主管");
                            }
                        })
                        .addItem("成员", new OnCrosheMenuClick() {
                            @Override
                            public void onClick(CrosheMenuItem menuItem, View view) {
                                role = 1;
                                tv_director.setText("成员");
                            }
                        }).showFromBottomMask();
                break;
            case R.id.ll_department://部门
                // Opens the department picker with select_department_type 1; the choice returns as
                // a "selectDeptAction" event handled in onDefaultEvent.
                getActivity(SelectStaffDepartmentActivity.class).putExtra("select_department_type", 1).startActivity();
                break;
            case R.id.btn_resign://拒绝
                // auditStatus 0 rejects and 1 approves; both send the same edited fields.
                confirm(0);
                break;
            case R.id.btn_edit://审核通过
                confirm(1);
                break;

            default:
                break;
        }
    }

    /**
     * 确定
     *
     * @param auditStatus
     */
    private void confirm(int auditStatus) {
        showProgress("审核中……");
        RequestServer.auditNewUser(companyUserCode, departmentCode, jobCode, role, auditStatus, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                // On failure the screen stays open with the server message toasted, so the
                // approver can retry.
                if (isSuccess) {
                    finish();
                    // Broadcasts "auditAction" after finishing so other screens can react to the
                    // completed audit.
                    EventBus.getDefault().post("auditAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("selectDeptAction".equals(action)) {
            int type = intent.getIntExtra("return_type", 0);
            String deptName = intent.getStringExtra("dept_name");
            // departmentCode is taken from every "selectDeptAction" event, while the label changes
            // only when return_type is 1.
            departmentCode = intent.getStringExtra("dept_code");
            if (type == 1) {//部门
                tv_department_name.setText(deptName);
            }
        }
    }
}
