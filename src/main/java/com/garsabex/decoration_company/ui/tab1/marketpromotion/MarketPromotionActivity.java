/*
 * Sets up the marketing screen: a header with a back button, and a tab fragment with eight pages
 * (company micro-site, company cases, renderings, and five staff lists) placed in
 * ll_market_container. onCreate runs initView, initData and initListener in that order. The tab
 * scroll listener shows the right-hand header text "添加微网" only on the first page. A click on that
 * header area opens AddCompanyMicrogridActivity. Activity results are passed on to UMShareAPI, and
 * its instance for this activity is released in onDestroy.
 */
package com.garsabex.decoration_company.ui.tab1.marketpromotion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.CompanyCaseFragment;
import com.garsabex.decoration_company.fragment.CompanyPiconetFragment;
import com.garsabex.decoration_company.fragment.ConstructionMasterFragment;
import com.garsabex.decoration_company.fragment.DesignCaseFragment;
import com.garsabex.decoration_company.fragment.DesignerFragment;
import com.garsabex.decoration_company.fragment.ProjectManagerFragment;
import com.garsabex.decoration_company.fragment.SoftmasterFragment;
import com.garsabex.decoration_company.fragment.SupervisorFragment;
import com.garsabex.decoration_company.util.HeadUntils;
import com.umeng.socialize.UMShareAPI;

/**
 * 营销推广
 */
public class MarketPromotionActivity extends CrosheBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_promotion);

        initView();

        initData();

        initListener();
    }

    private void initView() {
        // Header title plus the right-hand text for the first tab, which is the page shown when
        // the screen opens.
        HeadUntils.setHeadAndBack(MarketPromotionActivity.this, "营销推广", false);
        HeadUntils.setTextRight(MarketPromotionActivity.this,"添加微网",false);
    }

    /**
     * Builds the tab fragment, fills it, then commits it. Every addItem call runs before the
     * commit, so the fragment already holds all eight pages when it is attached.
     */
    private void initData() {
        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();

        // The indicator and the selected tab text share colorPrimary.
        crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        crosheHeadTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));

        // Tab index follows insertion order: index 0 is the company micro-site, which the scroll
        // listener below depends on.
        crosheHeadTabFragment.addItem("公司微网", new CompanyPiconetFragment());
        crosheHeadTabFragment.addItem("公司装修案例", new CompanyCaseFragment());
        crosheHeadTabFragment.addItem("效果图", new DesignCaseFragment());
        crosheHeadTabFragment.addItem("设计师", new DesignerFragment());
        crosheHeadTabFragment.addItem("监理师", new SupervisorFragment());
        crosheHeadTabFragment.addItem("软装师", new SoftmasterFragment());
        crosheHeadTabFragment.addItem("施工师傅", new ConstructionMasterFragment());
        crosheHeadTabFragment.addItem("项目经理", new ProjectManagerFragment());

        // replace swaps out any fragment already in ll_market_container instead of stacking a
        // second one on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_market_container, crosheHeadTabFragment).commit();

        crosheHeadTabFragment.setOnPageScrollListener(new CrosheHeadTabFragment.OnPageScrollListener() {
            @Override
            public void onPageScrolled(int position) {
                // Only page 0 (company micro-site) matches the "添加微网" action. Every other page
                // clears the text. Example: scrolling to index 3 (designers) sets the text to "".
                if(position == 0){
                    HeadUntils.setTextRight(MarketPromotionActivity.this,"添加微网",false);
                }else {
                    HeadUntils.setTextRight(MarketPromotionActivity.this,"",false);
                }
            }
        });
    }

    /**
     * HeadUntils.ll_right is a static field. This runs after initView so the header helpers have
     * already been applied to this activity.
     */
    private void initListener() {
        HeadUntils.ll_right.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base activity's own click handling still happens.
        super.onClick(v);
        switch (v.getId()) {
            // Every click on the right header area goes to the add-micro-site screen.
            case R.id.ll_right:
                getActivity(AddCompanyMicrogridActivity.class).startActivity();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is also forwarded to UMShareAPI so that share flows returning to this
        // activity can complete.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the UMShareAPI instance tied to this activity once the activity is destroyed.
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
