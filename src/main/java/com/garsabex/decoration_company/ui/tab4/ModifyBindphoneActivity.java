/*
 * Changes the phone number bound to the signed-in company account, verified by an SMS code sent to
 * the current number. initData shows the current number from AppUserInfo. Tapping the get-code
 * label starts a 60-second CountDownTimer and requests a code for that number; if the request
 * fails, the label is restored. confirm checks the code and two matching entries of the new
 * number, then sends the old number, the new number and the code to the server, and closes the
 * screen on success. The get-code handler and its failure path share one timer, and onDestroy
 * cancels it.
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
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.apache.commons.lang3.StringUtils;

public class ModifyBindphoneActivity extends CrosheBaseSlidingActivity {
    private TextView tvNowPhone;
    private TextView tvGetCode;
    private EditText etCode;
    private EditText etPhone;
    private EditText etPhoneOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_bindphone);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvNowPhone = getView(R.id.tvNowPhone);
        tvGetCode = getView(R.id.tvGetCode);
        etCode = getView(R.id.etCode);
        etPhone = getView(R.id.etPhone);
        etPhoneOk = getView(R.id.etPhoneOk);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "修改绑定手机", false);

        // With no user, the current-number label is left untouched, and getvericationCode refuses
        // to send if that label is empty.
        if (AppUserInfo.getUser()!=null){
            tvNowPhone.setText(AppUserInfo.getUser().getCompanyUserPhone());
        }
    }

    private void initListener() {
        // Both clicks go to this activity; onClick dispatches them by view id.
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so the base activity's own click handling still applies.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_confirm:
                confirm();
                break;
            case R.id.tvGetCode:
                getvericationCode();
                break;
        }
    }

    private void getvericationCode() {
        // The code goes to the number currently bound, read from the label rather than from an
        // input field.
        String phone = tvNowPhone.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        // The countdown starts before the request returns. Its ticks keep the label disabled, so
        // repeated taps cannot request again while the request is pending.
        timer.start();
        RequestServer.sendCode(phone, 2, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                toast(msg);
                // On failure the label is restored here directly, because cancel stops the timer
                // without calling onFinish.
                if (!success) {
                    tvGetCode.setText("获取验证码");
                    tvGetCode.setEnabled(true);
                    timer.cancel();
                }
            }
        });
    }

    /**
     * Runs 60 000 ms in 1 000 ms ticks, and each tick shows the whole seconds left. For example,
     * 42 500 ms remaining shows "42s", because integer division truncates. Only onFinish or the
     * failure path enables the label again.
     */
    CountDownTimer timer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            tvGetCode.setText(millisUntilFinished / 1000 + "s");
            tvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            tvGetCode.setText("获取验证码");
            tvGetCode.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so that no pending tick writes to the views of a
        // finished activity.
        timer.cancel();
        super.onDestroy();
    }

    private void confirm() {
        String phone = tvNowPhone.getText().toString();
        String code = etCode.getText().toString();
        String newPhone = etPhone.getText().toString();
        String newPhoneOk = etPhoneOk.getText().toString();
        // The checks run in order and stop at the first failure with a toast. The current number
        // is not checked here because it comes from the label.
        if (StringUtils.isEmpty(code)) {
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(newPhone)) {
            toast("请输入新手机号");
            return;
        }
        if (StringUtils.isEmpty(newPhoneOk)) {
            toast("请确认手机号");
            return;
        }
        // Exact string comparison with no trimming, so a trailing space makes the two entries
        // differ.
        if (!newPhone.equals(newPhoneOk)){
            toast("两次输入的手机号不一致，请重新输入！");
            return;
        }

        // The progress dialog stays up until the callback, which hides it whether or not the
        // request succeeded.
        showProgress("提交……");
        RequestServer.companyUserUpdatePhone(phone, newPhone, code, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean success, String msg, Object data) {
                super.onCallBack(success, msg, data);
                hideProgress();
                toast(msg);
                // Only success closes the screen; on failure the entered values remain for a
                // retry.
                if (success){
                    finish();
                }
            }
        });
    }
}
