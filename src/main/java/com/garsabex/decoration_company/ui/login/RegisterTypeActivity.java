/*
 * Role-choice screen during registration: create a team, or add personal info. Both are blocked
 * until the agreement image has been ticked. Tapping img_xieyi flips isChecked and swaps its icon,
 * while ll_xieyi opens the agreement text. Receiving the "finishUpPage" string event closes the
 * screen.
 */
package com.garsabex.decoration_company.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.ui.tab4.RechargeAgreementActivity;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 选择注册角色
 */

public class RegisterTypeActivity extends CrosheBaseSlidingActivity {

    private ImageView img_xieyi;
    /**
     * Starts false, so the user has to tap the image once before either role screen will open.
     * Every further tap flips the value again.
     */
    private boolean isChecked=false;//是否同意协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        isEvent=true;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        img_xieyi = getView(R.id.img_xieyi);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "选择角色", false);
    }

    private void initListener() {
        findViewById(R.id.ll_create_group).setOnClickListener(this);
        findViewById(R.id.ll_add_userinfo).setOnClickListener(this);
        findViewById(R.id.ll_xieyi).setOnClickListener(this);
        img_xieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_create_group:
                // Without agreement, the click only shows a toast and returns, so no screen is
                // opened.
                if (!isChecked) {
                    toast("请同意协议");
                    return;
                }
                getActivity(CreateTeamStep1Activity.class).startActivity();
                break;
            case R.id.ll_add_userinfo:
                if (!isChecked) {
                    toast("请同意协议");
                    return;
                }
                getActivity(AddPersonalInfoActivity.class).startActivity();
                break;
            case R.id.ll_xieyi:
                // The agreement is shown in RechargeAgreementActivity, which gets a title and
                // target_type 2.
                getActivity(RechargeAgreementActivity.class).putExtra("page_title","详情").putExtra("target_type",2).startActivity();
                break;
            case R.id.img_xieyi:
                // The state and the icon are switched together, so the picture always shows the
                // current value of isChecked.
                if (!isChecked) {
                    isChecked = true;
                    img_xieyi.setImageResource(R.mipmap.icon_select_xieyi);
                } else {
                    isChecked = false;
                    img_xieyi.setImageResource(R.mipmap.icon_unselect_xieyi);
                }
                break;

        }
    }

    @Subscribe
    public void onEvent(String action) {
        // Other string events are ignored, and this screen stays open.
        if ("finishUpPage".equals(action)) {
            finish();
        }
    }
}
