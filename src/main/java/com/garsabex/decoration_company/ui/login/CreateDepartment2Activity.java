/*
 * Shows one department's contents, its child departments followed by its users, in a single
 * swipe-refresh list loaded by department code. Tapping a child department opens a new instance of
 * this same screen for that department, so each level of the tree is its own activity. Tapping a
 * user opens StaffInfosActivity. String events from EventBus either reload the list or open a
 * rename prompt. A successful rename updates the stored name and the title, then posts its own
 * event for other subscribers.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ChildDepartmentEntity;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.AddDepartmentView;
import com.garsabex.decoration_company.view.MoreManage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateDepartment2Activity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {
    public static final String EXTRA_DEPARTMENT_NAME = "department_name";
    public static final String EXTRA_DEPARTMENT_CODE = "department_code";
    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;
    private String departmentName;
    private String departmentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_department2);
        isEvent = true;
        // Both extras come from the launching intent, and the department rows below relaunch this
        // class with the same two keys. departmentCode is the key for loading and renaming, and
        // departmentName is the initial title and the prompt's default text.
        departmentName = getIntent().getStringExtra(EXTRA_DEPARTMENT_NAME);
        departmentCode = getIntent().getStringExtra(EXTRA_DEPARTMENT_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, departmentName, false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
        findViewById(R.id.tv_add_department).setOnClickListener(this);
        findViewById(R.id.tv_add_staff).setOnClickListener(this);
        findViewById(R.id.tv_more).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_department:
                CroshePopupMenu menu = CroshePopupMenu.newInstance(context);
                // The add-department popup is 80% of the screen width, so a 1080 px wide screen
                // gives 864 px, and it is shown centred over a mask.
                menu.addItem(new AddDepartmentView(context, menu), new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT)).showFromCenterMask();
                break;
            case R.id.tv_add_staff:
                // Nothing reloads the list when this screen resumes, so new staff appear only
                // after an event such as addStaffAction reaches onEvent.
                getActivity(PersonManagerActivity.class).startActivity();
                break;
            case R.id.tv_more:
                CroshePopupMenu menu2 = CroshePopupMenu.newInstance(context);
                menu2.addItem(new MoreManage(context, menu2, 1)).showFromBottomMask();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<Object> callBack) {
        RequestServer.showChildDepartment(departmentCode, "", new SimpleHttpCallBack<ChildDepartmentEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String msg, ChildDepartmentEntity data) {
                super.onCallBackEntity(isSuccess, msg, data);
                if (isSuccess) {
                    List<Object> datas = new ArrayList<>();
                    if (data != null) {
                        // Child departments are added before users, which keeps every department
                        // row above every user row.
                        if (data.getChildDept() != null && data.getChildDept().size() > 0)
                            datas.addAll(data.getChildDept());
                        if (data.getDeptUser() != null && data.getDeptUser().size() > 0) {
                            datas.addAll(data.getDeptUser());
                            // The add-department button is hidden whenever the department has
                            // users and shown when it has none. When data is null, its visibility
                            // is left as it was.
                            findViewById(R.id.tv_add_department).setVisibility(View.GONE);
                        } else
                            findViewById(R.id.tv_add_department).setVisibility(View.VISIBLE);
                    }
                    // Page 1 is always reported, so each load replaces the list rather than
                    // appending to it.
                    callBack.loadData(1, datas, true);
                } else {
                    // On failure an empty list is delivered, so the refresh ends with nothing
                    // shown.
                    callBack.loadData(1, new ArrayList<Object>(), true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object item, int position, int viewType) {
        // Any item that is not a CompanyDepartmentEntity gets the user layout. For the department
        // row to appear, the child-department entries must therefore be CompanyDepartmentEntity
        // instances.
        if (item instanceof CompanyDepartmentEntity)
            return R.layout.item_department;
        return R.layout.item_department_user;
    }

    @Override
    public void onRenderView(final Object item, int position, int viewType, CrosheViewHolder holder) {
        if (item instanceof CompanyDepartmentEntity) {
            final CompanyDepartmentEntity companyDepartmentEntity = (CompanyDepartmentEntity) item;
            holder.setTextView(R.id.tv_department_name, companyDepartmentEntity.getDepartmentName());
            holder.onClick(R.id.ll_department_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(CreateDepartment2Activity.class)
                            .putExtra(EXTRA_DEPARTMENT_NAME, companyDepartmentEntity.getDepartmentName())
                            .putExtra(EXTRA_DEPARTMENT_CODE, companyDepartmentEntity.getDepartmentCode())
                            .startActivity();

                }
            });
        } else if (item instanceof DepartmentUserEntity) {
            final DepartmentUserEntity departmentUserEntity = (DepartmentUserEntity) item;
            String name = departmentUserEntity.getCompanyUserName();
            if (StringUtils.isNotEmpty(name)) {
                // The first character of the name fills the initial badge, so "Li Wei" shows "L".
                // A null or empty name shows "-" and a blank name instead.
                holder.setTextView(R.id.tv_user_pinyin, name.substring(0, 1));
                holder.setTextView(R.id.tv_department_user_name, name);
            } else {
                holder.setTextView(R.id.tv_user_pinyin, "-");
                holder.setTextView(R.id.tv_department_user_name, "");
            }
            // Role 0 gets the first label, and every other role value gets the second.
            if (departmentUserEntity.getRole() == 0)
                holder.setTextView(R.id.tv_role, "主管");
            else
                holder.setTextView(R.id.tv_role, "成员");

            holder.onClick(R.id.ll_modify_user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole user entity is passed along with gone_button set to 1.
                    getActivity(StaffInfosActivity.class)
                            .putExtra("gone_button", 1)
                            .putExtra("user_info", departmentUserEntity)
                            .startActivity();
                }
            });
        }
    }

    @Subscribe
    public void onEvent(String event) {
        // Four of the events just reload page 1, and modifyDepartmentName opens the rename prompt
        // instead.
        if ("addStaffAction".equals(event))
            recyclerView.loadData(1);
        else if ("modifyDepartmentName".equals(event))
            modifyDepartment();
        else if ("deleteDepartment".equals(event)) {
            recyclerView.loadData(1);
        } else if ("roleAction".equals(event))
            recyclerView.loadData(1);
        else if ("addDepartmentSuccessAction".equals(event))
            recyclerView.loadData(1);

    }

    private void modifyDepartment() {
        DialogUtils.prompt(context, "修改部门名称", departmentName, "请输入部门名称", new DialogUtils.OnPromptCallBack() {
            @Override
            public void promptResult(boolean isConfirm, final String value) {
                if (isConfirm) {
                    // Empty input only shows a toast and sends no request.
                    if (StringUtils.isEmpty(value))
                        toast("请输入部门名称");
                    else
                        RequestServer.updateDepartment(departmentCode, value, new SimpleHttpCallBack() {
                            @Override
                            public void onCallBack(boolean isSuccess, String msg, Object data) {
                                super.onCallBack(isSuccess, msg, data);
                                // The server's message is shown on failure as well as on success.
                                toast(msg);
                                if (isSuccess) {
                                    // On success the stored name and the header title are updated here.
                                    departmentName = value;
                                    HeadUntils.setHeadAndBack(CreateDepartment2Activity.this, value, false);
                                    // Other subscribers learn of the rename through this
                                    // broadcast. This screen itself does not match that string in
                                    // onEvent.
                                    EventBus.getDefault().post("mofidyDepartmentNameSuccess");
                                }
                            }
                        });
                }
            }
        });
    }
}
