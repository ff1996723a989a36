/*
 * Sign-up form shown in a CroshePopupMenu for the activity named by activityCode. The user picks a
 * sex, requests an SMS code for the typed phone, then submits name, sex, phone and code through
 * RequestServer.applyCompanyActivity. Requesting a code starts a 60-second countdown on the code
 * button, which a failed request or detaching the view cancels. A successful sign-up closes the
 * menu.
 */
package com.garsabex.decoration_company.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.views.menu.CroshePopupMenu;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.server.RequestServer;

import org.apache.commons.lang3.StringUtils;

public class Singup extends FrameLayout implements View.OnClickListener {
    private EditText et_user_name;
    private TextView tv_man, tv_woman, tv_get_vericode;
    private ImageView img_finish;
    private Button btn_signup;
    private EditText et_phone;
    private EditText et_vericode;
    /**
     * 0 for the man option and 1 for the woman option; it starts at 0 before either is tapped and
     * is sent as-is with the sign-up.
     */
    private int sex;
    private String activityCode;
    private Context context;
    private CroshePopupMenu croshePopupMenu;

    public Singup(Context context, String activityCode, CroshePopupMenu croshePopupMenu) {
        super(context);
        this.context = context;
        this.activityCode = activityCode;
        this.croshePopupMenu = croshePopupMenu;
        View view = LayoutInflater.from(context).inflate(R.layout.item_sign_up, this);
        img_finish = view.findViewById(R.id.img_finish);
        et_user_name = view.findViewById(R.id.et_user_name);
        et_phone = view.findViewById(R.id.et_phone);
        et_vericode = view.findViewById(R.id.et_vericode);
        tv_man = view.findViewById(R.id.tv_man);
        tv_woman = view.findViewById(R.id.tv_woman);
        tv_get_vericode = view.findViewById(R.id.tv_get_vericode);
        btn_signup = view.findViewById(R.id.btn_signup);
        img_finish.setOnClickListener(this);
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_get_vericode.setOnClickListener(this);
        btn_signup.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_finish:
                croshePopupMenu.close();
                break;
            case R.id.tv_man:
                changeSex(0);
                break;
            case R.id.tv_woman:
                changeSex(1);
                break;
            case R.id.tv_get_vericode:
                getVericode();
                break;
            case R.id.btn_signup:
                signup();
                break;
        }
    }

    private void changeSex(int sex) {
        this.sex = sex;
        // The chosen option gets white text on the login_bg drawable, and the other gets
        // primary-color text with no background.
        tv_man.setTextColor(sex == 0 ? Color.WHITE : context.getColor(R.color.colorPrimary));
        tv_man.setBackground(sex == 0 ? context.getDrawable(R.drawable.login_bg) : null);
        tv_woman.setTextColor(sex == 0 ? context.getColor(R.color.colorPrimary) : Color.WHITE);
        tv_woman.setBackground(sex == 0 ? null : context.getDrawable(R.drawable.login_bg));
    }

    /**
     * Counts 60 seconds in 1-second ticks. Integer division truncates, so 42300 ms left shows
     * "42s"; the button stays disabled until onFinish restores its label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            tv_get_vericode.setEnabled(false);
            tv_get_vericode.setText((l / 1000) + "s");
        }

        @Override
        public void onFinish() {
            tv_get_vericode.setEnabled(true);
            tv_get_vericode.setText("获取验证码");
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The countdown ends with the closed menu, so it no longer holds or updates this view.
        timer.cancel();
    }

    private void getVericode() {
        String phone = et_phone.getText().toString();
        // Only emptiness is checked; any non-empty text is sent as the phone number and starts the
        // countdown.
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入您的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        // The countdown starts before the server replies; on failure the callback restores the
        // label, re-enables the button and cancels the timer.
        timer.start();
        RequestServer.sendCode(phone, 6, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object result) {
                super.onCallBack(isSuccess, msg, result);
                if (!isSuccess) {
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                    tv_get_vericode.setText("获取验证码");
                    tv_get_vericode.setEnabled(true);
                    timer.cancel();
                }
            }
        });
    }

    private void signup() {
        String userName = et_user_name.getText().toString();
        String phone = et_phone.getText().toString();
        String vericode = et_vericode.getText().toString();
        // Fields are checked in the order name, phone, code; the first empty one shows its prompt
        // and nothing is sent.
        if (StringUtils.isEmpty(userName)) {
            Toast.makeText(context, "请输入您的姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            Toast.makeText(context, "请输入您的手机号", Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isEmpty(vericode)) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_LONG).show();
            return;
        }
        RequestServer.applyCompanyActivity(activityCode, userName, sex, phone, 6, vericode, new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object result) {
                super.onCallBack(isSuccess, msg, result);
                // The server message is shown whether or not the request succeeded; only success
                // closes the menu, so a failed form stays open for correction.
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                if (isSuccess) {
                    croshePopupMenu.close();
                }
            }
        });
    }
}
