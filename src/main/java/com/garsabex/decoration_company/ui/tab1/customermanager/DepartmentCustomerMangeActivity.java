/*
 * Shows the department's customers in four equal-width tabs, with one DepartmentChildItemFragment
 * per customer category. The header is set in initView. initData then builds the tab host, gives
 * each child a target_type from 0 to 3 in tab order, and puts the host into ll_container.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.DepartmentChildItemFragment;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 类描述：部门客户管理
 */
public class DepartmentCustomerMangeActivity extends CrosheBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_customer_mange);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeadUntils.setHeadAndBack(this,"部门客户管理",false);
    }
    private void initData() {
        CrosheHeadTabFragment mFragment = new CrosheHeadTabFragment();
        // The tabs share the width equally and use the primary colour for the selected text and
        // the indicator.
        mFragment.setTabSpaceEqual(true);
        mFragment.setTextSelectColor(getColorPrimary());
        mFragment.setIndicatorColor(getColorPrimary());
        DepartmentChildItemFragment item1 = new DepartmentChildItemFragment();
        // target_type is written into the fragment's extras before addItem. The values 0 to 3
        // follow the same order as the demand_type values sent from the customer home screen.
        item1.getExtras().putInt("target_type",0);
        mFragment.addItem("全包客户", item1);
        DepartmentChildItemFragment item2 = new DepartmentChildItemFragment();
        item2.getExtras().putInt("target_type",1);
        mFragment.addItem("半包客户", item2);
        DepartmentChildItemFragment item3 = new DepartmentChildItemFragment();
        item3.getExtras().putInt("target_type",2);
        mFragment.addItem("设计客户",item3);
        DepartmentChildItemFragment item4 = new DepartmentChildItemFragment();
        item4.getExtras().putInt("target_type",3);
        mFragment.addItem("其他",item4);
        // replace leaves the tab host as the only fragment in ll_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container,mFragment).commit();
    }

    private void initListener() {

    }
}
