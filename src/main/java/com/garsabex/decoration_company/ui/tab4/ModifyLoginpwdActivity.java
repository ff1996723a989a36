/*
 * Resets the login password with an SMS code sent to a phone number the user types in. Tapping the
 * get-code label starts a 60-second countdown and requests a code for the entered number; if the
 * request fails, the countdown is undone. confirm validates the phone, both password entries and
 * the code, then submits them through companyUserFindPassword and closes the screen on success.
 * The code request and its failure path share one timer, and onDestroy cancels it.
 */
package com.garsabex.decoration_company.ui.tab4;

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

/**
 * initView binds these fields before initListener attaches any click handler, so the handlers
 * always see them set.
 */
public class ModifyLoginpwdActivity extends CrosheBaseSlidingActivity { private EditText et_phone;
    private EditText et_vericode;
    private EditText et_passwrod;
    private EditText et_again_passwrod;
    private TextView tv_get_vericode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_loginpwd);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_vericode = getView(R.id.et_vericode);
        et_passwrod = getView(R.id.et_passwrod);
        et_phone = getView(R.id.et_phone);
        tv_get_vericode = getView(R.id.tv_get_vericode);
        et_again_passwrod = getView(R.id.et_again_passwrod);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "修改登录密码", false);
    }

    private void initListener() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, then the view id selects this screen's own action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.tv_get_vericode:
                getvericationCode();
                break;
        }
    }

    private void confirm() {
        // Here the phone number is user input, so the code is sent to whatever number is typed.
        String phone = et_phone.getText().toString();
        String newPsw = et_passwrod.getText().toString();
        String code = et_vericode.getText().toString();
        String newPswAgain = et_again_passwrod.getText().toString();

        // Order of checks: phone, new password, repeated password, equality, then code. The first
        // failing check shows its toast and stops, so a missing code is reported only after the
        // passwords match.
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号码");
            return;
        }
        if (StringUtils.isEmpty(newPsw)) {
            toast("请输入新密码");
            return;
        }
        if (StringUtils.isEmpty(newPswAgain)) {
            toast("请再次输入新密码");
            return;
        }
        // Exact, case-sensitive comparison with no trimming; "abc" and "abc " count as different.
        if (!newPsw.equals(newPswAgain)) {
            toast("两次输入的密码不一致，请重新输入");
            return;
        }
        if (StringUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }

        // The dialog is hidden in the callback on both outcomes. The arguments after the leading 1
        // go in this order: phone, code, new password.
        showProgress("加载中……");
        RequestServer.companyUserFindPassword(1, phone, code, newPsw, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                hideProgress();
                toast(msg);
                if (success){
                    finish();
                }
            }
        });
    }

    private void getvericationCode() {
        String phone = et_phone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // The timer starts before the response arrives, so the label is already counting down
        // while the request is in flight.
        timer.start();
        RequestServer.sendCode(phone, 5, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                toast(msg);
                // On failure the label is reset by hand, because cancelling the timer does not
                // call onFinish.
                if (!success) {
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        });
    }

    /**
     * 60 000 ms in 1 000 ms ticks. Each tick shows the whole seconds left, so 45 999 ms remaining
     * shows "45s", and it re-disables the label.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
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

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no later tick touches views of a finished
        // activity.
        timer.cancel();
        super.onDestroy();
    }
}
