/*
 * Submits a construction site's completion record. The site code arrives as an intent extra; the
 * screen shows today's date, collects remarks and lets the user pick photos. Photo paths returned
 * from the album build up in pathList, and the confirm button sends them as files together with
 * workState 3. If the server rejects a submission, a dialog shows its message and accepting
 * resends the same data with type 1. On success the screen finishes and "success_action" is posted
 * on the default EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 完工
 */
public class ComplateActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent extra key the caller must set; without it siteCode stays null in the request.
     */
    public static final String EXTRA_SITE_CODE = "site_code";

    private FlexboxLayout flexbox_complate;
    private TextView tv_complate_time;
    private EditText et_complate_remarks;

    /**
     * Grows with each album pick and is not cleared anywhere in this class.
     */
    private List<String> pathList = new ArrayList<>();

    private String siteCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complate);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        isEvent = true;

        initView();
        initData();
        initListener();
    }

    private void initView() {
        flexbox_complate = getView(R.id.flexbox_complate);
        et_complate_remarks = getView(R.id.et_complate_remarks);
        tv_complate_time = getView(R.id.tv_complate_time);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "完工", false);
        // For display only; the submitted request carries no date.
        tv_complate_time.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy.MM.dd"));
        UploadUtils.openAlbumShowImg(context, flexbox_complate);
    }

    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();

        if (viewId == R.id.btn_confirm) {
            this.comfirm(0);
        }
    }

    /**
     * type is 0 for the button's first attempt and 1 for the resubmission after the user accepts
     * the failure dialog.
     */
    private void comfirm(int type) {
        String remarks = et_complate_remarks.getText().toString();

        Map<String, Object> param = new HashMap<>();
        param.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        param.put("siteCode", siteCode);
        param.put("workState", 3);
        param.put("type", type);
        // finishedImgFile is added only when photos were picked; for example, three paths become a
        // three-element File array in the same order.
        if (pathList.size() > 0) {
            File[] files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
            param.put("finishedImgFile", files);
        }
        param.put("finishedRemarks", remarks);

        showProgress("提交……");
        RequestServer.finishedConstructSite(param, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isOk, String message, Object data) {
                super.onCallBack(isOk, message, data);
                // Progress is hidden before branching, so neither outcome leaves the spinner
                // showing.
                hideProgress();
                if (isOk) {
                    toast(message);
                    finish();

                    // finish() only schedules the close, so this post still runs in the same
                    // callback.
                    EventBus.getDefault().post("success_action");
                } else {
                    // Each rejection opens this dialog again, so repeated failures keep
                    // resubmitting with type 1 for as long as the user accepts.
                    DialogUtils.confirm(context, "温馨提示", message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 用户确认后以 type 1 重新提交
                            comfirm(1);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String classSimpleName, Intent result) {
        super.onDefaultEvent(classSimpleName, result);
        // Only album results are handled here; other results get just the base class handling.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(classSimpleName)) {
            String[] resultFilePaths = result.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            // Appends rather than replaces, so the preview redraws with every path picked so far.
            pathList.addAll(Arrays.asList(resultFilePaths));
            UploadUtils.ShowSelectedImg(context, flexbox_complate, pathList);
        }
    }
}
