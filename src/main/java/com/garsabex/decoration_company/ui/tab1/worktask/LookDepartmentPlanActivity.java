/*
 * Shows department-level work plans and summaries, with three selector rows switching between the
 * two views. initData builds two tabbed fragments at once, with plan tabs in the plan container
 * and summary tabs in the summary container. After that, a row click only swaps container
 * visibility and refreshes the highlight. Each child fragment is told its period through the
 * "type" extra and gets target_type 1, where the company screen passes 0. showSelectBg ties the
 * header title to the chosen row, so the title always follows the selection.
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

public class LookDepartmentPlanActivity extends CrosheBaseSlidingActivity {

    private ImageView img_plan_item1;
    private ImageView img_plan_item2;
    private ImageView img_plan_item3;
    private TextView tv_plan_item1;
    private TextView tv_plan_item2;
    private TextView tv_plan_item3;
    /**
     * Container for the plan tab host. The first two selector rows show it.
     */
    private LinearLayout ll_plan_container;
    /**
     * Container for the summary tab host. Only the third selector row shows it.
     */
    private LinearLayout ll_summary_container;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_department_plan);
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
        HeadUntils.setHeadAndBack(this, "部门工作计划", false);
        showPlan();
        showSummary();
    }

    private void showPlan() {
        // A new tab host is built on each call and replaces the container's contents, so calling
        // this again would throw away the current tabs.
        CrosheHeadTabFragment headTabFragment = new CrosheHeadTabFragment();
        headTabFragment.setTabSpaceEqual(true);
        headTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        headTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        // Tab position and type value run in opposite directions: the first tab, week, gets type
        // 3, and the last, year, gets type 0.
        WeekFragment zhouFragment = new WeekFragment();
        zhouFragment.getExtras().putInt("type", 3);
        // target_type 1 is the value that separates these lists from the company screen's, which
        // sends 0.
        zhouFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("周计划", zhouFragment);

        WeekFragment yueFragment = new WeekFragment();
        yueFragment.getExtras().putInt("type", 2);
        yueFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("月计划", yueFragment);


        WeekFragment jiFragment = new WeekFragment();
        jiFragment.getExtras().putInt("type", 1);
        jiFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("季计划", jiFragment);

        WeekFragment nianFragment = new WeekFragment();
        nianFragment.getExtras().putInt("type", 0);
        nianFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("年计划", nianFragment);

        // The transaction is committed asynchronously, so the fragment is attached after onCreate
        // continues, not at this point.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_plan_container, headTabFragment)
                .commit();
    }

    private void showSummary() {
        CrosheHeadTabFragment headTabFragment = new CrosheHeadTabFragment();
        headTabFragment.setTabSpaceEqual(true);
        headTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        headTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        // The summary tabs reuse the plan numbering: week 3, month 2, quarter 1, year 0, all with
        // target_type 1.
        SummaryTypeFragment weekTypeFragment = new SummaryTypeFragment();
        weekTypeFragment.getExtras().putInt("type", 3);
        weekTypeFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("周总结", weekTypeFragment);


        SummaryTypeFragment monthTypeFragment = new SummaryTypeFragment();
        monthTypeFragment.getExtras().putInt("type", 2);
        monthTypeFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("月总结", monthTypeFragment);


        SummaryTypeFragment seasonTypeFragment = new SummaryTypeFragment();
        seasonTypeFragment.getExtras().putInt("type", 1);
        seasonTypeFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("季总结", seasonTypeFragment);


        SummaryTypeFragment yearTypeFragment = new SummaryTypeFragment();
        yearTypeFragment.getExtras().putInt("type", 0);
        yearTypeFragment.getExtras().putInt("target_type", 1);
        headTabFragment.addItem("年总结", yearTypeFragment);

        // Uses a separate container from the plan tabs, so both hosts stay alive and are only
        // shown or hidden.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_summary_container, headTabFragment)
                .commit();
    }

    private void initListener() {
        // Every row routes to onClick, because the base activity is itself a View.OnClickListener.
        findViewById(R.id.ll_plan_item1).setOnClickListener(LookDepartmentPlanActivity.this);
        findViewById(R.id.ll_plan_item2).setOnClickListener(LookDepartmentPlanActivity.this);
        findViewById(R.id.ll_plan_item3).setOnClickListener(LookDepartmentPlanActivity.this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The first two rows both keep the plan tabs visible. Only the posted EventBus string,
            // "0" for row 1 and "1" for row 2, tells subscribers which row was chosen.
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
            // Choosing summaries hides the plan tabs and posts nothing.
            case R.id.ll_plan_item3:
                showSelectBg(2);
                ll_plan_container.setVisibility(View.GONE);
                ll_summary_container.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Expects 0, 1 or 2. Each row's icon and text switch to the selected look only when its index
     * equals position. For example, position 2 selects row 3 and sets the other two to the
     * unselected icon and textColor6. A value outside that range selects none.
     */
    private void showSelectBg(int position) {
        // The title is recomputed each time: the summary title for position 2, the plan title for
        // 0 or 1.
        HeadUntils.setHeadAndBack(this, position == 2 ? "部门工作总结" : "部门工作计划", false);

        img_plan_item1.setImageResource(position == 0 ? R.mipmap.icon_select_plan : R.mipmap.icon_unselect_plan);
        tv_plan_item1.setTextColor(position == 0 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_plan_item2.setImageResource(position == 1 ? R.mipmap.icon_select_study : R.mipmap.icon_unselect_study);
        tv_plan_item2.setTextColor(position == 1 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));

        img_plan_item3.setImageResource(position == 2 ? R.mipmap.icon_select_all : R.mipmap.icon_unselect_all);
        tv_plan_item3.setTextColor(position == 2 ? getResourceColor(R.color.colorPrimary) : getResourceColor(R.color.textColor6));
    }


}
