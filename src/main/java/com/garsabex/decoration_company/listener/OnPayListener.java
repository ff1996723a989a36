/*
 * Callback reporting a payment outcome with a success flag, order id and message.
 */
package com.garsabex.decoration_company.listener;

public interface OnPayListener {
    void onPay(boolean isSuccess, String orderId, String msg);
}
