/*
 * Lists the user's work shares as four tabs. Each tab is its own MyWorkShareStateFragment given a
 * state code under "work_share_state": 0 draft, 1 pending review, 2 approved, 3 rejected. The
 * header's right text "写分享" opens ReleaseShareActivity to write a new share.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.MyWorkShareStateFragment;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 我的工作分享
 */
public class MyWorkShareActivity extends CrosheBaseSlidingActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_share);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        // The tabs are built here in initView, and the header is set up later in initData.
        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
        crosheHeadTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        //草稿
        MyWorkShareStateFragment myWrokDraftFragment = new MyWorkShareStateFragment();
        // The four tabs share one fragment class; only the state code passed here differs.
        myWrokDraftFragment.getExtras().putInt("work_share_state", 0);
        crosheHeadTabFragment.addItem("草稿", myWrokDraftFragment);

        //待审核
        MyWorkShareStateFragment myWrokwaitExamineFragment = new MyWorkShareStateFragment();
        myWrokwaitExamineFragment.getExtras().putInt("work_share_state", 1);
        crosheHeadTabFragment.addItem("待审核", myWrokwaitExamineFragment);

        //审核通过
        MyWorkShareStateFragment myWrokPassFragment = new MyWorkShareStateFragment();
        myWrokPassFragment.getExtras().putInt("work_share_state", 2);
        crosheHeadTabFragment.addItem("审核通过", myWrokPassFragment);

        //审核驳回
        MyWorkShareStateFragment myWrokRejectFragment = new MyWorkShareStateFragment();
        myWrokRejectFragment.getExtras().putInt("work_share_state", 3);
        crosheHeadTabFragment.addItem("审核驳回", myWrokRejectFragment);

        // replace swaps out anything already in ll_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, crosheHeadTabFragment).commit();
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "我的分享", false);
        HeadUntils.setTextRight(this, "写分享", false);
    }

    private void initListener() {
        // Clicks on the header's right area are routed to onClick below.
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the header's right area is handled; other ids go only to the base class.
        if (v.getId() == R.id.ll_right) {
            getActivity(ReleaseShareActivity.class).startActivity();
        }
    }
}
