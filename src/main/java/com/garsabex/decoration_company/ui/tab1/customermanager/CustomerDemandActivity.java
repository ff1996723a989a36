/*
 * Shows the customers of one demand type, with a tab for each follow-up stage. onCreate reads an
 * integer demand type from the launching intent, and then initData turns it into a header title
 * and builds a tab host with twelve CustomerTypeFragment pages, one per stage value from 0 to 11.
 * Every page gets the same demand type and an income type of 0, so the pages differ only in their
 * stage value and tab label. The finished tab host is swapped into the layout's container view, so
 * setContentView must run before initData.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.CustomerTypeFragment;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 需求类型
 */
public class CustomerDemandActivity extends CrosheBaseSlidingActivity {
    /**
     * The demand type from the intent extra, or 0 when the extra is absent. It is passed unchanged
     * to every page and also chooses three of the tab labels.
     */
    private int demandType;
    private String customerTitle;

    /**
     * The key used both in the launching intent and in each page's extras bundle, so callers and
     * CustomerTypeFragment must use this same name.
     */
    public static final String EXTRA_DEMAND_TYPE = "demand_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_demand);
        // If the extra is missing, the default of 0 applies and the screen shows the first title.
        demandType = getIntent().getIntExtra(EXTRA_DEMAND_TYPE, 0);
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // The values 0, 1 and 2 each get their own title, and any other value, including 3 and
        // negatives, falls to the last branch. For example, 5 gets the same title as 3 but keeps
        // the default tab labels, because only 3 switches them.
        if (demandType == 0) {
            customerTitle = "全包";
        } else if (demandType == 1) {
            customerTitle = "半包";
        } else if (demandType == 2) {
            customerTitle = "设计";
        } else {
            customerTitle = "其他";
        }
        // This runs after setContentView, so the header views it fills are already inflated.
        HeadUntils.setHeadAndBack(this, customerTitle, false);
        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
        crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        crosheHeadTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        CustomerTypeFragment newCustomerFragment = new CustomerTypeFragment();
        // Each page has its own extras bundle and reads demand type, stage and income type from
        // it. These values must be set before the page is added to the tab host.
        newCustomerFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        newCustomerFragment.getExtras().putInt("state", 0);
        newCustomerFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("新客户", newCustomerFragment);
        CustomerTypeFragment economicsFragment = new CustomerTypeFragment();
        economicsFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        economicsFragment.getExtras().putInt("state", 1);
        economicsFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("正在跟进", economicsFragment);
        CustomerTypeFragment visitFragment = new CustomerTypeFragment();
        visitFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        visitFragment.getExtras().putInt("state", 2);
        visitFragment.getExtras().putInt("income_type", 0);
        // For demand type 3, this tab and the fourth and seventh tabs use alternate labels. Their
        // stage values stay the same.
        crosheHeadTabFragment.addItem(demandType == 3 ? "上门看房" : "上门量房", visitFragment);
        CustomerTypeFragment starFragment = new CustomerTypeFragment();
        starFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        starFragment.getExtras().putInt("state", 3);
        starFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem(demandType == 3 ? "出方案" : "出草图", starFragment);
        CustomerTypeFragment moneyFragment = new CustomerTypeFragment();
        moneyFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        moneyFragment.getExtras().putInt("state", 4);
        moneyFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("报价", moneyFragment);
        CustomerTypeFragment contractFragment = new CustomerTypeFragment();
        contractFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        contractFragment.getExtras().putInt("state", 5);
        contractFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("签订合同", contractFragment);
        CustomerTypeFragment designFragment = new CustomerTypeFragment();
        designFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        designFragment.getExtras().putInt("state", 6);
        designFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem(demandType == 3 ? "确定方案" : "设计图", designFragment);
        CustomerTypeFragment workFragment = new CustomerTypeFragment();
        workFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        workFragment.getExtras().putInt("state", 7);
        workFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("施工", workFragment);
        CustomerTypeFragment completedFragment = new CustomerTypeFragment();
        completedFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        completedFragment.getExtras().putInt("state", 8);
        completedFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("完工", completedFragment);
        CustomerTypeFragment receiptFragment = new CustomerTypeFragment();
        receiptFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        receiptFragment.getExtras().putInt("state", 9);
        receiptFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("验收", receiptFragment);
        CustomerTypeFragment finishFragment = new CustomerTypeFragment();
        finishFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        finishFragment.getExtras().putInt("state", 10);
        finishFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("完成", finishFragment);
        CustomerTypeFragment emptyFragment = new CustomerTypeFragment();
        emptyFragment.getExtras().putInt(EXTRA_DEMAND_TYPE, demandType);
        emptyFragment.getExtras().putInt("state", 11);
        emptyFragment.getExtras().putInt("income_type", 0);
        crosheHeadTabFragment.addItem("无效客户", emptyFragment);
        // Using replace rather than add leaves only this tab host in the container. commit runs
        // the transaction asynchronously, so the pages are attached after onCreate has queued
        // them.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, crosheHeadTabFragment).commit();
    }

    /**
     * Empty, like initView. It is called last in onCreate, after the tab host has been queued.
     */
    private void initListener() {

    }

    private void initView() {

    }
}
