/*
 * Sets up a work-plan screen whose three tabs (department plan, company plan, work summary) live
 * in a tab fragment placed in the layout's container. The header's right button opens the release
 * screen that matches the selected tab. Two separate toggle items swap their icons and broadcast
 * the chosen position as a string over EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.releaseplan;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.CompanyPlanFragment;
import com.garsabex.decoration_company.fragment.DepartmentPlanFragment;
import com.garsabex.decoration_company.fragment.WorkSummaryFragment;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布
 */
public class ReleasePlanActivity extends CrosheBaseSlidingActivity {

    /**
     * The current tab index of this fragment decides which release screen onClick opens; indexes 0
     * to 2 follow the order of the addItem calls.
     */
    private CrosheHeadTabFragment tabFragment;

    private ImageView img_apply_item1,img_apply_item2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_plan);
        // initListener runs after initData, so the HeadUntils header calls have already been made
        // for this activity before the static HeadUntils.ll_right is given a listener.
        initView();
        initData();
        initListener();
    }
    private void initView(){
        img_apply_item1=(ImageView) getView(R.id.img_apply_item1);
        img_apply_item2=(ImageView) getView(R.id.img_apply_item2);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, "工作计划", false);
        HeadUntils.setTextRight(this,"发布",false);
        tabFragment = new CrosheHeadTabFragment();
        tabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        tabFragment.setTabSpaceEqual(true);
        // The order of these addItem calls fixes the tab indexes that onClick maps to release
        // screens: 0 is department, 1 is company, 2 is work summary.
        DepartmentPlanFragment departmentFragment=new DepartmentPlanFragment();
        tabFragment.addItem("部门计划",departmentFragment);
        CompanyPlanFragment companyPlanFragment=new CompanyPlanFragment();
        tabFragment.addItem("公司计划",companyPlanFragment);
        WorkSummaryFragment workSummaryFragment=new WorkSummaryFragment();
        tabFragment.addItem("工作总结",workSummaryFragment);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.ll_container, tabFragment).commit();
    }
    private void initListener(){
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_apply_item1).setOnClickListener(this);
        findViewById(R.id.ll_apply_item2).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_apply_item1:
                change(0);
                break;
            case R.id.ll_apply_item2:
                change(1);
                break;
            case R.id.ll_right:
                // Each tab index opens its own release activity; a current tab outside 0 to 2
                // makes the button do nothing.
                if (tabFragment.getSlidingTabLayout().getCurrentTab()==0) {
                    getActivity(ReleaseDepartmentPlanActivity.class).startActivity();
                }else if (tabFragment.getSlidingTabLayout().getCurrentTab()==1){
                    getActivity(ReleaseCompanyPlanActivity.class).startActivity();
                }else if (tabFragment.getSlidingTabLayout().getCurrentTab()==2){
                    getActivity(ReleaseWorkSummaryActivity.class).startActivity();
                }
                break;
        }
    }

    /**
     * Position 0 shows item1 selected and item2 unselected, and 1 does the reverse; any other
     * value leaves both unselected. The position is posted as a String, so for 1 subscribers
     * receive "1" and not an int.
     */
    private void change(int position){
        img_apply_item1.setImageResource(position==0?R.mipmap.icon_job_apply_select2: R.mipmap.icon_job_apply_unselect2);
        img_apply_item2.setImageResource(position==1?R.mipmap.icon_job_apply_select3: R.mipmap.icon_job_apply_unselect3);
        EventBus.getDefault().post(position+"");
    }
}
