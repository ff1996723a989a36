/*
 * Records the start (isType 0) or completion (isType 1) of a work site. The launching intent
 * supplies the mode, the plan id, the site code and, optionally, an in-progress project. The
 * screen then shows today's date for the chosen stage and lets the user pick photos and write
 * remarks. Picked photo paths arrive through onDefaultEvent under the openAction or finishAction
 * tag and accumulate in openList or finishList. On confirm, the current stage's remarks and photos
 * go into one parameter map and are sent. A successful reply closes the screen and posts a refresh
 * event on the default EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionItemEntity;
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

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class OpenorComplateSiteActivity extends CrosheBaseSlidingActivity {
    /**
     * Intent key for the mode. An absent extra reads as 0, which is the start mode.
     */
    public static final String EXTRA_IS_OPEN_FINISH = "isType";
    public static final String EXTRA_PLAN_ID = "plan_id";
    public static final String EXTRA_SITE_CODE = "code";
    public static final String EXTRA_DATA = "data";


    /**
     * 0：开工 1：完工
     */
    private int isType;
    private TextView tv_opensite_time;//开工时间
    private TextView tv_finishsite_time;//完工时间
    private EditText et_open_remarks;//开工备注
    private EditText et_finish_remarks;//完工备注
    private FlexboxLayout flexbox_open;//开工图片容器
    private FlexboxLayout flexbox_finish;//完工图片容器
    private LinearLayout ll_finish;//完工部分整体容器
    private int planId;
    private String siteCode;//工地状态
    /**
     * Grows with every album pick. Paths are only appended here, never removed, so picking the
     * same image twice sends it twice.
     */
    private List<String> openList = new ArrayList<>();//开工文件图片
    private List<String> finishList = new ArrayList<>();//完工文件图片
    private ConstructionItemEntity entity;//施工中工程实体类


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_openor_stop_site);
        isType = getIntent().getIntExtra(EXTRA_IS_OPEN_FINISH, 0);
        planId = getIntent().getIntExtra(EXTRA_PLAN_ID, 0);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        // May be null. When present, its start data prefills the start section.
        entity = (ConstructionItemEntity) getIntent().getSerializableExtra(EXTRA_DATA);


        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_opensite_time = getView(R.id.tv_opensite_time);
        tv_finishsite_time = getView(R.id.tv_finishsite_time);
        et_open_remarks = getView(R.id.et_open_remarks);
        et_finish_remarks = getView(R.id.et_finish_remarks);
        flexbox_open = getView(R.id.flexbox_open);
        flexbox_finish = getView(R.id.flexbox_finish);
        ll_finish = getView(R.id.ll_finish);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(OpenorComplateSiteActivity.this, isType == 0 ? "开工" : "完工", false);
        // Both photo containers are set up in either mode. The tags passed here are the action
        // names that onDefaultEvent checks.
        UploadUtils.openAlbumShowImg(context, flexbox_open, "openAction");
        UploadUtils.openAlbumShowImg(context, flexbox_finish, "finishAction");

        // Only the current stage's date field gets today's date. In finish mode the completion
        // block is also made visible.
        if (isType == 0) {
            tv_opensite_time.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy.MM.dd"));
        } else {
            ll_finish.setVisibility(View.VISIBLE);
            tv_finishsite_time.setText(SelfDateTimeUtils.formatMillisecond(System.currentTimeMillis(), "yyyy.MM.dd"));
        }

        // With an existing project, the start section is filled from stored data: the recorded
        // start date replaces today's date, and the start remarks are shown but cannot be edited.
        if (entity != null) {
            if (StringUtils.isNotEmpty(entity.getActualBegin())) {
                // Keeps only the text before the first space, the date part; a value without a
                // space is shown whole.
                tv_opensite_time.setText(StringUtils.substringBefore(entity.getActualBegin(), " "));
            }
            et_open_remarks.setText(entity.getBeginRemarks());
            et_open_remarks.setEnabled(false);
            UploadUtils.showImgs(context, flexbox_open, entity.getBeginImgList());
        }
    }

    private void initListener() {
        // The activity itself is the listener, so the tap is routed to onClick below.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm://保存
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request map. The common keys are the user name, the plan id, the site code and
     * the mode sent as workPlanState. Only the current stage's remarks and photos are added. Photo
     * paths are wrapped as File objects, and the file key is left out when nothing was picked. For
     * example, start mode with no photos gives a map with beginRemarks but no beginImgFile.
     */
    private void confirm() {
        String openRemarks = et_open_remarks.getText().toString();
        String finishRemarks = et_finish_remarks.getText().toString();

        Map<String, Object> map = new HashMap<>();
        map.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        map.put("planId", planId);
        map.put("siteCode", siteCode);
        map.put("workPlanState", isType);
        if (isType == 0) {
            if (openList.size() > 0) {
                File[] files = new File[openList.size()];
                for (int i = 0; i < openList.size(); i++) {
                    files[i] = new File(openList.get(i));
                }
                map.put("beginImgFile", files);
            }
            map.put("beginRemarks", openRemarks);
        } else {
            if (finishList.size() > 0) {
                File[] files = new File[finishList.size()];
                for (int i = 0; i < finishList.size(); i++) {
                    files[i] = new File(finishList.get(i));
                }
                map.put("finishedImgFile", files);
            }
            map.put("finishedRemarks", finishRemarks);
        }


        // The progress indicator is hidden in the callback whatever the outcome, and the server's
        // message is toasted either way.
        showProgress("提交……");
        RequestServer.updatePlanState(map, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String responseInfo, Object object) {
                super.onCallBack(success, responseInfo, object);
                hideProgress();
                toast(responseInfo);
                if (success) {
                    finish();
                    // Posted after finish so that a screen listening for refresh can reload its
                    // data.
                    EventBus.getDefault().post("refresh");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("openAction".equals(action)) {
            String[] path = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            openList.addAll(Arrays.asList(path));
            UploadUtils.ShowSelectedImg(context, flexbox_open, openList);
        } else if ("finishAction".equals(action)) {
            String[] path = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            finishList.addAll(Arrays.asList(path));
            UploadUtils.ShowSelectedImg(context, flexbox_finish, finishList);
        }
    }
}
