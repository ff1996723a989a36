/*
 * Receives WeChat payment results and routes them using the order saved in preferences before
 * payment began. onCreate and onNewIntent each pass the incoming intent to a WeChat API handle,
 * which calls back onResp. On success, a recharge order opens the integral result screen, and any
 * other order is reported to the server as a paid commodity. Failure and cancel codes show a
 * toast.
 */
package com.garsabex.decoration_company.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.croshe.android.base.activity.CrosheBaseSlidingActivity;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.server.RequestServer;
import com.garsabex.decoration_company.ui.tab4.IntegralResultActivity;
import com.garsabex.decoration_company.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends CrosheBaseSlidingActivity implements
        IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handle is created once here, and onNewIntent reuses it for later intents.
        api = WXAPIFactory.createWXAPI(this, CPApplication.WX_APPID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the latest callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == 5) {
            Log.e("TAG", "onResp: "+resp.getType());
        }
        // Code 0 is success, -1 is failure and -2 is a user cancel; any other code just closes the
        // screen.
        if (resp.errCode == 0) {
            ToastUtils.showToastLong(this, "支付成功");
            // stored as "<type>-<code>"
            String orderCode = SharedPrefenUtils.getStringPreferences(context, "orderCode", "");
            // For example, "recharge-123" gives type "recharge" and code "123"; only the first
            // dash splits, so later dashes stay in the code.
            String type = orderCode.substring(0, orderCode.indexOf("-"));
            String code = orderCode.substring(orderCode.indexOf("-") + 1, orderCode.length());
            if (type.equals("recharge")) {
                getActivity(IntegralResultActivity.class).putExtra("order_code", code).startActivity();
            } else {
                RequestServer.payCommoditySuccess(code, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean success, String message, Object object) {
                        super.onCallBack(success, message, object);
                        if (success) {
                            WXPayEntryActivity.this.finish();
                        }
                    }
                });
            }
        } else if (resp.errCode == -1) {
            ToastUtils.showToastLong(this, "支付失败");
        } else if (resp.errCode == -2) {
            ToastUtils.showToastLong(this, "取消支付");
        }
        // This runs for every response, success included, so the screen closes without waiting for
        // the server call above.
        finish();

    }

    @Override
    public void onReq(BaseReq req) {

    }
}
