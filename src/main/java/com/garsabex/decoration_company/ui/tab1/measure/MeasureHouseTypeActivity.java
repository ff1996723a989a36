/*
 * Shows a screen whose header title comes from the launching intent, with two tabs that each hold
 * a MeasureHouseTypeFragment. Both fragments get the same caller-supplied "inter_type", so
 * onCreate must read the extras before initData builds the tabs.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.MeasureHouseTypeFragment;
import com.garsabex.decoration_company.util.HeadUntils;

public class MeasureHouseTypeActivity extends CrosheBaseSlidingActivity {

    private String headTitle;

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_measure_house_type);
        headTitle = getIntent().getStringExtra("title");
        // A missing "type" extra falls back to 0. Both tabs receive this value as "inter_type".
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, headTitle, false);
        CrosheHeadTabFragment tabFragment = new CrosheHeadTabFragment();
        tabFragment.setIndicatorColor(getColor(R.color.colorPrimary));
        tabFragment.setTextSelectColor(getColor(R.color.colorPrimary));
        tabFragment.setTabSpaceEqual(true);

        MeasureHouseTypeFragment measureHouseTypeFragment = new MeasureHouseTypeFragment();
        // Each tab's own "type" is 0 for the 未做 tab and 1 for the 已做 tab. The two fragments differ
        // only in this value.
        measureHouseTypeFragment.getExtras().putInt("type", 0);
        measureHouseTypeFragment.getExtras().putInt("inter_type", type);
        tabFragment.addItem("未做", measureHouseTypeFragment);

        MeasureHouseTypeFragment measureHouseTypeFragment1 = new MeasureHouseTypeFragment();
        measureHouseTypeFragment1.getExtras().putInt("type", 1);
        measureHouseTypeFragment1.getExtras().putInt("inter_type", type);
        tabFragment.addItem("已做", measureHouseTypeFragment1);

        // The tab fragment replaces whatever is in ll_container, so running this again swaps in a
        // new tab set instead of adding another.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, tabFragment).commit();
    }

    private void initListener() {
    }

    private void initView() {

    }
}
