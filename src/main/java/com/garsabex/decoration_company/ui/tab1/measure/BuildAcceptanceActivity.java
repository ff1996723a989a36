/*
 * Shows the start of an acceptance for one site check. It reads the check ids and site code from
 * the intent, fetches the check's details from the server, and lets the user pick an acceptance
 * date. On confirm, the ids, the date, and the check name and address currently displayed are
 * forwarded to AcceptanceProjectActivity. The screen closes itself when the string event
 * "finishUpPage" arrives.
 */
package com.garsabex.decoration_company.ui.tab1.measure;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SelfDateTimeUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.view.CustomPickerView;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.Subscribe;

public class BuildAcceptanceActivity extends CrosheBaseSlidingActivity {
    public static final String EXTRA_CHECK_ID ="check_id";
    public static final String EXTRA_FROM_CHECK_ID ="from_check_id";
    public static final String EXTRA_SITE_CODE ="site_code";
    private TextView tv_acceptance_address;
    private TextView tv_acceptance_project;
    private TextView tv_acceptance_name;
    private TextView tv_acceptance_userName;
    private TextView tv_acceptance_time;
    /**
     * Both ids default to 0 when the caller omits them, and are passed unchanged to the request
     * and to the next screen.
     */
    private int checkId;
    private int fromCheckId;
    private String siteCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_build_acceptance);
        checkId = getIntent().getIntExtra(EXTRA_CHECK_ID,0);
        fromCheckId = getIntent().getIntExtra(EXTRA_FROM_CHECK_ID,0);
        siteCode = getIntent().getStringExtra(EXTRA_SITE_CODE);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tv_acceptance_address = getView(R.id.tv_acceptance_address);
        tv_acceptance_project = getView(R.id.tv_acceptance_project);
        tv_acceptance_name = getView(R.id.tv_acceptance_name);
        tv_acceptance_userName = getView(R.id.tv_acceptance_userName);
        tv_acceptance_time = getView(R.id.tv_acceptance_time);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"验收",false);
        // Shows the logged-in company user as the acceptor.
        tv_acceptance_userName.setText(AppUserInfo.getUser().getCompanyUserName());
        // On a failed response the fields keep their layout text, and no progress or message is
        // shown.
        RequestServer.constructCheckInfo(fromCheckId, siteCode, checkId, new SimpleHttpCallBack<Object>(){

            @Override
            public void onCallBack(boolean responseState, String message, Object entity) {
                super.onCallBack(responseState, message, entity);
                if(responseState){
                    // The entity is reparsed from its string form: checkModel and siteModel are
                    // read as strings, and optionModel is parsed a second time to read num, shown
                    // for example as 4项.
                    JSONObject jsonObject = JSON.parseObject(entity.toString());
                    String checkModel = jsonObject.getString("checkModel");
                    String siteModel = jsonObject.getString("siteModel");
                    String num = JSON.parseObject(jsonObject.get("optionModel").toString()).getString("num");
                    tv_acceptance_address.setText(siteModel);
                    tv_acceptance_project.setText(num+"项");
                    tv_acceptance_name.setText(checkModel);
                }
            }
        });
    }

    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ll_time:
                // Day precision only; the picked date is stored as yyyy.MM.dd text, which confirm
                // later sends as "time".
                CustomPickerView.getInstance().showTime(context, "选择时间", TimePickerView.Type.YEAR_MONTH_DAY, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        tv_acceptance_time.setText(SelfDateTimeUtils.formatMillisecond(date.getTime(),"yyyy.MM.dd"));
                    }
                });
                break;
            case R.id.btn_confirm:
                String time = tv_acceptance_time.getText().toString();
                // The date text is the only check; an unset date blocks navigation.
                if(StringUtils.isEmpty(time)){
                    toast("请选择验收日期");
                }else {
                    // Name and address come from the views, so they carry whatever those views
                    // show if the info request has not succeeded.
                    getActivity(AcceptanceProjectActivity.class)
                            .putExtra("from_check_id", fromCheckId)
                            .putExtra("check_id", checkId)
                            .putExtra("time", time)
                            .putExtra("site_code", siteCode)
                            .putExtra("check_name", tv_acceptance_name.getText().toString())
                            .putExtra("address", tv_acceptance_address.getText().toString())
                            .startActivity();
                }

                break;
        }
    }

    /**
     * Receives string events through EventBus; only "finishUpPage" closes this screen, and others
     * are ignored.
     */
    @Subscribe
    public void onEvent(String event){
        if("finishUpPage".equals(event)){
            finish();
        }
    }
}
