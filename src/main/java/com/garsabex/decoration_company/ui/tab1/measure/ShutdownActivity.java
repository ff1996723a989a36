/*
 * Collects a work-stoppage report for the site whose code arrives in EXTRA_SITE_CODE: a stop date,
 * an expected return date, remarks and photos. It submits them through
 * RequestServer.finishedConstructSite with workState 1. Photos return from the album screen
 * through onDefaultEvent, which appends their paths to imgPathList and redraws the thumbnails in
 * the flexbox; confirm turns that list into a File array. On success the screen closes and posts
 * the string "success_action" over EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.UploadUtils;
import com.garsabex.decoration_company.view.CustomPickerView;
import com.google.android.flexbox.FlexboxLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 停工
 */
public class ShutdownActivity extends CrosheBaseSlidingActivity {

    public static final String EXTRA_SITE_CODE="code";
    private String siteCode;

    private TextView tv_stop_time,tv_return_time;
    private EditText et_stop_remarks;
    private FlexboxLayout flexbox_stop;

    /**
     * Local paths of every image picked so far, in the order picked; each album return adds to the
     * list and never replaces it.
     */
    private List<String> imgPathList=new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shutdown);

        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);

        isEvent=true;

        initView();
        initData();
        initListener();
    }

    private void initView(){
        tv_stop_time=(TextView)getView(R.id.tv_stop_time);
        tv_return_time=(TextView)getView(R.id.tv_return_time);
        et_stop_remarks=(EditText)getView(R.id.et_stop_remarks);
        flexbox_stop=(FlexboxLayout) getView(R.id.flexbox_stop);
    }

    private void initData(){
        HeadUntils.setHeadAndBack(this, "停工", false);

        UploadUtils.openAlbumShowImg(context,flexbox_stop);
    }

    private void initListener(){
        findViewById(R.id.ll_return_time).setOnClickListener(this);
        findViewById(R.id.ll_stop_time).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_return_time:{
                showTime(tv_return_time);
                break;
            }
            case R.id.ll_stop_time:{
                showTime(tv_stop_time);
                break;
            }
            case R.id.btn_confirm:{
                confirm();
                break;
            }
        }
    }

    /**
     * Shared by both date rows. The picked day is written into whichever TextView was passed, in
     * the yyyy.MM.dd pattern, and confirm later reads that text back as the value to send.
     */
    private void showTime(final TextView textView){
        CustomPickerView.getInstance().showTime(context, "选择日期", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy.MM.dd"));
            }
        });
    }

    private void confirm(){
        // The values are read straight from the views, so each date is sent as the text the row
        // shows.
        String stopTime=tv_stop_time.getText().toString();
        String returnTime=tv_return_time.getText().toString();
        String stopRemarks=et_stop_remarks.getText().toString();

        Map<String,Object> cotentsMap=new HashMap<>();
        cotentsMap.put("companyUserName", AppUserInfo.getUser().getCompanyUserName());
        cotentsMap.put("siteCode",siteCode);
        cotentsMap.put("workState",1);
        cotentsMap.put("stopTime",stopTime);
        cotentsMap.put("expectedTime",returnTime);
        cotentsMap.put("stopRemarks",stopRemarks);

        // Files are attached only when at least one image was picked. Each path becomes a File in
        // the same order, so two paths give a two-element array under "stopImgFiles".
        if(imgPathList.size()>0){
            File[] imgFiles=new File[imgPathList.size()];
            for(int i=0;i<imgPathList.size();i++){
                imgFiles[i]=new File(imgPathList.get(i));
            }
            cotentsMap.put("stopImgFiles",imgFiles);
        }

        // The progress indicator stays up until the callback and is hidden in both outcomes before
        // the message toast.
        showProgress("提交……");
        RequestServer.finishedConstructSite(cotentsMap, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object callBackEntity) {
                super.onCallBack(isSuccess, message, callBackEntity);
                hideProgress();
                toast(message);
                if(isSuccess){
                    // The screen is closed and "success_action" is posted only on success; on
                    // failure the form stays open with its entries.
                    finish();
                    EventBus.getDefault().post("success_action");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        // Only results from the album screen are handled; any other action reaches only the base
        // class. The new paths are appended and the whole list is redrawn, so picking 2 images and
        // then 3 shows 5 thumbnails.
        if (AConstant.CrosheAlbumActivity.class.getSimpleName().equals(action)) {
            String[] images = data.getStringArrayExtra(AConstant.CrosheAlbumActivity.RESULT_IMAGES_PATH.name());
            imgPathList.addAll(Arrays.asList(images));
            UploadUtils.ShowSelectedImg(context,flexbox_stop,imgPathList);
        }
    }
}
