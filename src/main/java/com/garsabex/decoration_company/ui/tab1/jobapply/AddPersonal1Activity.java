/*
 * Shows a list of company departments and, when a department row is tapped, opens
 * AddPersonal2Activity for that department. The tap passes the department code and forwards,
 * unchanged, the type extra this screen received. That type is the only state kept here and
 * defaults to 0 when the launching intent carries none.
 */
package com.garsabex.decoration_company.ui.tab1.jobapply;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.listener.OnCrosheRecyclerDataListener;
import com.croshe.android.base.listener.PageDataCallBack;
import com.croshe.android.base.views.control.CrosheViewHolder;
import com.croshe.android.base.views.list.CrosheSwipeRefreshRecyclerView;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyDepartmentEntity;
import com.garsabex.decoration_company.util.HeadUntils;

public class AddPersonal1Activity extends CrosheBaseSlidingActivity implements OnCrosheRecyclerDataListener<CompanyDepartmentEntity> {
    private CrosheSwipeRefreshRecyclerView<CompanyDepartmentEntity> recyclerView;
    public static final String EXTRA_ADD_TYPE = "type";
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_personal);
        // The type is not used on this screen. It is only relayed so the next screen can pick
        // which preference key holds the chosen people.
        type = getIntent().getIntExtra(EXTRA_ADD_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        recyclerView = (CrosheSwipeRefreshRecyclerView<CompanyDepartmentEntity>) getView(R.id.recyclerView);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "人员列表", false);
    }

    private void initListener() {
        recyclerView.setOnCrosheRecyclerDataListener(this);
    }

    @Override
    public void getData(int requestPage, PageDataCallBack<CompanyDepartmentEntity> pageDataCallBack) {

    }

    @Override
    public int getItemViewLayout(CompanyDepartmentEntity crosheAdapter, int i, int i1) {
        return R.layout.item_department;
    }

    @Override
    public void onRenderView(final CompanyDepartmentEntity obj, int position, int viewType, CrosheViewHolder holder) {
        holder.setTextView(R.id.tv_department_name, obj.getDepartmentName());
        holder.onClick(R.id.ll_department_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // AddPersonal2Activity reads this extra under its own EXTRA_ADD_TYPE constant,
                // which has the same string value "type", so the value arrives intact.
                getActivity(AddPersonal2Activity.class).putExtra(AddPersonal2Activity.EXTRA_DEPARTMENT_CODE, obj.getDepartmentCode()).putExtra(EXTRA_ADD_TYPE, type).startActivity();
            }
        });
    }
}
