/*
 * Form that adds a company honor: a date from a picker, three text fields, and one image chosen
 * from the album. The image path reaches this screen as an "honorAction" event and is stored in
 * path, which submit later reads. Submit checks the four text values, uploads them with that path,
 * and on success closes and posts "refreshHonorList" over EventBus.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.AConstant;
import com.croshe.android.base.AIntent;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 企业荣誉
 */
public class AddhonorActivity extends CrosheBaseSlidingActivity {
    private TextView tv_time;
    private EditText et_honor_name,et_honor_unit,et_remarks;
    private ImageView img_upload;
    /**
     * Path of the chosen image; null until the album returns one, and submit does not require it.
     */
    private String path;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addhonor);
        // Set before the views so the album's pick can arrive through onDefaultEvent.
        isEvent=true;
        initView();
        initData();
        initListener();
    }



    private void initView() {
        tv_time=getView(R.id.tv_time);
        et_honor_name=getView(R.id.et_honor_name);
        et_honor_unit=getView(R.id.et_honor_unit);
        et_remarks=getView(R.id.et_remarks);
        img_upload=getView(R.id.img_upload);
    }
    private void initData(){
        HeadUntils.setHeadAndBack(this,"企业荣誉",false);
    }
    private void initListener(){
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
        img_upload.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ll_time://选择时间
                CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is shown as year.month.day joined by dots, and this text is
                        // what submit sends as the time.
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy.MM.dd"));

                    }
                });
                break;
            case R.id.img_upload://上传图片
                Intent intent = new Intent();
                // The action value put in the album extras is the one onDefaultEvent matches to
                // take the picked image.
                intent.putExtra("EXTRA_DO_ACTION", "honorAction");
                // Limits the album to a single image, matching the single path read back.
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(), 1);
                AIntent.startAlbum(context, intent.getExtras());

                break;
            case R.id.btn_submit://确认提交
                submit();
                break;
        }

    }
    private void submit() {
        String time=tv_time.getText().toString();
        final String name=et_honor_name.getText().toString();
        String unit=et_honor_unit.getText().toString();
        String remarks=et_remarks.getText().toString();
        // Checks run in the order time, name, unit, remarks; only the first gap is reported, and
        // the image is never checked.
        if (StringUtils.isEmpty(time)){
            toast("选择时间");
            return;
        }
        if (StringUtils.isEmpty(name)){
            toast("请输入荣誉名称");
            return;
        }
        if (StringUtils.isEmpty(unit)){
            toast("请输入颁发单位名称");
            return;
        }
        if (StringUtils.isEmpty(remarks)){
            toast("请输入获得荣誉感言");
            return;
        }
        showProgress("上传……");
        // Arguments go in the order name, time, remarks, unit, image path.
        RequestServer.addCompanyCourse(name, time, remarks, unit, path, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean b, String s, Object o) {
                super.onCallBack(b, s, o);
                // The progress dialog is closed and the server message shown on both outcomes;
                // only success closes the screen.
                hideProgress();
                toast(s);
                if (b){
                    finish();
                    EventBus.getDefault().post("refreshHonorList");
                }

            }
        });

    }
    @Override
    public void onDefaultEvent(String action, Intent data) {
        super.onDefaultEvent(action, data);
        if ("honorAction".equals(action)) {
            // Each pick replaces the earlier path and preview; a failed image load shows the logo
            // instead.
            path = data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_upload, path, R.mipmap.logo);
        }
    }
}
