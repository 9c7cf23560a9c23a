/*
 * Stand-in for the Alipay client SDK (com.alipay.sdk.app.PayTask), which no public Maven
 * registry serves. It makes no payment: every call answers resultStatus "6001" (the user left
 * the payment, order unpaid). Only the members the app calls are here.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Would show the Alipay cashier for orderInfo; here it returns the "cancelled" answer.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
