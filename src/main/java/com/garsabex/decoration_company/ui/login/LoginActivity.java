/*
 * Login screen. It prefills the phone and password saved in aRecord, and shows an alert when
 * launched with EXTRA_IS_SHOW_DIALOG set to true. Logging in needs the agreement icon ticked, then
 * a non-empty phone and password, then a successful server login. On success it saves the
 * credentials, clears the cover record, stores the user and calls initParams. It then starts the
 * Hyphenate chat login in the background, opens MainActivity and finishes. Other taps open the
 * agreement page, password recovery or registration.
 */
package com.garsabex.decoration_company.ui.login;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.MainActivity;
import com.garsabex.decoration_company.ui.tab4.RechargeAgreementActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseSharedPrefenUtils;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends CrosheBaseActivity {
    private EditText et_phone, et_pwd;
    public static final String EXTRA_IS_SHOW_DIALOG = "isShowDialgo";
    private boolean isShowDialog = false;
    private ImageView img_xieyi;
    /**
     * Agreement state. It starts false on every launch, so the icon must be ticked each time. It
     * is tracked as a flag because img_xieyi is a plain ImageView.
     */
    private boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (getIntent() != null) {
            // When the extra is missing, the default of false means no alert is shown.
            isShowDialog = getIntent().getBooleanExtra(EXTRA_IS_SHOW_DIALOG, false);
        }

        initView();
        initData();
        initListener();
    }

    private void initView() {
        et_phone = getView(R.id.et_phone);
        et_pwd = getView(R.id.et_pwd);
        img_xieyi = getView(R.id.img_xieyi);
    }

    private void initData() {
        // Both values default to empty on first use. The login success callback saves them so the
        // fields are filled on the next visit.
        String phone = CPApplication.getInstance().aRecord.getString("phone", "");
        String pwd = CPApplication.getInstance().aRecord.getString("pwd", "");
        et_phone.setText(phone);
        et_pwd.setText(pwd);

        // The alert warns that the account was signed in on another device, and the only button
        // just dismisses it.
        if (isShowDialog) {
            DialogUtils.alert(this, "温馨提示", "您的账号在其他设备登录，若不是本人操作请及时更改登录密码", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    private void initListener() {
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_password).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        // The row and the icon do different things: the row opens the agreement page and the icon
        // toggles acceptance.
        findViewById(R.id.ll_xieyi).setOnClickListener(this);
        img_xieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.img_xieyi:
                // Each tap flips the flag and swaps the icon to match, so the two never drift
                // apart.
                if(!isChecked){
                    isChecked = true;
                    img_xieyi.setImageResource(R.mipmap.icon_select_xieyi);
                }else {
                    isChecked = false;
                    img_xieyi.setImageResource(R.mipmap.icon_unselect_xieyi);
                }
                break;
            case R.id.ll_xieyi:
                // Opens the agreement page with the title extra and target_type 2.
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "详情").putExtra("target_type", 2).startActivity();
                break;
            case R.id.tv_forget_password:
                getActivity(ForgetPwdActivity.class).startActivity();
                break;
            case R.id.tv_register:
                getActivity(RegisterTypeActivity.class).startActivity();
                break;
        }
    }

    private void login() {
        final String phone = et_phone.getText().toString();
        final String pwd = et_pwd.getText().toString();
        // The agreement is checked before the fields, so an unticked box stops login even when
        // both fields are filled.
        if (!isChecked) {
            toast("请阅读并勾选装修令用户协议与隐私政策");
            return;
        }
        if (StringUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(pwd)) {
            toast("请输入密码");
            return;
        }

        showProgress("登录……");
        RequestServer.login(phone, pwd, new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean isSuccess, String entity, final UserEntity data) {
                super.onCallBackEntity(isSuccess, entity, data);
                hideProgress();
                toast(entity);
                if (isSuccess) {

                    // Saved only after a successful login, so initData prefills these credentials
                    // next time.
                    CPApplication.getInstance().aRecord.setAttr("phone", phone);
                    CPApplication.getInstance().aRecord.setAttr("pwd", pwd);

                    CPApplication.getInstance().aRecordCover.setAttr("cover", "");
                    // The returned user is stored before initParams is called with the context.
                    AppUserInfo.setUser(data);
                    CPApplication.getInstance().initParams(context);

                    //环信登录
                    EMClient.getInstance().login(data.getCompanyUserCode(), "EASEMOB_PASSWORD_PLACEHOLDER", new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.e("TAG", "onSuccess: 环信登录成功");
                            EMClient.getInstance().chatManager().loadAllConversations();
                            EaseSharedPrefenUtils.saveStringPreferences(context, "headurl", data.getCompanyUserImgUrl());
                            EaseSharedPrefenUtils.saveStringPreferences(context, "nickname", data.getCompanyUserName());
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.e("TAG", "onError: 环信登录错误 == " + s.toString());
                        }

                        @Override
                        public void onProgress(int i, String s) {
                            Log.e("TAG", "onProgress: 环信登录中 == " + s.toString());
                        }
                    });

                    // Opens the main screen without waiting for the chat login and closes this
                    // screen.
                    getActivity(MainActivity.class).startActivity();
                    LoginActivity.this.finish();
                }
            }
        });
    }
}
