/*
 * Runs the payment flows: a recharge that goes through Alipay or WeChat Pay, and a score payment
 * confirmed in a dialog. pay first asks the server for an order via RequestServer.recharge. It
 * then hands the returned data to alipay when payType is 1, or to wxPay otherwise. alipay calls
 * the Alipay SDK on a new thread and maps its result status to a message for OnPayListener. wxPay
 * builds a PayReq from the server's fields and sends it to WeChat on a new thread. One lazily
 * created instance is shared, along with its progress dialog.
 */
package com.garsabex.decoration_company.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.croshe.android.base.entity.SimpleHttpCallBack;
import com.croshe.android.base.utils.DialogUtils;
import com.croshe.android.base.utils.SharedPrefenUtils;
import com.garsabex.decoration_company.CPApplication;
import com.garsabex.decoration_company.entity.AlipayEntity;
import com.garsabex.decoration_company.entity.WXpayEntity;
import com.garsabex.decoration_company.listener.OnPayListener;
import com.garsabex.decoration_company.listener.OnPayScoreListener;
import com.garsabex.decoration_company.server.RequestServer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {

    private static PayUtils payUtils;
    /**
     * Holds only the most recent dialog; hideProgress dismisses whichever one showProgress created
     * last.
     */
    private ProgressDialog dialog;
    private PayUtils() {

    }

    /**
     * Double-checked creation: the first, unsynchronized check skips the lock once the instance
     * exists.
     */
    public static PayUtils getInstance() {
        if (payUtils == null) {
            synchronized (PayUtils.class) {
                if (payUtils == null) {
                    payUtils = new PayUtils();
                }
            }
        }
        return payUtils;
    }


    public void pay(final Context context, int money, final int payType, final OnPayListener onPayListener) {
        showProgress(context, "加载……");
        // The Android id comes from the library's PhoneUtils, not the PhoneUtils class in this
        // package, and is sent with the amount and pay type.
        RequestServer.recharge(money, payType, new com.croshe.android.base.utils.PhoneUtils(context).getAndroidId(), new SimpleHttpCallBack() {
            @Override
            public void onCallBack(boolean isSuccess, String msg, Object object) {
                super.onCallBack(isSuccess, msg, object);
                hideProgress();
                // The server message is toasted whether or not the request succeeded.
                ToastUtils.showToastLong(context, msg);
                if (isSuccess) {
                    // payType 1 means the server returned an Alipay order string; any other value
                    // is parsed as WeChat payment JSON.
                    if (payType == 1) {//支付宝
                        alipay(context, (String) object, onPayListener);
                    } else {
                        WXpayEntity wXpayEntity = JSON.parseObject(object.toString(), WXpayEntity.class);
                        // Saves the order number under "orderCode" with a "recharge-" prefix
                        // before WeChat is opened; for example, order 1024 is stored as
                        // "recharge-1024".
                        SharedPrefenUtils.saveStringPreferences(context,"orderCode","recharge-"+wXpayEntity.getNo());
                        wxPay(context,wXpayEntity,null);
                    }
                }

            }
        });
    }


    public void alipay(final Context context, final String payData, final OnPayListener onPayListener) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The cast requires context to be an Activity; any other Context throws
                // ClassCastException on the pay thread.
                PayTask alipay = new PayTask((Activity) context);
                // payV2 blocks until the user finishes in Alipay, which is why this runs on its
                // own thread.
                Map<String, String> result = alipay.payV2(payData, true);
                String resultStatus = result.get("resultStatus");
                String data = result.get("result");
                String memo = result.get("memo");
                boolean isSuccess = true;
                // "9000" counts as success. "6001" and "4000" replace memo with cancel and failure
                // text. Any other status is a failure that keeps the memo Alipay returned. A null
                // resultStatus throws NullPointerException here.
                if (resultStatus.equals("9000")) {
                    memo = "支付成功！";
                } else {
                    isSuccess = false;
                    if (resultStatus.equals("6001")) {
                        memo = "取消支付！";
                    } else if (resultStatus.equals("4000")) {
                        memo = "支付失败！";
                    }
                }
                // The listener is called on the pay thread, not the main thread, so any UI change
                // in it has to be posted back to the main thread.
                if (onPayListener != null) {
                    if (isSuccess) {
                        // On success the result JSON is parsed and only out_trade_no is passed on;
                        // on failure the raw result string is passed instead.
                        AlipayEntity alipayEntity = JSON.parseObject(data, AlipayEntity.class);
                        onPayListener.onPay(isSuccess, memo, alipayEntity.getAlipay_trade_app_pay_response().getOut_trade_no());
                    } else {
                        onPayListener.onPay(isSuccess, memo, data);
                    }
                }

            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void wxPay(final Context context, final WXpayEntity entity, final OnPayListener onPayListener) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // registerApp uses the app id from CPApplication, while the PayReq appId comes
                // from the server's entity.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, null);
                wxapi.registerApp(CPApplication.WX_APPID);
                PayReq request = new PayReq();
                request.appId = entity.getAppid();
                request.partnerId = entity.getPartnerid();
                request.prepayId= entity.getPrepayid();
                request.packageValue = entity.getPackageStr();
                request.nonceStr= entity.getNoncestr();
                request.timeStamp= entity.getTimestamp();
                request.sign= entity.getSign();
                wxapi.sendReq(request);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Asks the user to confirm message s first; only a tap on the confirm button sends
     * payBookScore for targetId and payType.
     */
    public void PayScore(Context context, String s, final int targetId, final int payType, final OnPayScoreListener onPayScoreListener)
    {
        DialogUtils.confirm(context, "温馨提示", s, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RequestServer.payBookScore(targetId, payType, new SimpleHttpCallBack() {
                    @Override
                    public void onCallBack(boolean isSuccess, String msg, Object object) {
                        super.onCallBack(isSuccess, msg, object);
                        if (onPayScoreListener != null) {
                            // The arguments here are the message first and the success flag
                            // second, the reverse of OnPayListener.onPay.
                            onPayScoreListener.onPayed(msg, isSuccess);
                        }
                    }


                });
            }
        });
    }
    /**
     * Creates a new ProgressDialog on every call and replaces the field, so context must be able
     * to host a dialog.
     */
    private void showProgress(Context context, String message){
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * 关闭加载动画
     */
    private void hideProgress() {
        // Does nothing if showProgress was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
