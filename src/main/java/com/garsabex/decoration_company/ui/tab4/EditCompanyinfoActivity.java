/*
 * A company-settings menu where each row opens the screen for one part of the company profile:
 * basic info, the different kinds of cases, activities and staff posts. Every row routes to the
 * same onClick, which picks the target activity by view id. The designer, supervisor and
 * soft-decoration post rows all open CompanyPostActivity and differ only in the integer
 * "post_name" extra. The designer case row starts DesignerCaseListActivity without a type extra,
 * so that screen defaults to type 0 and shows its add button.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * @description: 编辑公司信息
 */
public class EditCompanyinfoActivity extends CrosheBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_companyinfo);
        initView();
        initData();
        initListener();
    }

    private void initView() {

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "编辑公司信息", false);
    }

    private void initListener() {
        // Eleven rows share this activity as their listener. A row that is added to the layout
        // needs both a registration here and a case in onClick.
        findViewById(R.id.ll_info).setOnClickListener(this);
        findViewById(R.id.ll_company_case).setOnClickListener(this);
        findViewById(R.id.ll_supervisor_case).setOnClickListener(this);
        findViewById(R.id.ll_softmaster_case).setOnClickListener(this);
        findViewById(R.id.ll_designer_case).setOnClickListener(this);
        findViewById(R.id.ll_company_activity).setOnClickListener(this);
        findViewById(R.id.ll_designer).setOnClickListener(this);
        findViewById(R.id.ll_supervisor).setOnClickListener(this);
        findViewById(R.id.ll_soft_master).setOnClickListener(this);
        findViewById(R.id.ll_construction).setOnClickListener(this);
        findViewById(R.id.ll_project_manager).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs before the switch so the base activity can handle its own ids;
        // unmatched ids fall through to default.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_info:
                getActivity(BasicInfoActivity.class).startActivity();
                break;
            case R.id.ll_company_case://公司案例
                getActivity(CompanyCaseActivity.class).startActivity();
                break;
            case R.id.ll_supervisor_case://监理案例
                getActivity(SupervisorCaseActivity.class).startActivity();
                break;
            case R.id.ll_softmaster_case://软装师案例
                getActivity(SoftmasterCaseActivity.class).startActivity();
                break;
            case R.id.ll_designer_case://设计师案例
                // No type extra is passed, so DesignerCaseListActivity reads 0 and offers adding
                // cases.
                getActivity(DesignerCaseListActivity.class).startActivity();
                break;
            case R.id.ll_company_activity://公司活动
                getActivity(CompanyactivityActivity.class).startActivity();
                break;
            case R.id.ll_designer://设计岗位
                // The three post rows use one activity, told apart only by the integer extra: 26
                // here, 24 for supervisor and 25 for soft decoration.
                getActivity(CompanyPostActivity.class).putExtra("post_name",26).startActivity();
                break;
            case R.id.ll_supervisor://监理岗位
                getActivity(CompanyPostActivity.class).putExtra("post_name",24).startActivity();
                break;
            case R.id.ll_soft_master://软装岗位
                getActivity(CompanyPostActivity.class).putExtra("post_name",25).startActivity();
                break;
            case R.id.ll_construction://施工岗位
                // Construction and project manager posts open their own activities, without the
                // post_name extra.
                getActivity(ConstructionMasterActivity.class).startActivity();
                break;
            case R.id.ll_project_manager://经理岗位
                getActivity(ProjectManagerActivity.class).startActivity();
                break;
            default:
                break;
        }
    }
}
