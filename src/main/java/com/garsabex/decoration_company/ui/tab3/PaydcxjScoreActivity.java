/*
 * Payment confirmation screen for spending score on an item. The title, required score, item id
 * and pay type arrive as intent extras, and the user's current score comes from AppUserInfo. The
 * pay button runs PayUtils.PayScore. On success it posts "success" plus the pay type on EventBus
 * and closes, so the detail screen listening for that string can reload. The recharge link opens
 * RechargeActivity.
 */
package com.garsabex.decoration_company.ui.tab3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.listener.OnPayScoreListener;
import com.garsabex.decoration_company.ui.tab4.RechargeActivity;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;
import com.garsabex.decoration_company.util.PayUtils;

import org.greenrobot.eventbus.EventBus;

public class PaydcxjScoreActivity extends CrosheBaseSlidingActivity {
    private TextView tv_pay_title;
    private TextView tv_pay_score;
    private TextView tv_all_score;
    private String payTitle;
    private int payScore;
    private int payId;
    /**
     * Used twice: as the payment kind handed to PayScore and as the suffix of the success event,
     * for example 13 from PictureDetailActivity becomes "success13".
     */
    private int payType;
    public static final String EXTRA_PAY_TITLE = "pay_title";
    public static final String EXTRA_PAY_SCORE = "pay_score";
    public static final String EXTRA_PAY_ID = "pay_id";
    public static final String EXTRA_PAY_TYPE = "pay_type";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paydcxj_score);
        payTitle = getIntent().getStringExtra(EXTRA_PAY_TITLE);
        // Every int extra here defaults to 0 when absent.
        payScore = getIntent().getIntExtra(EXTRA_PAY_SCORE, 0);
        payId = getIntent().getIntExtra(EXTRA_PAY_ID, 0);
        payType = getIntent().getIntExtra(EXTRA_PAY_TYPE, 0);

        initView();
        initData();
        initListener();
    }

    private void initView() {

        tv_pay_title = getView(R.id.tv_pay_title);
        tv_pay_score = getView(R.id.tv_pay_score);
        tv_all_score = getView(R.id.tv_all_score);
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "支付详情", false);
        tv_pay_title.setText(payTitle);
        tv_pay_score.setText(String.valueOf(payScore));
        UserEntity user = AppUserInfo.getUser();
        // With no stored user the total-score view keeps its layout text.
        if (user != null) {
            tv_all_score.setText(String.valueOf(user.getCompanyUserScore()));
        }
    }

    private void initListener() {
        // The activity itself is the listener for both views, and onClick below tells them apart
        // by id.
        findViewById(R.id.btn_load).setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.btn_load) {
            // The message goes to the user as a toast whatever the outcome.
            PayUtils.getInstance().PayScore(context, "确定支付！", payId, payType, new OnPayScoreListener() {
                @Override
                public void onPayed(String msg, boolean isSuccess) {
                    toast(msg);
                    if (isSuccess) {
                        // For example payType 14 posts "success14", which
                        // LibraryVideoDetailActivity handles by reloading.
                        EventBus.getDefault().post("success" + payType);
                        // The screen closes only on success; after a failure it stays open so the
                        // user can recharge or try again.
                        finish();
                    }
                }
            });
        } else if (id == R.id.tv_recharge) {
            getActivity(RechargeActivity.class).startActivity();
        }
    }
}
