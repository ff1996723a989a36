/*
 * Hosts three swipeable pages under a sliding tab strip and closes when the back row is tapped.
 * onCreate inflates the layout and then runs initView, initData and initListener in that order;
 * initData depends on the tab strip and pager that initView looks up, so the order matters.
 * initData builds a page adapter from a fragment list and a title list, sets it on the pager, and
 * then links the tab strip to the pager.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.extend.adapter.CroshePageFragmentAdapter;
import com.croshe.android.base.views.control.CrosheViewPager;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.AssignFragment;
import com.garsabex.decoration_company.fragment.CooperationFragment;
import com.garsabex.decoration_company.fragment.WorkDayFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

public class DailyWorkActivity extends CrosheBaseSlidingActivity {

    private SlidingTabLayout tabLayout;
    private CrosheViewPager viewPager;

    /**
     * Index-aligned with titleList: the fragment at position i is shown under the title at
     * position i, so both lists must be filled in the same order.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_work);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tabLayout = (SlidingTabLayout) getView(R.id.tabLayout);
        viewPager = (CrosheViewPager) getView(R.id.viewPager);

    }

    private void initData() {
        fragmentList.add(new WorkDayFragment());
        fragmentList.add(new AssignFragment());
        fragmentList.add(new CooperationFragment());

        titleList.add("每日工作");
        titleList.add("指派");
        titleList.add("协作");

        CroshePageFragmentAdapter fragmentAdapter = new CroshePageFragmentAdapter(getSupportFragmentManager());
        fragmentAdapter.setFragments(fragmentList);
        fragmentAdapter.setTitles(titleList);
        // There are three pages, so a limit of 3 keeps every other page retained whichever one is
        // showing, and switching tabs does not rebuild the fragments.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(fragmentAdapter);
        // Must come after setAdapter, because the tab strip builds its tabs from the pager's
        // adapter and titles.
        tabLayout.setViewPager(viewPager);
    }

    private void initListener() {
        // Passing this compiles because the base activity is a View.OnClickListener, and the click
        // arrives in onClick below.
        findViewById(R.id.ll_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }

}
