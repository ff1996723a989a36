/*
 * Edits one department membership of a user: whether they are the supervisor and which department
 * they sit in. The entity passed in the intent supplies the user code, the current department code
 * and the role. The role is changed through a yes/no dialog, and a new department is picked in
 * SelectStaffDepartmentActivity, whose choice returns through onDefaultEvent. The confirm button
 * sends all of these to moveDept. On success this screen finishes and posts "finishAction", which
 * also closes BelongDepartmentActivity.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

/**
 * 部门信息
 */
public class BelongDepartmentChildrenActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key for a Serializable CompanyDepartmentEntity; without it the codes stay null and
     * role stays -1.
     */
    public static final String EXTRA_DEPARTMENT_INFOS = "depart";

    private TextView tv_department_name;
    private TextView tv_role;

    private CompanyDepartmentEntity departmentEntity;    // 部门信息

    private String companyUserCode; // 用户CODE
    private String departmentCode; // 部门CODE
    private String newDepartmentCode; // 新部门CODE

    /**
     * Doubles as the dialog's checked index: "是" sits at 0, matching supervisor 0, and "否" at 1,
     * matching member 1.
     */
    private int role = -1; // 用户角色（0：主管）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belong_department_children);

        departmentEntity = (CompanyDepartmentEntity) getIntent().getSerializableExtra(EXTRA_DEPARTMENT_INFOS);

        isEvent = true;

        initView();    //控件初始化
        initData();    //数据初始化
        initListener();   //监听初始化
    }

    /**
     * 控件初始化
     */
    private void initView() {
        tv_role = getView(R.id.tv_role);
        tv_department_name = getView(R.id.tv_department_name);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "所在部门", false);

        if (departmentEntity != null) {
            role = departmentEntity.getRole();
            companyUserCode = departmentEntity.getCompanyUserCode();
            departmentCode = departmentEntity.getDepartmentCode();

            // Role 0 shows "是"; any other role shows "否".
            tv_role.setText(departmentEntity.getRole() == 0 ? "是" : "否");

            tv_department_name.setText(departmentEntity.getDepartmentName());
        }
    }

    /**
     * 监听初始化
     */
    private void initListener() {
        findViewById(R.id.ll_set_role).setOnClickListener(this);
        findViewById(R.id.ll_department).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_set_role:
                // The current role preselects the option, and the chosen index is written back as
                // the new role, e.g. picking "否" gives pos 1, which is member.
                DialogUtils.checkItems(context, "设置主管", new String[]{"是", "否"}, role, new DialogUtils.OnCheckCallBack() {
                    @Override
                    public void onCheck(String text, int pos) {
                        role = pos;
                        tv_role.setText(text);
                    }
                });
                break;
            case R.id.ll_department:
                // Type 3 is the value onDefaultEvent checks before it shows the returned
                // department name.
                getActivity(SelectStaffDepartmentActivity.class)
                        .putExtra("select_department_type", 3)
                        .startActivity();
                break;
            case R.id.btn_confirm:
                confrim();
                break;
        }
    }

    /**
     * 确定
     */
    private void confrim() {
        showProgress("保存……");
        // newDepartmentCode stays null unless a department was picked, and it is sent as it is.
        RequestServer.moveDept(companyUserCode, departmentCode, newDepartmentCode, role, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object obj) {
                super.onCallBack(isSuccess, message, obj);
                hideProgress();
                toast(message);

                if (isSuccess) {
                    finish();
                    // Posted after finish so that BelongDepartmentActivity, which listens for this
                    // string, closes as well.
                    EventBus.getDefault().post("finishAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("selectDeptAction".equals(action)) {
            int returnType = data.getIntExtra("return_type", 0);
            String deptName = data.getStringExtra("dept_name");
            // The code is stored for every "selectDeptAction", but the displayed name only changes
            // when return_type is 3.
            newDepartmentCode = data.getStringExtra("dept_code");

            if (returnType == 3) {
                tv_department_name.setText(deptName);
            }
        }
    }

}
