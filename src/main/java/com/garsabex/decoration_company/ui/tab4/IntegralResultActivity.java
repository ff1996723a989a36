/*
 * Shows a recharge result for the order code passed in the intent. On creation it reports the
 * order once through paySuccess. On every resume it fetches the current user, stores it in
 * AppUserInfo and posts "updateUserInfo" so other screens can refresh. Both buttons close the
 * screen, and the return button also posts "finish".
 */
package com.garsabex.decoration_company.ui.tab4;

import android.os.Bundle;
import android.view.View;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.garsabex.decoration_company.R;
import com.garsabex.decoration_company.entity.UserEntity;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.util.AppUserInfo;
import com.garsabex.decoration_company.util.HeadUntils;

import org.greenrobot.eventbus.EventBus;

public class IntegralResultActivity extends CrosheBaseSlidingActivity {

    private String orderCode;
    /**
     * Null when the intent has no EXTRA_ORDER_CODE. It is passed unchanged to paySuccess.
     */
    public static final String EXTRA_ORDER_CODE = "order_code";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_result);
        orderCode = getIntent().getStringExtra(EXTRA_ORDER_CODE);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // tv_recharge only closes this screen. tv_return also posts "finish" for any subscribers.
        findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBus.getDefault().post("finish");
            }
        });
    }

    private void initData() {
        HeadUntils.setHeadAndBack(this, "充值结果", false);
    }

    private void initListener() {
        // Sent once per onCreate. The response is not used beyond the base callback, and the
        // screen looks the same whether the call succeeds or fails.
        RequestServer.paySuccess(orderCode,new SimpleHttpCallBack(){
            @Override
            public void onCallBack(boolean states, String msg, Object object) {
                super.onCallBack(states, msg, object);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows onCreate, so the user is refreshed at least once and again each time
        // the user returns to this screen.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        RequestServer.userInfo(new SimpleHttpCallBack<UserEntity>() {
            @Override
            public void onCallBackEntity(boolean states, String msg, UserEntity entity) {
                super.onCallBackEntity(states, msg, entity);
                // The stored user is replaced and the event posted only on success. A failed fetch
                // leaves the cached user unchanged.
                if (states) {
                    AppUserInfo.setUser(entity);
                    EventBus.getDefault().post("updateUserInfo");
                }
            }
        });
    }
}
