/*
 * Form for publishing a work assignment, either as a new assignment or as a re-assignment. The
 * launching intent may carry an assign code, which switches the screen to re-assign mode: existing
 * values are fetched, and the submit button calls confirmAssigned instead of createAssign. It may
 * also carry a DispatchEntity whose single id, state text, time and address pre-fill the form.
 * Executor and collaborator codes live in two lists handed to ApplyUtils on each onResume. Both
 * submit paths validate fields in a fixed order and toast the first problem; on success they close
 * the screen, clear the executeKey and cooperationKey preferences and post "refreshAssignList" on
 * EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.workguide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.DispatchEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab1.jobapply.AddPersonal2Activity;
import com.garsabex.decoration_company.ui.tab1.jobapply.LookallActivity;
import com.garsabex.decoration_company.util.ApplyUtils;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.SoftkeyboardUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 指派工作发布页面
 */

public class ReleaseAssignActivity extends CrosheBaseSlidingActivity {
    /**
     * When non-empty, this marks re-assignment: showData fetches the record and the submit button
     * routes to resetAssign.
     */
    public static final String EXTRA_ASSIGN_CODE = "assign_code";
    /**
     * Optional serialized DispatchEntity, used only to pre-fill the form in initData.
     */
    public static final String EXTRA_DATA = "data";
    private DispatchEntity dispatchEntity;
    private String assignCode;
    private EditText et_task;
    private EditText et_task_explain;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_execute_count;
    private TextView tv_associates_count;
    private EditText et_work_address;
    private LinearLayout ll_selected_execute;
    private LinearLayout ll_selected_associates;
    private Button btn_assign;
    /**
     * Taken from the DispatchEntity and included as "singleId" in createAssign only when greater
     * than 0, so the default 0 sends nothing.
     */
    private int singleId;
    /**
     * Filled from the againAssigned response and passed to confirmAssigned.
     */
    private int assignId;//重新指派的ID

    /**
     * Executor codes, joined with commas for the request, e.g. ["a","b"] becomes "a,b". Both
     * submit paths require at least one.
     */
    private List<String> executeCodeList  = new ArrayList<>();
    /**
     * Collaborator codes, joined the same way. resetAssign requires at least one, while assign
     * accepts an empty list and sends an empty string.
     */
    private List<String> xiezuoList  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_assign);
        assignCode = getIntent().getStringExtra(EXTRA_ASSIGN_CODE);
        dispatchEntity = (DispatchEntity) getIntent().getSerializableExtra(EXTRA_DATA);
        isEvent = true;
        initView();
        initData();
        initListener();
    }

    //初始化控件
    private void initView() {
        et_task = getView(R.id.et_task);
        et_task_explain = getView(R.id.et_task_explain);
        tv_start_time = getView(R.id.tv_start_time);
        tv_end_time = getView(R.id.tv_end_time);
        tv_execute_count = getView(R.id.tv_execute_count);
        tv_associates_count = getView(R.id.tv_associates_count);
        et_work_address = getView(R.id.et_work_address);
        ll_selected_execute = getView(R.id.ll_selected_execute);
        ll_selected_associates = getView(R.id.ll_selected_associates);
        btn_assign = getView(R.id.btn_assign);
    }

    //初始化数据
    private void initData() {
        HeadUntils.setHeadAndBack(ReleaseAssignActivity.this,"指派工作",false);
        // A DispatchEntity pre-fills the task, start time and address; the button label changes
        // only when it has a positive single id and non-empty state text.
        if (dispatchEntity!=null){
            singleId = dispatchEntity.getSingleId();
            String customerStateStr = dispatchEntity.getCustomerStateStr();
            et_task.setText(customerStateStr);
            if (singleId>0&&StringUtils.isNotEmpty(customerStateStr)){
                btn_assign.setText("确定指派");
            }
            tv_start_time.setText(dispatchEntity.getPerformTime());
            et_work_address.setText(dispatchEntity.getAddress());
        }
        // Re-assign mode sets the label regardless of the DispatchEntity and starts the fetch,
        // whose results overwrite any pre-filled values when they arrive.
        if (StringUtils.isNotEmpty(assignCode)){
            btn_assign.setText("确定指派");
            showData();
        }
    }

    //拉取重新指派的数据
    private void showData() {
        RequestServer.againAssigned(assignCode, new SimpleHttpCallBack<DispatchEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String message, DispatchEntity entity) {
                super.onCallBackEntity(isSuccess, message, entity);
                if (isSuccess&&entity!=null){
                    assignId = entity.getAssignId();
                    et_task.setText(entity.getJobMatter());
                    String startTime = entity.getStartTime();
                    if (StringUtils.isNotEmpty(startTime)){
                        // Keeps the first 11 characters of the server start time; resetAssign
                        // reads this displayed text, so the shortened value is what gets sent.
                        tv_start_time.setText(startTime.substring(0,11));
                    }
                    String endTime = entity.getEndTime();
                    if (StringUtils.isNotEmpty(endTime)){
                        // The end time is cut to the same 11 characters.
                        tv_end_time.setText(endTime.substring(0,11));
                    }
                    et_work_address.setText(entity.getJobPlace());
                    et_task_explain.setText(entity.getAssignContent());
                }
            }
        });
    }

    //添加点击监听
    private void initListener() {
        findViewById(R.id.ll_execute_lookall).setOnClickListener(this);
        findViewById(R.id.ll_associates_lookall).setOnClickListener(this);
        findViewById(R.id.ll_add_execute).setOnClickListener(this);
        findViewById(R.id.ll_add_associates).setOnClickListener(this);
        findViewById(R.id.ll_start_time).setOnClickListener(this);
        findViewById(R.id.ll_end_time).setOnClickListener(this);
        btn_assign.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_execute_lookall://执行人查看全部
                // Both look-all buttons open the same LookallActivity, told apart only by the
                // title extra.
                getActivity(LookallActivity.class).putExtra("title","执行人").startActivity();
                break;
            case R.id.ll_associates_lookall://协作人查看全部
                getActivity(LookallActivity.class).putExtra("title","协作人").startActivity();
                break;
            case R.id.ll_add_execute://添加执行人
                // Type 5 opens the picker for executors and type 3 for collaborators; onResume
                // passes the lists to ApplyUtils again when this screen comes back.
                getActivity(AddPersonal2Activity.class).putExtra("type",5).startActivity();
                break;
            case R.id.ll_add_associates://添加协作人
                getActivity(AddPersonal2Activity.class).putExtra("type",3).startActivity();
                break;
            case R.id.ll_start_time://开始时间
                showTime(tv_start_time);
                break;
            case R.id.ll_end_time://结束时间
                showTime(tv_end_time);
                break;
            case R.id.btn_assign://指派任务
                // Only assignCode decides the path; a positive singleId alone still goes through
                // assign.
                if (StringUtils.isEmpty(assignCode)){
                    assign();
                }else {
                    resetAssign();//重新指派
                }

                break;
        }
    }

    //点击确定指派
    private void resetAssign() {
        String task = et_task.getText().toString();
        String explain = et_task_explain.getText().toString();
        String start_time = tv_start_time.getText().toString();
        String end_time = tv_end_time.getText().toString();
        String work_address = et_work_address.getText().toString();
        // Checks run in this order and only the first failing one is toasted, e.g. an empty task
        // hides a missing end time.
        if (StringUtils.isEmpty(task)) {
            toast("请输入任务事项");
        } else if (StringUtils.isEmpty(start_time)) {
            toast("请选择开始时间");
        } else if (StringUtils.isEmpty(end_time)) {
            toast("请选择结束时间");
        } else if (StringUtils.isEmpty(work_address)) {
            toast("请选择工作地点");
        } else if (StringUtils.isEmpty(explain)) {
            toast("请输入任务事项说明");
        } else if (executeCodeList.size() == 0) {
            toast("请添加执行人");
        } else if (xiezuoList.size() == 0) {
            toast("请添加协作人");
        } else {
            showProgress("发布……");
            // Sends the fields as positional arguments, with the executor and collaborator codes
            // comma-joined.
            RequestServer.confirmAssigned(assignId,
                    task,
                    start_time,
                    end_time,
                    work_address,
                    explain,
                    StringUtils.join(executeCodeList, ","),
                    StringUtils.join(xiezuoList, ","),
                    new SimpleHttpCallBack() {
                        @Override
                        public void onCallBack(boolean isSuccess, String message, Object entity) {
                            super.onCallBack(isSuccess, message, entity);
                            hideProgress();
                            toast(message);
                            if (isSuccess) {
                                // On success the screen closes, the cached executor and
                                // collaborator keys are cleared, and the string event tells
                                // listeners to refresh.
                                finish();
                                //给工作指导界面发通知
                                SharedPrefenUtils.clearForKeyData(context, "executeKey");
                                SharedPrefenUtils.clearForKeyData(context, "cooperationKey");
                                EventBus.getDefault().post("refreshAssignList");
                            }
                        }
                    });
        }
    }

    //选择时间
    private void showTime(final TextView tv_time) {
        // Hides the keyboard first so it does not cover the picker.
        SoftkeyboardUtils.closeKeyboard(this);
        CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is written as yyyy.MM.dd, a ten-character year.month.day
                        // string, and this text is sent unchanged on submit.
                        tv_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(),
                                "yyyy.MM.dd"));
                    }
                });

    }

    //点击确定发布
    private void assign() {
        String task = et_task.getText().toString();
        String explain = et_task_explain.getText().toString();
        String start_time = tv_start_time.getText().toString();
        String end_time = tv_end_time.getText().toString();
        String work_address = et_work_address.getText().toString();
        if (StringUtils.isEmpty(task)) {
            toast("请输入任务事项");
        } else if (StringUtils.isEmpty(start_time)) {
            toast("请选择开始时间");
        } else if (StringUtils.isEmpty(end_time)) {
            toast("请选择结束时间");
        } else if (StringUtils.isEmpty(work_address)) {
            toast("请选择工作地点");
        } else if (StringUtils.isEmpty(explain)) {
            toast("请输入任务事项说明");
        } else if (executeCodeList.size() == 0) {
            toast("请添加执行人");
        } else {
            // New assignments go out as a named-parameter map rather than positional arguments.
            Map<String, Object> params = new HashMap<>();
            params.put("jobMatter", task);
            params.put("startTime", start_time);
            params.put("endTime", end_time);
            params.put("assignContent", explain);
            params.put("performCompanyCodes", StringUtils.join(executeCodeList, ","));
            // Collaborators are optional here; an empty list joins to an empty string.
            params.put("helpCompanyUserCodes", StringUtils.join(xiezuoList, ","));
            params.put("jobPlace", work_address);
            // singleId is sent only when a DispatchEntity supplied a positive value.
            if (singleId>0){
                params.put("singleId", singleId);
            }
            showProgress("发布……");
            RequestServer.createAssign(params, new SimpleHttpCallBack() {
                @Override
                public void onCallBack(boolean isSuccess, String message, Object entity) {
                    super.onCallBack(isSuccess, message, entity);
                    hideProgress();
                    toast(message);
                    if (isSuccess) {
                        finish();
                        //给工作指导界面发通知
                        SharedPrefenUtils.clearForKeyData(context, "executeKey");
                        SharedPrefenUtils.clearForKeyData(context, "cooperationKey");
                        EventBus.getDefault().post("refreshAssignList");
                    }
                }
            });
        }


    }

    @Override
    protected void onResume() {
        // Runs on first show and each time the user returns from a picker, so the summary rows and
        // counts are redrawn from the lists; "0人协作" is passed as an extra text argument for
        // collaborators only.
        super.onResume();
        //执行人
        ApplyUtils.showexecutePerson(context,ll_selected_execute,tv_execute_count,executeCodeList);
        //协作人
        ApplyUtils.showCooperationPerson(context, ll_selected_associates, tv_associates_count,
                xiezuoList, "0人协作");
    }

    @Override
    protected void onDestroy() {
        // Clears the two preference keys whether or not anything was submitted, so their values do
        // not outlive this screen.
        super.onDestroy();
        //清除全局缓存的执行人/协作人
        SharedPrefenUtils.clearForKeyData(context, "executeKey");
        SharedPrefenUtils.clearForKeyData(context, "cooperationKey");
    }
}
