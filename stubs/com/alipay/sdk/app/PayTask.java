// Stand-in for Alipay's PayTask (billing): there is no payment service here, so every payment
// answers not completed: resultStatus "4000" (payment failed), an empty result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "没有支付服务，未支付");
        return result;
    }
}
