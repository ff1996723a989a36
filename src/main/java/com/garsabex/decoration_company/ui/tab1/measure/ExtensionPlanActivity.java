/*
 * Records a postponement for one construction plan item. The intent brings the plan item, whose
 * planId and siteCode key the request, and optionally an earlier postponement used to pre-fill
 * days, type, remarks and images. The type comes from an enum picker, where choosing id 1 first
 * needs a confirm dialog. Images picked in the album return through onDefaultEvent and are
 * appended to pathList. confirm checks that days is filled, wraps every path as a File and sends
 * everything through addPlanPostpone, closing the screen on success.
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
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.ConstructionItemEntity;
import com.garsabex.decoration_company.entity.FileEntity;
import com.garsabex.decoration_company.entity.PlanPostponeEntity;
import com.garsabex.decoration_company.listener.onStyleSelectedListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 延期计划
 */
public class ExtensionPlanActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_DATA = "data";//施工计划数据实体
    public static final String EXTRA_POSTPONE_DATA = "postpone_data";//计划延迟数据实体

    /**
     * Without entity, planId stays 0 and siteCode null, and those values are still sent by
     * confirm.
     */
    private ConstructionItemEntity entity;
    private PlanPostponeEntity postponeEntity;
    /**
     * extensionType holds the picked enum id and is 0 until a choice is made or pre-filled.
     */
    private int planId, extensionType;
    private String siteCode;
    private TextView tv_plan_name, tv_start_time, tv_finish_time;
    private TextView tv_extension_type;
    private EditText et_days;
    private EditText et_remarks;
    private FlexboxLayout flexbox_plan;

    /**
     * Image paths in display order: pre-filled image URLs first, then album picks; confirm turns
     * each entry into one File.
     */
    private List<String> pathList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extension_plan);
        entity = (ConstructionItemEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        postponeEntity = (PlanPostponeEntity) getIntent().getSerializableExtra(EXTRA_POSTPONE_DATA);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_plan_name = getView(R.id.tv_plan_name);
        tv_start_time = getView(R.id.tv_start_time);
        tv_finish_time = getView(R.id.tv_finish_time);
        tv_extension_type = getView(R.id.tv_extension_type);
        et_days = getView(R.id.et_days);
        et_remarks = getView(R.id.et_remarks);
        flexbox_plan = getView(R.id.flexbox_plan);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "延期计划", false);
        UploadUtils.openAlbumShowImg(context, flexbox_plan);

        if (entity != null) {
            planId = entity.getPlanId();
            siteCode = entity.getSiteCode();
            tv_plan_name.setText(entity.getTypeName());
            if (StringUtils.isNotEmpty(entity.getPlanBegin())) {
                // Keeps the text before the first space, e.g. "yyyy-MM-dd HH:mm" becomes
                // "yyyy-MM-dd". A value without a space is shown whole.
                tv_start_time.setText(StringUtils.substringBefore(entity.getPlanBegin(), " "));
            }
            if (StringUtils.isNotEmpty(entity.getPlanFinished())) {
                tv_finish_time.setText(StringUtils.substringBefore(entity.getPlanFinished(), " "));
            }
        }

        if (postponeEntity != null) {//数据回显
            // extensionType is copied as well, so confirming without reopening the picker keeps
            // the earlier choice; 0 shows the 不顺延 label and any other value shows 顺延.
            extensionType = postponeEntity.getIsPostpone();
            et_days.setText(String.valueOf(postponeEntity.getPostponeDays()));
            tv_extension_type.setText(postponeEntity.getIsPostpone() == 0 ? "不顺延" : "顺延");
            et_remarks.setText(postponeEntity.getPostponeRemarks());
            List<FileEntity> fileEntityList = postponeEntity.getPostponeImgList();
            // Earlier images go into pathList by their URLs and are drawn once; a null or empty
            // list leaves the strip as set up above.
            if (fileEntityList != null && fileEntityList.size() > 0) {
                for (FileEntity fileEntity : fileEntityList) {
                    pathList.add(fileEntity.getFilePathUrl());
                }
                UploadUtils.ShowSelectedImg(context, flexbox_plan, pathList);
            }
        }
    }

    private void initListener() {
        findViewById(R.id.ll_extension_type).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_extension_type://顺延类型
                // The picker lists the IsPostponeEnum values. Id 1 is applied only from the
                // dialog's confirm callback, so dismissing it keeps the old type and label; any
                // other id applies at once.
                CustomPickerView.getInstance().showEnmu(context, "IsPostponeEnum", new onStyleSelectedListener() {
                    @Override
                    public void onResult(String name, String englishName, final int id) {
                        if (id == 1) {
                            DialogUtils.confirm(context, "是否同步顺延", "您选择同步顺延之后，您当前工地所有项目计划时间将会往后同步顺延3天", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    extensionType = id;
                                    tv_extension_type.setText(name);
                                }
                            });

                        } else {
                            extensionType = id;
                            tv_extension_type.setText(name);
                        }

                    }
                });

                break;
            case R.id.btn_confirm://确认
                confirm();
                break;
        }
    }

    /**
     * 确认
     */
    private void confirm() {

        // Only an empty day count is rejected; the text is sent unparsed, so checking its format
        // is left to the server.
        String days = et_days.getText().toString();
        String remark = et_remarks.getText().toString();
        if (StringUtils.isEmpty(days)) {
            toast("请输入延期天数");
            return;
        }

        // files stays null when pathList is empty; otherwise it has one File per path in order, so
        // two paths give a two-element array.
        File[] files = null;
        if (pathList.size() > 0) {
            files = new File[pathList.size()];
            for (int i = 0; i < pathList.size(); i++) {
                files[i] = new File(pathList.get(i));
            }
        }

        // The progress dialog is hidden in the callback on both outcomes; toasting the message
        // happens for both, and only success finishes the activity.
        showProgress("保存……");
        RequestServer.addPlanPostpone(planId, siteCode, days, extensionType, files, remark, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object object) {
                super.onCallBack(isSuccess, message, object);
                hideProgress();
                toast(message);
                if (isSuccess) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        //相册返回
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] imgs = intent.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            pathList.addAll(Arrays.asList(imgs));
            UploadUtils.ShowSelectedImg(context, flexbox_plan, pathList);
        }
    }
}
