/*
 * Lets the user pick start and finish dates for one construction plan stage and submit them. The
 * plan id and title come from the intent, and the shown title is sent as the stage name. showTime
 * writes picked dates into the two TextViews as yyyy.MM.dd, and confirm parses them back to
 * compute a day count. confirm then posts the update, and on success closes the screen and posts
 * "editPlanSuccessAction" on the default EventBus for subscribers.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 修改施工计划
 */
public class EditPlanActivity extends CrosheBaseSlidingActivity {

    /**
     * A missing id falls back to 0, which is then sent as the plan id.
     */
    public static final String EXTRA_PLAN_ID = "plan_id";
    public static final String EXTRA_PLAN_TITLE = "title";
    private TextView tv_plan_name, tv_plan_start_time, tv_plan_finish_time;
    private int planId;
    private String planTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_plan);
        planId = getIntent().getIntExtra(EXTRA_PLAN_ID, 0);
        planTitle = getIntent().getStringExtra(EXTRA_PLAN_TITLE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_plan_name = getView(R.id.tv_plan_name);
        tv_plan_start_time = getView(R.id.tv_plan_start_time);
        tv_plan_finish_time = getView(R.id.tv_plan_finish_time);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "编辑计划", false);
        // A null or empty title keeps the layout's own text in tv_plan_name, and that text is what
        // confirm sends.
        if (StringUtils.isNotEmpty(planTitle)) {
            tv_plan_name.setText(planTitle);
        }
    }

    private void initListener() {
        findViewById(R.id.ll_plan_start_time).setOnClickListener(this);
        findViewById(R.id.ll_plan_finish_time).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_plan_start_time:
                showTime(tv_plan_start_time);
                break;
            case R.id.ll_plan_finish_time:
                showTime(tv_plan_finish_time);
                break;
            case R.id.btn_confirm:
                confirm();
                break;
        }

    }

    /**
     * Shared by both date rows; the picked date goes into whichever TextView is passed in.
     */
    private void showTime(TextView textView) {
        CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                textView.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(), "yyyy.MM.dd"));
            }
        });
    }

    private void confirm() {
        String stageName = tv_plan_name.getText().toString();
        String start = tv_plan_start_time.getText().toString();
        String end = tv_plan_finish_time.getText().toString();
        // Both dates are required; if either is missing, nothing is sent.
        if (StringUtils.isEmpty(start) || StringUtils.isEmpty(end)) {
            toast("请选择开始和完成时间");
            return;
        }
        // The text is parsed with the same yyyy.MM.dd pattern that showTime writes, and subDay
        // turns the start and end dates into the day count sent with the update.
        int i = SelfDateTimeUtils.subDay(SelfDateTimeUtils.strToDateLong(start, "yyyy.MM.dd"),
                SelfDateTimeUtils.strToDateLong(end, "yyyy.MM.dd"));
        showProgress("提交中……");
        RequestServer.updateConstructPlan(stageName, planId, start, end, i, new SimpleHttpCallBack<Object>() {
            @Override
            public void onCallBack(boolean isSuccess, String message, Object entity) {
                super.onCallBack(isSuccess, message, entity);
                // The progress dialog is hidden and the server message shown on both success and
                // failure.
                hideProgress();
                toast(message);
                if (isSuccess) {
                    finish();
                    // Posted only after a successful update, once finish has been called.
                    EventBus.getDefault().post("editPlanSuccessAction");
                }
            }
        });
    }
}
