/*
 * Shows the departments one company user belongs to and lets that user join another department,
 * switch between supervisor and member, or leave a department. The list comes from getData, which
 * fetches every department for the user code passed in the intent. Joining opens
 * SelectStaffDepartmentActivity, and the chosen department comes back through onDefaultEvent.
 * After a successful join, role change or leave, the list reloads from page 1. The screen closes
 * itself when the string event "finishAction" arrives on EventBus, which
 * BelongDepartmentChildrenActivity posts after a successful move.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 所在部门
 */
public class BelongDepartmentActivity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyDepartmentEntity> {
    /**
     * Intent key for the company user code; if the caller leaves it out, getStringExtra gives null
     * and the list and join requests are sent with a null code.
     */
    public static final String EXTRA_COMPANY_USER_CODE = "user_code";

    private String companyUserCode; // 公司员工ID

    private CrosheSwipeRefreshRecyclerView<CompanyDepartmentEntity> recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belong_department);

        isEvent = true;

        // Read once here and used by getData and addDepartment; setRole instead takes the user
        // code from each list row.
        companyUserCode = getIntent().getStringExtra(EXTRA_COMPANY_USER_CODE); // 员工信息

        initView();    //控件初始化
        initData();    //数据初始化
        initListener();   //监听初始化
    }

    /**
     * 控件初始化
     */
    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "所在部门", false);
        HeadUntils.setTextRight(this, "加入部门", false);
    }

    /**
     * 监听初始化
     */
    private void initListener() {
        // Clicks on the header's right view land in onClick below, which opens the department
        // picker for joining.
        HeadUntils.ll_right.setOnClickListener(this);

        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_right:
                // The picker is opened with select_department_type 2, and its choice returns here
                // as a "selectDeptAction" event handled in onDefaultEvent.
                getActivity(SelectStaffDepartmentActivity.class)
                        .putExtra("select_department_type", 2)
                        .startActivity();
                break;
        }
    }

    /**
     * 添加部门
     * @param departmentCode 部门ID
     */
    private void addDepartment(String departmentCode) {
        // The progress dialog is hidden in the callback whatever the result, and the server's
        // message is toasted both on success and on failure.
        showProgress("加入部门……");
        RequestServer.addUserDept(companyUserCode, departmentCode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object obj) {
                super.onCallBack(isSuccess, message, obj);
                hideProgress();
                toast(message);

                if (isSuccess) {
                    // Reloading page 1 refetches the whole list, so the newly joined department
                    // appears.
                    recyclerView.loadData(1);
                }
            }
        });
    }

    @Override
    public void getData(int page, PageDataCallBack<CompanyDepartmentEntity> callBack) {
        // The page argument is ignored: every call fetches the user's full department list in one
        // request.
        RequestServer.myDepartments(companyUserCode, new SimpleHttpCallBack<List<CompanyDepartmentEntity>>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, List<CompanyDepartmentEntity> data) {
                super.onCallBackEntity(isSuccess, message, data);
                if (!isSuccess) {
                    // A failed request still falls through to callBack, so the list leaves its
                    // loading state even when data is null.
                    toast(message);
                }

                // The whole result is reported as page 1 and marked as the last page, so the list
                // never asks for a second page.
                callBack.loadData(1, data, true);
            }
        });
    }

    @Override
    public int getItemViewLayout(CompanyDepartmentEntity departmentEntity, int i, int type) {
        return R.layout.item_all_department_view;
    }

    @Override
    public void onRenderView(CompanyDepartmentEntity departmentEntity, int position, int itemType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_department_name, departmentEntity.getDepartmentName());
        holder.setTextView(R.id.tv_department_code, "部门编号：" + departmentEntity.getDepartmentSCode());

        TextView tvRole = holder.getView(R.id.tv_role);
        TextView tvSetRole = holder.getView(R.id.tv_set_role);

        // Role 0 means supervisor and any other value means member; the action button offers the
        // opposite change, e.g. a member row shows "设为主管".
        if (departmentEntity.getRole() == 0) {
            tvRole.setText("主管");
            tvRole.setBackground(getDrawable(R.drawable.shape_staff_role_0_bg));

            tvSetRole.setText("取消主管");
            tvSetRole.setBackground(getDrawable(R.drawable.logout_bg));
        } else {
            tvRole.setText("成员");
            tvRole.setBackground(getDrawable(R.drawable.shape_staff_role_1_bg));

            tvSetRole.setText("设为主管");
            tvSetRole.setBackground(getDrawable(R.drawable.login_bg));
        }

        // A new listener is set on every render, so a recycled row always acts on the entity it
        // currently shows.
        tvSetRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the flipped role: 0 becomes 1, and any other value becomes 0, e.g. a
                // member with role 1 is sent 0.
                setRole(departmentEntity.getDepartmentCode(), departmentEntity.getCompanyUserCode(), departmentEntity.getRole() == 0 ? 1 : 0);
            }
        });

        holder.onClick(R.id.tv_logout_department, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving uses the department relation id, not the department code used by the
                // join and role requests.
                logoutDepartment(departmentEntity.getDepartmentRId());
            }
        });
    }

    /**
     * 设置/取消主管
     * @param departmentCode 部门ID
     * @param companyUserCode 用户ID
     * @param role 组织职位(0:主管,1:成员)
     */
    private void setRole(String departmentCode, String companyUserCode, int role) {
        // Unlike addDepartment, no progress dialog is shown, so the toast is the only feedback.
        RequestServer.updateDepartmentRelationIsRole(departmentCode, companyUserCode, role, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object obj) {
                super.onCallBack(isSuccess, message, obj);
                toast(message);
                if (isSuccess) {
                    recyclerView.loadData(1);
                }
            }
        });
    }

    /**
     * 退出部门
     * @param departmentRId 部门关系ID
     */
    private void logoutDepartment(Integer departmentRId) {
        RequestServer.delUser(departmentRId, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object obj) {
                super.onCallBack(isSuccess, message, obj);
                toast(message);

                if (isSuccess) {
                    recyclerView.loadData(1);
                    // Posted after the reload so that other screens subscribed to this string can
                    // refresh their own data.
                    EventBus.getDefault().post("logoutDepartmentAction");
                }
            }
        });
    }

    @Subscribe
    public void onEvent(String action) {
        if ("finishAction".equals(action)) {
            finish();
        }
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // Any "selectDeptAction" result starts a join request with the returned dept_code.
        if ("selectDeptAction".equals(action)) {
            int returnType = data.getIntExtra("return_type", 0);
            String deptName = data.getStringExtra("dept_name");
            String deptCode = data.getStringExtra("dept_code");

            addDepartment(deptCode);
        }
    }

}
