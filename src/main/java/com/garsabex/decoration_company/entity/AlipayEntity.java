/*
 * Wraps a nested payment response object that carries only out_trade_no. The snake_case field and
 * accessor names are kept as they stand, and the nested object is null until its setter is called.
 */
package com.garsabex.decoration_company.entity;

public class AlipayEntity {
    private PayResponse alipay_trade_app_pay_response;

    public PayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public void setAlipay_trade_app_pay_response(PayResponse alipay_trade_app_pay_response) {
        this.alipay_trade_app_pay_response = alipay_trade_app_pay_response;
    }

    public static class PayResponse {
        private String out_trade_no;

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public void setOut_trade_no(String out_trade_no) {
            this.out_trade_no = out_trade_no;
        }
    }
}
