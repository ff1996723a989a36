/*
 * Hub for company study with three tabs (text, video, work sharing) and buttons for notes, my
 * shares and the online exam. The notes button passes the selected tab's index as the note type.
 * Tab 0 therefore opens literature notes and tab 1 video notes, matching MyNoteActivity's 0/1
 * types.
 */
package com.garsabex.decoration_company.ui.tab1.mystudy;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.JobSharingFragment;
import com.garsabex.decoration_company.fragment.LiteratureFragment;
import com.garsabex.decoration_company.fragment.VideoFragment;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 我的学习
 */
public class MyStudyActivity extends CrosheBaseSlidingActivity {

    /**
     * Kept as a field because onClick reads its currently selected tab.
     */
    private CrosheHeadTabFragment crosheHeadTabFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_study);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeadUntils.setHeadAndBack(this, "企业学院", false);
    }

    private void initData() {
        // The order of the addItem calls sets each tab's index, and that index is sent as the note
        // type. Reordering the tabs changes which notes open.
        crosheHeadTabFragment = new CrosheHeadTabFragment();
        crosheHeadTabFragment.setTabSpaceEqual(true);
        crosheHeadTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));

        //文字学习
        LiteratureFragment literatureFragment = new LiteratureFragment();
        crosheHeadTabFragment.addItem("文字学习", literatureFragment);

        //视频学习
        VideoFragment videoFragment = new VideoFragment();
        crosheHeadTabFragment.addItem("视频学习", videoFragment);

        //工作分享
        JobSharingFragment jobSharingFragment = new JobSharingFragment();
        crosheHeadTabFragment.addItem("工作分享", jobSharingFragment);

        // replace swaps out anything already in ll_study_container.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_study_container, crosheHeadTabFragment).commit();
    }

    private void initListener() {
        // All three buttons route to this activity's onClick.
        findViewById(R.id.btn_note).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The tab index passes through unchanged, so with the video tab selected the notes
            // screen gets type 1 and with work sharing it gets 2.
            case R.id.btn_note:
                //我的笔记
                getActivity(MyNoteActivity.class)
                        .putExtra(MyNoteActivity.EXTRA_TARGET_TYPE, crosheHeadTabFragment.getSlidingTabLayout().getCurrentTab())
                        .startActivity();
                break;
            case R.id.btn_share:
                //我的分享
                getActivity(MyWorkShareActivity.class).startActivity();
                break;
            case R.id.btn_test: {
                //在线考试
                getActivity(ExamActivity.class).startActivity();
            }
            break;
        }
    }
}
