/*
 * Shows company-level work plans and summaries and switches between them with three selector rows.
 * initData builds two tabbed fragments up front: four plan tabs in the plan container and four
 * summary tabs in the summary container. After that, switching only changes which container is
 * visible. Every child fragment gets its period through the "type" extra and target_type 0, where
 * the department screen passes 1. onClick and showSelectBg keep the header title, the row icons
 * and text colours, and the container visibility in line with the chosen row.
 */
package com.garsabex.decoration_company.ui.tab1.worktask;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.SummaryTypeFragment;
import com.garsabex.decoration_company.fragment.WeekFragment;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

public class LookCompanyPlanActivity extends CrosheBaseSlidingActivity {

    private ImageView img_plan_item1;
    private ImageView img_plan_item2;
    private ImageView img_plan_item3;
    private TextView tv_plan_item1;
    private TextView tv_plan_item2;
    private TextView tv_plan_item3;
    /**
     * Holds the plan tabs. It is made visible by the first and second selector rows.
     */
    private LinearLayout ll_plan_container;
    /**
     * Holds the summary tabs. It is made visible only by the third selector row.
     */
    private LinearLayout ll_summary_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_company_plan);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_plan_item1 = (ImageView) getView(R.id.img_plan_item1);
        img_plan_item2 = (ImageView) getView(R.id.img_plan_item2);
        img_plan_item3 = (ImageView) getView(R.id.img_plan_item3);
        tv_plan_item1 = (TextView) getView(R.id.tv_plan_item1);
        tv_plan_item2 = (TextView) getView(R.id.tv_plan_item2);
        tv_plan_item3 = (TextView) getView(R.id.tv_plan_item3);
        ll_plan_container = (LinearLayout) getView(R.id.ll_plan_container);
        ll_summary_container = (LinearLayout) getView(R.id.ll_summary_container);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "公司工作计划", false);
        showPlan();
        showSummary();
    }

    private void showPlan() {
        // Each call creates a new tab host and replaces whatever the container holds, so a second
        // call would discard the existing tabs and their state.
        CrosheHeadTabFragment headTabFragment = new CrosheHeadTabFragment();
        headTabFragment.setTabSpaceEqual(true);
        headTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        headTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        // Tabs are added in the order week, month, quarter, year, while their type values run 3,
        // 2, 1, 0. A fragment is identified by the type it is built with, not by its tab position.
        WeekFragment zhouFragment = new WeekFragment();
        zhouFragment.getExtras().putInt("type", 3);
        zhouFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("周计划", zhouFragment);

        WeekFragment yueFragment = new WeekFragment();
        yueFragment.getExtras().putInt("type", 2);
        yueFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("月计划", yueFragment);


        WeekFragment jiFragment = new WeekFragment();
        jiFragment.getExtras().putInt("type", 1);
        jiFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("季计划", jiFragment);

        WeekFragment nianFragment = new WeekFragment();
        nianFragment.getExtras().putInt("type", 0);
        nianFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("年计划", nianFragment);

        // A commit is applied asynchronously, so the tab host is not yet attached when this method
        // returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_plan_container, headTabFragment)
                .commit();
    }

    private void showSummary() {
        CrosheHeadTabFragment headTabFragment = new CrosheHeadTabFragment();
        headTabFragment.setTabSpaceEqual(true);
        headTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        headTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        // Uses the same type numbering as the plan tabs: week 3, month 2, quarter 1, year 0, each
        // with target_type 0.
        SummaryTypeFragment weekTypeFragment = new SummaryTypeFragment();
        weekTypeFragment.getExtras().putInt("type", 3);
        weekTypeFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("周总结", weekTypeFragment);


        SummaryTypeFragment monthTypeFragment = new SummaryTypeFragment();
        monthTypeFragment.getExtras().putInt("type", 2);
        monthTypeFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("月总结", monthTypeFragment);


        SummaryTypeFragment seasonTypeFragment = new SummaryTypeFragment();
        seasonTypeFragment.getExtras().putInt("type", 1);
        seasonTypeFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("季总结", seasonTypeFragment);


        SummaryTypeFragment yearTypeFragment = new SummaryTypeFragment();
        yearTypeFragment.getExtras().putInt("type", 0);
        yearTypeFragment.getExtras().putInt("target_type", 0);
        headTabFragment.addItem("年总结", yearTypeFragment);

        // Targets the summary container, so both tab hosts live side by side and only their
        // visibility changes later.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_summary_container, headTabFragment)
                .commit();
    }

    private void initListener() {
        // All three rows send their clicks to onClick below. this works as the listener because
        // the base activity implements View.OnClickListener.
        findViewById(R.id.ll_plan_item1).setOnClickListener(LookCompanyPlanActivity.this);
        findViewById(R.id.ll_plan_item2).setOnClickListener(LookCompanyPlanActivity.this);
        findViewById(R.id.ll_plan_item3).setOnClickListener(LookCompanyPlanActivity.this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Rows 1 and 2 show the same plan container. Apart from the highlight, they differ
            // only in the string posted on EventBus, "0" or "1", for subscribers to act on.
            case R.id.ll_plan_item1:
                showSelectBg(0);
                ll_plan_container.setVisibility(View.VISIBLE);
                ll_summary_container.setVisibility(View.GONE);
                EventBus.getDefault().post("0");
                break;
            case R.id.ll_plan_item2:
                showSelectBg(1);
                ll_plan_container.setVisibility(View.VISIBLE);
                ll_summary_container.setVisibility(View.GONE);
                EventBus.getDefault().post("1");
                break;
            // Row 3 switches to summaries and posts no event.
            case R.id.ll_plan_item3:
                showSelectBg(2);
                ll_plan_container.setVisibility(View.GONE);
                ll_summary_container.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * position is 0, 1 or 2 for the three rows, and a row is highlighted only when its index
     * matches. For example, position 1 gives row 2 the selected icon and the primary text colour,
     * while rows 1 and 3 get the unselected icon and textColor6. Any other value leaves all three
     * unselected.
     */
    private void showSelectBg(int position) {
        // The header title is reset on every selection: the summary title for position 2, the plan
        // title otherwise.
        HeadUntils.setHeadAndBack(this, position == 2 ? "公司工作总结" : "公司工作计划", false);

        img_plan_item1.setImageResource(position == 0 ? R.mipmap.icon_select_plan : R.mipmap.icon_unselect_plan);
        tv_plan_item1.setTextColor(position == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_plan_item2.setImageResource(position == 1 ? R.mipmap.icon_select_study : R.mipmap.icon_unselect_study);
        tv_plan_item2.setTextColor(position == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_plan_item3.setImageResource(position == 2 ? R.mipmap.icon_select_all : R.mipmap.icon_unselect_all);
        tv_plan_item3.setTextColor(position == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
    }


}
