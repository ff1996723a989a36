/*
 * Form for creating or editing a company activity with a title, content, an optional maximum
 * count, start and end times and one image. When started with an ActivityEntity under
 * EXTRA_ACTIVITY_DATA, it fills the fields from it and keeps its activity code, which submit sends
 * with the rest; without one, the code stays null. Times come from a picker as "yyyy-MM-dd HH:mm".
 * The picked image path arrives later through onDefaultEvent. On a successful save the screen
 * finishes and posts "refreshActivityList" on EventBus.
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
import com.garsabex.decoration_company.entity.ActivityEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 描述:发布活动界面
 */

public class AddActivity extends CrosheBaseSlidingActivity {


    private EditText et_activity_name,et_content,et_count;
    private TextView tv_start_time,tv_end_time;
    private ImageView img_add;

    /**
     * Local path of the image picked from the album, set only in onDefaultEvent; it stays null if
     * no new image is picked, and it is passed to createCompanyActivity as it is.
     */
    private String path;
    public static final String EXTRA_ACTIVITY_DATA = "data";
    private ActivityEntity activityEntity;
    /**
     * Code of the activity being edited, taken from the passed entity; it is null for a new
     * activity and is the first argument of createCompanyActivity.
     */
    private String activityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add);
        // Read before initData, which uses it to choose between a filled and an empty form.
        activityEntity = (ActivityEntity) getIntent().getSerializableExtra(EXTRA_ACTIVITY_DATA);
        initView();
        initData();
        initListener();
    }
    private void initView() {
        et_activity_name = (EditText) getView(R.id.et_activity_name);
        et_content = (EditText) getView(R.id.et_content);
        et_count = (EditText)getView(R.id.et_count);
        tv_start_time = (TextView) getView(R.id.tv_start_time);
        tv_end_time = (TextView) getView(R.id.tv_end_time);
        img_add = (ImageView) getView(R.id.img_add);

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"公司活动",false);
        HeadUntils.setTextRight(this,"保存",false);
        if(activityEntity!=null){
            activityCode = activityEntity.getActivityCode();
            et_activity_name.setText(activityEntity.getActivityTitle());
            et_content.setText(activityEntity.getActivityContent());
            ImageUtils.displayImage(img_add,activityEntity.getActivityImgUrl(),R.mipmap.logo);
            if(StringUtils.isNotEmpty(activityEntity.getActivityStartTime())){
                // Cuts the stored time at its last colon to drop the seconds. For example, "…
                // 12:30:00" becomes "… 12:30", which matches the picker's "yyyy-MM-dd HH:mm". A
                // stored value without a colon is shown whole.
                tv_start_time.setText(StringUtils.substringBeforeLast(activityEntity.getActivityStartTime(),":"));
            }

            if(StringUtils.isNotEmpty(activityEntity.getActivityEndTime())){
                tv_end_time.setText(StringUtils.substringBeforeLast(activityEntity.getActivityEndTime(),":"));
            }
            // When the stored maximum is the text "不限名额", the count field is left empty, so that
            // text never appears as an editable count.
            if(!activityEntity.getActivityMaxNum().equals("不限名额")){
                et_count.setText(activityEntity.getActivityMaxNum());
            }


        }
    }

    private void initListener() {
        // The header was configured in initData just before, so its right button here is the save
        // action.
        HeadUntils.ll_right.setOnClickListener(this);
        findViewById(R.id.ll_start_time).setOnClickListener(this);
        findViewById(R.id.ll_end_time).setOnClickListener(this);
        img_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_right:
                submit();
                break;
            case R.id.img_add:
                Intent intent = new Intent();
                // "imgAction" is the action that onDefaultEvent matches to pick up the selected
                // path, and the maximum of 1 limits the album to a single image.
                intent.putExtra("EXTRA_DO_ACTION","imgAction");
                intent.putExtra(AConstant.CrosheAlbumActivity.EXTRA_MAX_SELECT.name(),1);
                AIntent.startAlbum(context,intent.getExtras());
                break;

            case R.id.ll_start_time:
                // The keyboard is closed first because a time field is a tap target, not a text
                // field, and an open keyboard from the text fields would stay up behind the
                // picker.
                SoftkeyboardUtils.closeKeyboard(this);
                showTime(tv_start_time);
                break;

            case R.id.ll_end_time:
                SoftkeyboardUtils.closeKeyboard(this);
                showTime(tv_end_time);
                break;
        }

    }

    private void showTime(final TextView time) {
        // The tapped field's hint text is passed to the picker, and Type.ALL asks for both date
        // and time. The chosen time is written back into that same field, so one method serves
        // both the start and end rows.
        CustomPickerView.getInstance().showTime(context, time.getHint().toString(), TimePickerView.Type.ALL, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy-MM-dd HH:mm"));
            }
        });
    }


    /**
     * 提交公司活动数据
     */
    private void submit() {
        final String title = et_activity_name.getText().toString();
        final String content = et_content.getText().toString();
        final String count = et_count.getText().toString();

        final String start_time = tv_start_time.getText().toString();
        final String end_time = tv_end_time.getText().toString();

        // The checks run in the order title, start time, end time, content, and each one stops at
        // the first empty field with its own toast; the count and the image are not required.
        if (StringUtils.isEmpty(title)) {
            toast("请输入活动名称");
            return;
        }

        if (StringUtils.isEmpty(start_time)) {
            toast("请选择开始时间");
            return;
        }

        if (StringUtils.isEmpty(end_time)) {
            toast("请选择结束时间");
            return;
        }

        if (StringUtils.isEmpty(content)) {
            toast("请输入活动内容");
            return;
        }
        // The progress shown here is hidden in the callback whatever the outcome.
        showProgress("上传活动……");
        RequestServer.createCompanyActivity(activityCode, title, content, start_time,end_time, count, path, new SimpleHttpCallBack() {

            @Override
            public void onCallBack(boolean isRequestSuccess, String message, Object entity) {
                super.onCallBack(isRequestSuccess, message, entity);
                // The server's message is shown for success and failure alike; only success closes
                // the form and triggers the list refresh.
                hideProgress();
                toast(message);
                if(isRequestSuccess){
                    finish();
                    // Posted after finish(), which only schedules the close, so the event still
                    // goes out for any subscribed list to reload.
                    EventBus.getDefault().post("refreshActivityList");
                }
            }
        });
    }


    @Override
    public void onDefaultEvent(String eventAction, Intent data) {
        super.onDefaultEvent(eventAction, data);
        if ("imgAction".equals(eventAction)){
            // Each pick replaces the previous path and is previewed at once, with the logo as the
            // fallback image.
            path = data.getStringExtra(AConstant.CrosheAlbumActivity.RESULT_SINGLE_IMAGES_PATH.name());
            ImageUtils.displayImage(img_add, path, R.mipmap.logo);
        }
    }
}
