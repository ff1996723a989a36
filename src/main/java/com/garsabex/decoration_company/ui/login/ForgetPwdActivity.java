/*
 * Lets a user reset a forgotten password with three fields: phone, new password and SMS code.
 * Tapping the code label checks the phone, starts a 60-second countdown and asks the server to
 * send a code. The confirm button checks all three fields, submits them and closes the screen on
 * success. The timer field is shared by the code request, the request's failure callback and
 * onDestroy, so any of the three can stop it.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class ForgetPwdActivity extends CrosheBaseSlidingActivity {
    private EditText et_phone;
    private EditText et_passwrod;
    private EditText et_vericode;
    private TextView tv_get_vericode;
    //60s倒计时
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_vericode.setText(millisUntilFinished/1000+"s");
            tv_get_vericode.setEnabled(false);
        }
        @Override
        public void onFinish() {
            tv_get_vericode.setText("获取验证码");
            tv_get_vericode.setEnabled(true);
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from updating the label after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void initView() {
        et_vericode = getView(R.id.et_vericode);
        et_passwrod = getView(R.id.et_passwrod);
        et_phone = getView(R.id.et_phone);
        tv_get_vericode = getView(R.id.tv_get_vericode);
    }
    private void initData() {
        HeadUntils.setHeadAndBack(this,"找回密码",false);
    }

    private void initListener() {
        // Both clicks go to this activity's onClick, which picks the action by view id.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.tv_get_vericode:
                getvericationCode();
                break;
        }
    }

    private void confirm() {
        String phone = et_phone.getText().toString();
        String pwd = et_passwrod.getText().toString();
        String code = et_vericode.getText().toString();

        // Checks run in the order phone, password, code. The first empty field shows a toast and
        // returns, so no request is sent.
        if(StringUtils.isEmpty(phone)){
            toast("请输入手机号码");
            return;
        }
        if(StringUtils.isEmpty(pwd)){
            toast("请输入新密码");
            return;
        }
        if(StringUtils.isEmpty(code)){
            toast("请输入验证码");
            return;
        }

        showProgress("加载中……");
        // The leading 0 is passed to the server call unchanged. The server message is toasted
        // whatever the outcome, and the screen closes only when the call succeeds.
        RequestServer.companyUserFindPassword(0, phone, code, pwd, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String entity, Object data) {
                super.onCallBack(isSuccess, entity, data);
                hideProgress();
                toast(entity);
                if (isSuccess){
                    finish();
                }
            }
        });
    }

    private void getvericationCode() {
        String phone = et_phone.getText().toString();
        if(StringUtils.isEmpty(phone)){
            toast("请输入手机号");
            return;
        }
        // The timer starts before the request so the label is disabled at once. If sending fails,
        // the callback restores the label and cancels the timer so the user can try again without
        // waiting 60 seconds.
        timer.start();
        RequestServer.sendCode(phone, 1, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String entity, Object data) {
                super.onCallBack(isSuccess, entity, data);
                toast(entity);
                if (!isSuccess){
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        });
    }
}
