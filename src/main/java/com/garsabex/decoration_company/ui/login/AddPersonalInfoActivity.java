/*
 * Collects a new user's personal details and optional team, department and post choices, then
 * sends them as one registration request. onClick opens the picker screens, and each choice comes
 * back through onDefaultEvent, which stores the codes that next() later puts into the request map.
 * The verification-code button starts a 60-second countdown that keeps it disabled, and the
 * countdown is undone if sending the code fails. After a successful registration the page posts
 * "finishUpPage" on EventBus and closes itself two seconds later through the handler. onDestroy
 * clears the handler's pending messages and cancels the countdown.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.OKHttpUtils;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.CompanyInfoEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class AddPersonalInfoActivity extends CrosheBaseSlidingActivity {

    private EditText et_real_name;
    private EditText et_phone;
    private EditText et_vericode;
    private EditText et_password;
    private TextView tv_credit_code;
    private EditText et_work_declaration;
    private EditText et_invite_phone;
    private TextView tv_department;
    private TextView tv_team_name;
    private TextView tv_post;
    private TextView tv_get_vericode;
    /**
     * Runs for 60000 ms and ticks every 1000 ms. onTick shows whole seconds left by integer
     * division, so 59000 ms shows "59s", and it keeps the button disabled while counting. onFinish
     * puts the original label back and re-enables the button.
     */
    private CountDownTimer timer = new CountDownTimer(60000,1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setText(millisUntilFinished / 1000 + "s");
            tv_get_vericode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }
    };

    /**
     * companyCode is set only by the "teamAction" event, and the department and post pickers will
     * not open while it is empty. departmentCode and postCode can stay null, and are then put into
     * the registration map as null.
     */
    private String companyCode;
    private String departmentCode;
    private String postCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_personal_info);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_real_name = (EditText) getView(R.id.et_real_name);
        et_phone = (EditText) getView(R.id.et_phone);
        et_vericode = (EditText) getView(R.id.et_vericode);
        et_password = (EditText) getView(R.id.et_password);
        tv_credit_code = (TextView) getView(R.id.tv_credit_code);
        et_work_declaration = (EditText) getView(R.id.et_work_declaration);
        et_invite_phone = (EditText) getView(R.id.et_invite_phone);
        tv_team_name = (TextView) getView(R.id.tv_team_name);
        tv_department = (TextView) getView(R.id.tv_department);
        tv_post = (TextView) getView(R.id.tv_post);
        tv_get_vericode = (TextView) getView(R.id.tv_get_vericode);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this,"添加个人信息", false);
    }

    private void initListener() {
        findViewById(R.id.ll_team).setOnClickListener(this);
        findViewById(R.id.ll_department).setOnClickListener(this);
        findViewById(R.id.ll_post).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_team:
                getActivity(SearchTeamActivity.class).startActivity();
                break;
            case R.id.ll_department:
                // StringUtils.isEmpty is true for both null and "", so this blocks the picker
                // until a team has been chosen.
                if (StringUtils.isEmpty(companyCode)){
                    toast("请选择公司");
                    return;
                }
                getActivity(SelectDepartmentActivity.class).startActivity();
                break;
            case R.id.ll_post:
                if (StringUtils.isEmpty(companyCode)){
                    toast("请选择公司");
                    return;
                }
                getActivity(MyPostActivity.class).startActivity();
                break;
            case R.id.btn_next:
                next();
                break;
            case R.id.tv_get_vericode:
                getvericode();
                break;
        }
    }

    /**
     * Needs a non-empty phone number. Because the countdown starts before the request goes out,
     * the button is disabled at once, and repeated taps cannot send more codes while the request
     * is pending.
     */
    private void getvericode() {
        String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        timer.start();
        RequestServer.sendCode(phone, 0, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean toServerSuccess, String msg, Object response) {
                super.onCallBack(toServerSuccess, msg, response);
                // A failed send cancels the countdown and restores the label and enabled state,
                // just as onFinish does, so the user can retry at once instead of waiting 60 s.
                if (!toServerSuccess) {
                    timer.cancel();
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                }
            }
        });
    }

    /**
     * Checks the fields in a fixed order: name, phone, code, then password. Only the first empty
     * one gets a toast before returning. The invite phone and work declaration are optional and
     * may be sent as "".
     */
    private void next() {
        String real_name = et_real_name.getText().toString();
        String phone = et_phone.getText().toString();
        String vericode = et_vericode.getText().toString();
        String password = et_password.getText().toString();
        String invite_phone = et_invite_phone.getText().toString();
        String work_declaration = et_work_declaration.getText().toString();
        if (StringUtils.isEmpty(real_name)) {
            toast("请填写真实姓名");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(vericode)) {
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            toast("请输入密码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("companyUserName", real_name);
        map.put("companyUserPhone", phone);
        map.put("companyUserPwd", password);
        map.put("code", vericode);
        map.put("invitePhone", invite_phone);
        map.put("companyCode", companyCode);
        map.put("departmentCode", departmentCode);
        map.put("companyJobCode", postCode);
        map.put("companyUserIntroduce", work_declaration);
        RequestServer.userRegister(map, new SimpleHttpCallBack<List<CompanyInfoEntity>>() {
            @Override
            public void onCallBack(boolean toServerSuccess, String msg, Object response) {
                super.onCallBack(toServerSuccess, msg, response);
                // The server message is shown whether or not the request succeeded.
                toast(msg);
                if (toServerSuccess){
                    // The broadcast is posted before this page closes, so any subscriber listening
                    // for this string is told immediately. This page then finishes after 2000 ms,
                    // when message 1 reaches the handler.
                    EventBus.getDefault().post("finishUpPage");
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        });
    }

    @Override
    public void onDefaultEvent(String action, Intent intent) {
        super.onDefaultEvent(action, intent);
        if ("teamAction".equals(action)) {
            String teanName = intent.getStringExtra("teamName");
            companyCode = intent.getStringExtra("companyCode");
            // Besides keeping companyCode for next(), the value is also handed to
            // OKHttpUtils.addFinalParams under the same key.
            OKHttpUtils.addFinalParams("companyCode", companyCode);
            String creditCode = intent.getStringExtra("creditCode");
            tv_team_name.setText(teanName);
            tv_credit_code.setText(creditCode);
        } else if ("selectAction".equals(action)) {
            String departmentName = intent.getStringExtra("departmentName");
            departmentCode = intent.getStringExtra("departmentCode");
            tv_department.setText(departmentName);
        }else if ("postAction".equals(action)){
            String postName = intent.getStringExtra("post");
            postCode = intent.getStringExtra("postCode");
            tv_post.setText(postName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending message stops the delayed finish from running after destruction.
        // Cancelling the timer stops ticks from writing to the button.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
        timer.cancel();
    }

    // Message 1 closes the page after a successful registration
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes other than 1 are ignored.
            if (msg.what == 1) {
                finish();
            }
        }
    };
}
