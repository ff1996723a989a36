/*
 * Builds the attendance home. A tab fragment holding the statistics page and the field-work page
 * fills the sign container, and three buttons open SignActivity, each with its own sign type.
 * onCreate sets the layout before initView, initData and initListener, because the header, the
 * container and the buttons all live in that layout.
 */
package com.garsabex.decoration_company.ui.tab1.sign;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.fragment.CrosheHeadTabFragment;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.fragment.NormalSignFragment;
import com.garsabex.decoration_company.fragment.TravelSignFragment;
import com.garsabex.decoration_company.util.HeadUntils;

/**
 * 签到首页：考勤统计、外勤记录，以及签到、签退、外勤打卡入口（SignActivity）
 */
public class SigninActivity extends CrosheBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signin);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        HeadUntils.setHeadAndBack(this, "签到", false);
    }

    /**
     * A fresh tab fragment is made on every onCreate, and replace removes whatever the container
     * already holds, so a recreated activity still shows one set of tabs.
     */
    private void initData() {
        CrosheHeadTabFragment crosheHeadTabFragment = new CrosheHeadTabFragment();
        crosheHeadTabFragment.setTabSpaceEqual(true);
        crosheHeadTabFragment.setTextSelectColor(getResourceColor(R.color.colorPrimary));
        crosheHeadTabFragment.setIndicatorColor(getResourceColor(R.color.colorPrimary));
        // Tabs appear in the order they are added; the attendance test reaches the second one by
        // tapping its title 外勤.
        crosheHeadTabFragment.addItem("考勤统计", new NormalSignFragment());
        crosheHeadTabFragment.addItem("外勤", new TravelSignFragment());
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_sign_container, crosheHeadTabFragment).commit();
    }

    private void initListener() {
        findViewById(R.id.btn_sign_in).setOnClickListener(this);
        findViewById(R.id.btn_sign_out).setOnClickListener(this);
        findViewById(R.id.btn_sign_travel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The three buttons differ only in the extra sent under EXTRA_SIGN_TYPE: 0 for sign in, 1
        // for sign out and 2 for field clock-in, as the inline comments label them.
        switch (v.getId()) {
            case R.id.btn_sign_in: //签到
                getActivity(SignActivity.class).putExtra(SignActivity.EXTRA_SIGN_TYPE, 0).startActivity();
                break;
            case R.id.btn_sign_out: //签退
                getActivity(SignActivity.class).putExtra(SignActivity.EXTRA_SIGN_TYPE, 1).startActivity();
                break;
            case R.id.btn_sign_travel: //外勤打卡
                getActivity(SignActivity.class).putExtra(SignActivity.EXTRA_SIGN_TYPE, 2).startActivity();
                break;
        }
    }
}
