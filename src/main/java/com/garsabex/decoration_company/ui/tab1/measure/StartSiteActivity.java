/*
 * Collects a site start report: today's date is shown, photos are picked from an album, a remark
 * is typed, and the confirm button sends them together to finishedConstructSite. Album picks
 * arrive through onDefaultEvent and accumulate in pathList, which confirm turns into a File array.
 * A successful submit closes the screen and posts success_action on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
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
 * （提交开工）
 */
public class StartSiteActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_SITE_CODE = "code";

    private TextView tv_opensite_time;
    private EditText et_open_remarks;
    private FlexboxLayout flexbox_open;

    private String siteCode;
    /**
     * Paths of every photo picked so far; each album return appends, so picking twice keeps both
     * batches.
     */
    private List<String> pathList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_site);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_opensite_time = getView(R.id.tv_opensite_time);
        et_open_remarks = getView(R.id.et_open_remarks);

        flexbox_open = getView(R.id.flexbox_open);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "开工", false);
        long time = System.currentTimeMillis();
        // Today's date is only displayed, in yyyy.MM.dd form; confirm does not send it.
        tv_opensite_time.setText(SelfDateTimeUtils.formatMillisecond(time, "yyyy.MM.dd"));

        UploadUtils.openAlbumShowImg(context, flexbox_open);
    }

    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
        }
    }

    private void confirm() {
        String note = et_open_remarks.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        params.put("siteCode", siteCode);
        // workState 0 is sent with the start remark and photos to finishedConstructSite.
        params.put("workState", 0);
        // The beginImgFile entry is left out entirely when no photo was picked, rather than sent
        // as an empty array.
        if (pathList.size() > 0) {
            File[] files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                File file = new File(pathList.get(i));
                files[i] = file;
            }
            params.put("beginImgFile", files);
        }
        params.put("beginRemarks", note);

        // The progress dialog is hidden in the callback whatever the result and the message is
        // shown; only success closes the screen and posts success_action.
        showProgress("提交……");
        RequestServer.finishedConstructSite(params, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                hideProgress();
                toast(msg);
                if (success) {
                    finish();
                    EventBus.getDefault().post("success_action");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String currentModuleName, Intent data) {
        super.onDefaultEvent(currentModuleName, data);
        // Only album results are handled; the selected paths are appended and the whole list is
        // redrawn in the flexbox.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(currentModuleName)) {
            String[] imgs = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(imgs));
            UploadUtils.ShowSelectedImg(context, flexbox_open, pathList);
        }
    }
}
