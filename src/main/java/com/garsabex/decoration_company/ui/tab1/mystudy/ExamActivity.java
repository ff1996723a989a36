/*
 * Shows the study exam screen as two header tabs. The first tab lists exams through ExamFragment
 * and the second shows results through ExamResultsFragment. Both are hosted in a
 * CrosheHeadTabFragment placed in ll_container.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.ExamFragment;
import com.garsabex.decoration_company.fragment.ExamResultsFragment;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 我的学习-考试
 */
public class ExamActivity extends CrosheBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeadUntils.setHeadAndBack(this, "考试", false);
    }

    private void initData() {
        CrosheHeadTabFragment headTabFragment = new CrosheHeadTabFragment();
        // The tab text and the indicator both use the theme's primary colour, and the tabs are
        // spaced equally.
        headTabFragment.setTextSelectColor(getColorPrimary());
        headTabFragment.setIndicatorColor(getColorPrimary());
        headTabFragment.setTabSpaceEqual(true);
        headTabFragment.addItem("考试", new ExamFragment());
        headTabFragment.addItem("考试成绩", new ExamResultsFragment());
        // replace swaps out any fragment already in ll_container, and commit schedules the change.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_container, headTabFragment).commit();
    }

    private void initListener() {
    }
}
