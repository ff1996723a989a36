/*
 * Routes taps on the settings screen's rows to other screens. onCreate sets the layout, titles the
 * header through HeadUntils, and registers this activity as the click listener for five rows, so
 * onClick dispatches by view id. The agreement and privacy rows open RechargeAgreementActivity
 * with the same page_title and target_type pairs (2 and 29) used on the consent screen. The about
 * row opens AboutActivity.
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.util.HeadUntils;

public class SetActivity extends CrosheBaseSlidingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        initView();
        initData();
        initListener();
    }

    private void initView() {

    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "设置", false);


    }


    private void initListener() {
        findViewById(R.id.rl_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.rl_about).setOnClickListener(this);
        findViewById(R.id.rl_privacy).setOnClickListener(this);
        findViewById(R.id.rl_xieyi).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_clear_cache:
                // Clearing the cache only shows a toast here; no files or preferences are touched.
                toast("清除缓存");
                break;
            case R.id.rl_feedback:
                getActivity(FeedbackActivity.class).startActivity();
                break;
            case R.id.rl_xieyi:
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "用户协议").putExtra("target_type", 2).startActivity();

                break;
            case R.id.rl_privacy:
                getActivity(RechargeAgreementActivity.class).putExtra("page_title", "隐私政策").putExtra("target_type", 29).startActivity();
                break;
            case R.id.rl_about:
                getActivity(AboutActivity.class).startActivity();
                break;
        }
    }
}
