/*
 * Shows one normal inspection record without any editing. onCreate reads the site code, title and
 * inspection id from the intent, then initData sets the header to the title plus a fixed suffix
 * and calls showDetails. showDetails fetches the record once and fills the inspector name,
 * content, date and image strip from its inspectModel.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.InspectDetailEntity;
import com.garsabex.decoration_company.entity.InspectEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import org.apache.commons.lang3.StringUtils;

/**
 * 正常巡检详情
 */
public class InspectDetails1Activity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_SITE_CODE = "site_code";
    public static final String EXTRA_HEAD_TITLE = "head_title";
    /**
     * Intent keys read in onCreate; a missing inspection id becomes 0.
     */
    public static final String EXTRA_INSPECT_ID = "inspect_id";

    private String siteCode, headTitle;
    private int inspectId;
    private TextView tv_inspect_name, tv_inspect_time;
    private TextView tv_inspect_content;
    private FlexboxLayout flexbox_inspect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inspect_details1);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        headTitle = getIntent().getStringExtra(EXTRA_HEAD_TITLE);
        inspectId = getIntent().getIntExtra(EXTRA_INSPECT_ID, 0);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_inspect_name = getView(R.id.tv_inspect_name);
        tv_inspect_time = getView(R.id.tv_inspect_time);
        tv_inspect_content = getView(R.id.tv_inspect_content);
        flexbox_inspect = getView(R.id.flexbox_inspect);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, headTitle + "(正常)", false);
        showDetails();
    }

    /**
     * 问题详情
     */
    private void showDetails() {
        // The request is keyed by both the site code and the inspection id.
        RequestServer.showInspectProblem(siteCode, inspectId, new SimpleHttpCallBack<InspectDetailEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, InspectDetailEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                // A failed call or a null result returns early, and a null inspectModel skips the
                // block below, so the fields keep their layout values with no message shown.
                if (!isSuccess || entity == null) {
                    return;
                }
                InspectEntity inspectModel = entity.getInspectModel();
                if (inspectModel != null) {
                    tv_inspect_name.setText(inspectModel.getCompanyUserName());
                    tv_inspect_content.setText(inspectModel.getInspectContent());

                    if (StringUtils.isNotEmpty(inspectModel.getInspectTime())) {
                        // Shows only the date part before the first space, or the whole time when it
                        // has no space.
                        tv_inspect_time.setText(StringUtils.substringBefore(inspectModel.getInspectTime(), " "));
                    }
                    // The image strip is filled even when the inspection time is empty.
                    UploadUtils.showImgs(context, flexbox_inspect, inspectModel.getInspectImgList());
                }
            }
        });
    }

    /**
     * Registers nothing; it is still called from onCreate after initData.
     */
    private void initListener() {
    }

}
