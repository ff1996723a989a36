/*
 * Callback receiving the payment method string and a flag for whether it was a score charge.
 */
package com.garsabex.decoration_company.listener;

/**
 * 充值积分
 */
public interface OnPayScoreListener {
    public void onPayed(String payWay,boolean isScoreCharge);
}
