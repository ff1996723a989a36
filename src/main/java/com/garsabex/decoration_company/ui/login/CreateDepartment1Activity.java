/*
 * Shows one level of the company's department tree as a mixed list of child departments and
 * department users, with a search box that filters the query. getData asks showChildDepartment
 * with an empty department code and the current search text, then merges departments followed by
 * users into one List<Object>. getItemViewLayout and onRenderView pick the layout and the binding
 * by element class. The intent's type decides whether tapping a department opens
 * CreateDepartment2Activity and whether the add-employee, more-management and search controls are
 * shown. String events from other screens, received through EventBus, reload the list from page 1.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.utils.DensityUtils;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ChildDepartmentEntity;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.entity.DepartmentUserEntity;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.AddDepartmentView;
import com.garsabex.decoration_company.view.MoreManage;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

/**
 * 创建部门
 */
public class CreateDepartment1Activity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<Object> {
    /**
     * Holds an int despite its name: 1 hides the controls, and 0 enables department navigation;
     * any other value, e.g. 2, does neither.
     */
    public static final String EXTRA_IS_GONE_VIEW = "is_gone"; // 是否隐藏操作控件

    private CrosheSwipeRefreshRecyclerView<Object> recyclerView;

    private EditText et_search;

    /**
     * Null until the first search, so the first load sends no search text.
     */
    private String serchResult;    // 搜索的内容
    private int type; // 类型（0：可进入子部门，1：隐藏添加员工、更多管理和搜索）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_department1);

        type = getIntent().getIntExtra(EXTRA_IS_GONE_VIEW, 0);

        isEvent = true;

        initView();    //控件初始化
        initData();    //数据初始化
        initListener(); //监听初始化
    }

    /**
     * 控件初始化
     */
    private void initView() {
        recyclerView = getView(R.id.recyclerView);

        et_search = getView(R.id.et_search);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        HeadUntils.setHeadAndBack(this, "创建部门", false);

        UserEntity userEntity = AppUserInfo.getUser();

        if (userEntity != null) {
            CompanyInfoEntity companyInfo = userEntity.getCompanyInfo();

            if (companyInfo != null) {
                // Replaces the "创建部门" title with the company name when the logged-in user has
                // company info.
                HeadUntils.setHeadAndBack(this, companyInfo.getCompanyName(), false);
            }
        }

        if (type == 1) {
            findViewById(R.id.tv_add_employees).setVisibility(View.GONE);
            findViewById(R.id.tv_more_manager).setVisibility(View.GONE);
            findViewById(R.id.ll_search).setVisibility(View.GONE);
        }
    }

    /**
     * 监听初始化
     */
    private void initListener() {
        findViewById(R.id.tv_add_employees).setOnClickListener(this);
        findViewById(R.id.tv_add_child_department).setOnClickListener(this);
        findViewById(R.id.tv_more_manager).setOnClickListener(this);

        recyclerView.setOnCrosheRecyclerDataListener(this);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning false leaves the
                // event unconsumed, so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    serchResult = v.getText().toString();
                    // Reloads from page 1 with the new text; an empty box sends "" rather than
                    // null.
                    recyclerView.loadData(1);
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_add_employees:
                getActivity(PersonManagerActivity.class).startActivity();
                break;
            case R.id.tv_add_child_department:
                CroshePopupMenu addDepartmentMenu = CroshePopupMenu.newInstance(context);

                // The dialog is 80% of the screen width, e.g. 1080 px gives 864 px.
                addDepartmentMenu.addItem(new AddDepartmentView(context, addDepartmentMenu
                        ), new LinearLayout.LayoutParams((int) (DensityUtils.getWidthInPx() * 0.8), LinearLayout.LayoutParams.WRAP_CONTENT))
                        .showFromCenterMask();
                break;
            case R.id.tv_more_manager:
                CroshePopupMenu moreManagerMenu = CroshePopupMenu.newInstance(context);

                moreManagerMenu.addItem(new MoreManage(context, moreManagerMenu, 0))
                        .showFromBottomMask();
                break;
        }
    }

    @Override
    public void getData(int page, PageDataCallBack<Object> callBack) {
        // The department code is passed as empty, and the search text narrows the result.
        RequestServer.showChildDepartment("", serchResult, new SimpleHttpCallBack<ChildDepartmentEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, ChildDepartmentEntity childDepartmentEntity) {
                super.onCallBackEntity(isSuccess, message, childDepartmentEntity);
                // A successful response passes its data to callBack. A failed request passes an
                // empty last page so the list leaves its loading state.
                if (isSuccess) {
                    List<Object> mList = new ArrayList<>();
                    if (childDepartmentEntity != null) {
                        // Departments are added before users, so in the list every department
                        // comes before every user.
                        if (childDepartmentEntity.getChildDept() != null && childDepartmentEntity.getChildDept().size() > 0) {
                            mList.addAll(childDepartmentEntity.getChildDept());
                        }

                        if (childDepartmentEntity.getDeptUser() != null && childDepartmentEntity.getDeptUser().size() > 0) {
                            mList.addAll(childDepartmentEntity.getDeptUser());

                            // The add-child-department button is hidden whenever this level has
                            // users and shown otherwise; a null response leaves its visibility as
                            // it was.
                            findViewById(R.id.tv_add_child_department).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.tv_add_child_department).setVisibility(View.VISIBLE);
                        }
                    }

                    // The merged list is always reported as page 1 and marked as the last page.
                    callBack.loadData(1, mList, true);
                } else {
                    callBack.loadData(page, new ArrayList<Object>(), true);
                }
            }
        });
    }

    @Override
    public int getItemViewLayout(Object obj, int i, int i1) {
        // Anything that is not a CompanyDepartmentEntity, DepartmentUserEntity included, gets the
        // user row layout.
        if (obj instanceof CompanyDepartmentEntity) {
            return R.layout.item_department;
        }

        return R.layout.item_department_user;
    }

    @Override
    public void onRenderView(final Object obj, int i, int i1, CrosheViewHolder holder) {
        if (obj instanceof CompanyDepartmentEntity) {
            holder.setTextView(R.id.tv_department_name, ((CompanyDepartmentEntity) obj).getDepartmentName());

            holder.onClick(R.id.ll_department_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is checked at click time, so with type 1 the row is shown but tapping
                    // it does nothing.
                    if (type == 0) {
                        getActivity(CreateDepartment2Activity.class)
                                .putExtra("department_code", ((CompanyDepartmentEntity) obj).getDepartmentCode())
                                .putExtra("department_name", ((CompanyDepartmentEntity) obj).getDepartmentName())
                                .startActivity();
                    }
                }
            });
        } else if (obj instanceof DepartmentUserEntity) {
            String companyUserName = ((DepartmentUserEntity) obj).getCompanyUserName();
            if (StringUtils.isNotEmpty(companyUserName)) {
                // The first character of the name is shown as the avatar text, e.g. "abc" shows
                // "a".
                holder.setTextView(R.id.tv_user_pinyin, companyUserName.substring(0, 1));
                holder.setTextView(R.id.tv_department_user_name, companyUserName);
            } else {
                // A null or empty name shows "-" as the avatar and a blank name.
                holder.setTextView(R.id.tv_user_pinyin, "-");
                holder.setTextView(R.id.tv_department_user_name, "");
            }

            // Role 0 is labelled supervisor and any other value member, the same rule the other
            // department screens use.
            if (((DepartmentUserEntity) obj).getRole() == 0) {
                holder.setTextView(R.id.tv_role, "主管");
            } else {
                holder.setTextView(R.id.tv_role, "成员");
            }

            holder.onClick(R.id.ll_modify_user, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity(ModifyDepartmentUserInfoActivity.class)
                            .putExtra(ModifyDepartmentUserInfoActivity.EXTRA_DEPARTMENT_USER_DATA, ((DepartmentUserEntity) obj))
                            .putExtra("show", 1)
                            .startActivity();

                    // Both screens are started. StaffInfosActivity starts second, so it sits above
                    // ModifyDepartmentUserInfoActivity and shows the same user.
                    getActivity(StaffInfosActivity.class)
                    .putExtra("gone_button", 1)
                            .putExtra("user_info", ((DepartmentUserEntity) obj))
                            .startActivity();
                }
            });
        }
    }


    @Subscribe
    public void onEvent(String action) {
        // Six different actions all trigger the same page-1 reload; any other string is ignored.
        if ("mofidyDepartmentNameSuccess".equals(action)) {
            recyclerView.loadData(1);
        } else if ("addStaffAction".equals(action)) {
            recyclerView.loadData(1);
        } else if ("deleteDepartment".equals(action)) {
            recyclerView.loadData(1);
        } else if ("roleAction".equals(action)) {
            recyclerView.loadData(1);
        } else if ("departureAction".equals(action)) {
            recyclerView.loadData(1);
        } else if ("addDepartmentSuccessAction".equals(action)) {
            recyclerView.loadData(1);
        }
    }
}
