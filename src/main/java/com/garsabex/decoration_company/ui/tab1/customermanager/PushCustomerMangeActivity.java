/*
 * Hosts a tab fragment with one PushCusMangeCommunicationFragment per customer state, each told
 * its state through the "state" extra, so the same list fragment serves all four tabs.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.PushCusMangeCommunicationFragment;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 推送客户管理
 */

public class PushCustomerMangeActivity extends CrosheBaseSlidingActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_customer_mange);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeadUntils.setHeadAndBack(this, "推送客户管理", false);
    }

    private void initData(){
        CrosheHeadTabFragment tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTabSpaceEqual(true);
        tabFragment.setIndicatorColor(getColorPrimary());
        tabFragment.setTextSelectColor(getColorPrimary());

        PushCusMangeCommunicationFragment untongF = new PushCusMangeCommunicationFragment();
        // These state values follow PushCusMangeDetailActivity's meanings: 2 not yet contacted, 1
        // contacted, 3 assigned, 0 invalid; tabs appear in the order they are added.
        untongF.getExtras().putInt("state", 2);
        tabFragment.addItem("未沟通", untongF);

        PushCusMangeCommunicationFragment yitongF = new PushCusMangeCommunicationFragment();
        yitongF.getExtras().putInt("state", 1);
        tabFragment.addItem("已沟通", yitongF);

        PushCusMangeCommunicationFragment yifenpeiF = new PushCusMangeCommunicationFragment();
        yifenpeiF.getExtras().putInt("state", 3);
        tabFragment.addItem("已分配", yifenpeiF);

        PushCusMangeCommunicationFragment xukhF = new PushCusMangeCommunicationFragment();
        xukhF.getExtras().putInt("state", 0);
        tabFragment.addItem("无效客户", xukhF);

        // The tab fragment replaces whatever is in ll_container, so a restored copy is not kept
        // alongside it.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container,tabFragment).commit();
    }

    private void initListener() {

    }
}
