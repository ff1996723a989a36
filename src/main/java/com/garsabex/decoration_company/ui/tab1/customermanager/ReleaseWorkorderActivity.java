/*
 * Shows the customer passed in the launching intent, lets the user pick an execution date and an
 * executor, and submits a work order through RequestServer.createSendSingle. Intent extras are
 * read in onCreate, initData copies them into the views, and release reads most values back from
 * those same views, adding the customerState, customerPhone and sendSingleUserCode fields. The
 * executor is set in onDefaultEvent when a "selectChargeAction" event arrives and cleared again by
 * the delete confirmation. On success the screen closes and posts the string
 * "refreshCustomerDetailsAction" on EventBus.
 */
package com.garsabex.decoration_company.ui.tab1.customermanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.ImageUtils;
import com.croshe.android.base.utils.NumberUtils;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CustomerEntity;
import com.garsabex.decoration_company.entity.CustomerHouseEntity;
import com.garsabex.decoration_company.entity.HelpEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.SelectPersonChargeActivity;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PhoneUtils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class ReleaseWorkorderActivity extends CrosheBaseSlidingActivity {

    /**
     * Intent extra keys: callers put a Serializable CustomerEntity under "data", an int state
     * under "state" and that state's display label under "state_str".
     */
    public static final String EXTRA_CUSTOMER_DATA = "data";
    public static final String RELEASE_CUSTOMER_STATE = "state";
    public static final String RELEASE_CUSTOMER_STATE_STR = "state_str";
    private CustomerEntity customerEntity;
    /**
     * These views are the source of truth for submission, because release reads their current text
     * instead of re-reading the entity.
     */
    private TextView tv_events, tv_time, tv_user_name, tv_sex, tv_village_name, tv_address, tv_build_house, tv_acreage, tv_name;
    private ImageView img_header;
    /**
     * sendSingleUserCode is null until an executor is chosen and "" after deletion; release
     * rejects both, since StringUtils.isEmpty treats null and "" as empty.
     */
    private String customerPhone, customerStateStr, sendSingleUserCode;
    /**
     * Falls back to 0 when the launching intent has no "state" extra, and is sent unchanged as
     * customerState.
     */
    private int customerState;
    private TextView et_remarks;
    private LinearLayout ll_selected_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_workorder);
        // Extras must be read before initData, which uses customerEntity and customerStateStr to
        // fill the form.
        customerEntity = (CustomerEntity) getIntent().getSerializableExtra(EXTRA_CUSTOMER_DATA);
        customerState = getIntent().getIntExtra(RELEASE_CUSTOMER_STATE, 0);
        customerStateStr = getIntent().getStringExtra(RELEASE_CUSTOMER_STATE_STR);
        // initView has to run first, because initData and initListener use the view fields it
        // assigns.
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_events = (TextView) getView(R.id.tv_events);
        tv_time = (TextView) getView(R.id.tv_time);
        tv_user_name = (TextView) getView(R.id.tv_user_name);
        tv_sex = (TextView) getView(R.id.tv_sex);
        tv_village_name = (TextView) getView(R.id.tv_village_name);
        tv_address = (TextView) getView(R.id.tv_address);
        tv_build_house = (TextView) getView(R.id.tv_build_house);
        tv_acreage = (TextView) getView(R.id.tv_acreage);
        tv_name = (TextView) getView(R.id.tv_name);
        et_remarks = (TextView) getView(R.id.et_remarks);
        img_header = (ImageView) getView(R.id.img_header);
        ll_selected_container = (LinearLayout) getView(R.id.ll_selected_container);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        HeadUntils.setHeadAndBack(ReleaseWorkorderActivity.this, "工单申请", false);
        // Without a customer entity the form stays blank and customerPhone stays null, so the call
        // button gets a null number.
        if (customerEntity != null) {
            //客户手机号
            customerPhone = customerEntity.getCustomerPhone();
            //设置客户状态
            tv_events.setText(customerStateStr);
            tv_user_name.setText(customerEntity.getCustomerName());
            tv_sex.setText(customerEntity.getCustomerSexStr());
            et_remarks.setText(customerEntity.getNote());
            List<CustomerHouseEntity> customerHouseEntityList = customerEntity.getCustomerHouse();
            // Only the first house is shown; with a null or empty list the house fields stay blank
            // and release sends them as empty strings.
            if (customerHouseEntityList != null && customerHouseEntityList.size() > 0) {
                tv_village_name.setText(customerHouseEntityList.get(0).getVillageName());
                tv_address.setText(customerHouseEntityList.get(0).getAddress());
                // Builds the combined label, e.g. building "3" and unit "2" give "3栋(座)2单元", and
                // release sends this whole string as storiedBuilding.
                tv_build_house.setText(customerHouseEntityList.get(0).getBuilding() + "栋(座)" +
                        customerHouseEntityList.get(0).getUnit() + "单元");
                // The area is formatted with the pattern "#.##", and this formatted text, not the
                // raw value, is what release later sends as area.
                tv_acreage.setText(NumberUtils.numberFormat(Double.valueOf(customerHouseEntityList.get(0).getHouseArea()), "#.##"));
            }
        }
    }

    /**
     * 初始化控件事件
     */
    private void initListener() {
        // The activity is the listener for all five views, and onClick dispatches on the clicked
        // view's id.
        findViewById(R.id.btn_release).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        findViewById(R.id.img_phone).setOnClickListener(this);
        findViewById(R.id.ll_delete_execute).setOnClickListener(this);
        findViewById(R.id.ll_add_execute).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_release:
                release();
                break;
            case R.id.img_phone:
                PhoneUtils.callPhone(context, customerPhone);
                break;
            case R.id.ll_add_execute:
                // No activity result is requested; the chosen person is applied in onDefaultEvent
                // when the "selectChargeAction" event arrives.
                getActivity(SelectPersonChargeActivity.class).startActivity();
                break;
            case R.id.ll_delete_execute:
                // The confirmation appears only while an executor name is shown; confirming resets
                // the code to "", so release blocks again until a new pick.
                if (StringUtils.isNotEmpty(tv_name.getText().toString())) {
                    DialogUtils.confirm(context, "温馨提示", "确定要删除执行人?",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendSingleUserCode = "";
                                    img_header.setImageResource(R.mipmap.icon_headdefault_me);
                                    tv_name.setText("");
                                }
                            });
                }
                break;
            case R.id.ll_time:
                // Only year, month and day are offered; the pick is stored as "yyyy.MM.dd" text,
                // which release sends as performTime.
                CustomPickerView.getInstance().showTime(context, "选择时间",
                        TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                tv_time.setText(SelfDateTimeUtils
                                        .formatMillisecond(date.getTime(), "yyyy.MM.dd"));
                            }
                        });
                break;
        }
    }

    /**
     * 发布工单
     */
    private void release() {
        String time = tv_time.getText().toString();
        String userName = tv_user_name.getText().toString();
        String village = tv_village_name.getText().toString();
        String address = tv_address.getText().toString();
        String buildHouse = tv_build_house.getText().toString();
        String acreage = tv_acreage.getText().toString();
        String remarks = et_remarks.getText().toString();
        // Checks run in order, time first and then executor; the first failure shows a toast and
        // returns before any request is built.
        if (StringUtils.isEmpty(time)) {
            toast("请选择执行时间");
            return;
        }
        if (StringUtils.isEmpty(sendSingleUserCode)) {
            toast("请选择派单人");
            return;
        }
        Map<String, Object> parament = new HashMap<>();
        // With no entity, customerId and customerSex are left out of the map entirely instead of
        // being sent as null.
        if (customerEntity != null) {
            parament.put("customerId", customerEntity.getCustomerId());
        }
        parament.put("customerState", customerState);
        parament.put("performTime", time);
        parament.put("customerUserName", userName);
        if (customerEntity != null) {
            parament.put("customerSex", customerEntity.getCustomerSex());
        }
        parament.put("customerPhone", customerPhone);
        parament.put("community", village);
        parament.put("address", address);
        parament.put("storiedBuilding", buildHouse);
        parament.put("area", acreage);
        parament.put("note", remarks);
        parament.put("sendSingleUserCode", sendSingleUserCode);
        // The progress dialog stays until the callback, which hides it and shows the server
        // message on both success and failure.
        showProgress("发布工单……");
        RequestServer.createSendSingle(parament, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object data) {
                super.onCallBack(isSuccess, msg, data);
                hideProgress();
                toast(msg);
                if (isSuccess) {
                    // finish only schedules the close, so the refresh event on the next line is
                    // still posted.
                    finish();
                    EventBus.getDefault().post("refreshCustomerDetailsAction");
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        // Takes the executor's code, avatar and name from the event's "selectedData" extra; the
        // default head icon is the placeholder while the avatar loads.
        if ("selectChargeAction".equals(action)) {
            HelpEntity selectedData = (HelpEntity) intent.getSerializableExtra("selectedData");
            sendSingleUserCode = selectedData.getCompanyUserCode();
            ImageUtils.displayImage(img_header, selectedData.getCompanyUserImgUrl(), R.mipmap.icon_headdefault_me);
            tv_name.setText(selectedData.getCompanyUserName());
        }
    }
}
