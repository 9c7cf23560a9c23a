/*
 * Starts a payment in WeChat or Alipay, then asks the static listener to query the order result.
 * The static activity and listener must be set before pay is called: activity hosts the payment
 * and listener receives queryOrderResult. WeChat is called on the caller's thread, while Alipay
 * runs on a worker thread and posts its outcome to the main thread.
 */
package app.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.util.Map;

import helper.AppUtils;
import login.LoginStateListener;
import util.ToastHelper;

/** Starts a payment with the payment service of the chosen channel. */
public final class PayHelper {

    /** Channel code of WeChat Pay (payload: the WeChat pay parameters as JSON). */
    public static final int CHANNEL_WECHAT = 1;
    /** Channel code of Alipay (payload: the Alipay order string). */
    public static final int CHANNEL_ALIPAY = 2;

    public static PayHelper instance;
    public static Activity activity;
    public static LoginStateListener listener;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayHelper() {
    }

    /**
     * Any channel other than 1 or 2 does nothing, and the listener is not notified either.
     */
    public static void pay(int channel, String payload) {
        if (channel == CHANNEL_WECHAT) {
            payWechat(payload);
        } else if (channel == CHANNEL_ALIPAY) {
            payAlipay(payload);
        }
    }

    /** Sends the pay request to the WeChat app. */
    private static void payWechat(String params) {
        Activity host = activity;
        // With no host activity or no installed WeChat there is nothing to send to, so only the
        // listener is told to query again.
        if (host == null || !AppUtils.isWechatInstalled(host)) {
            ToastHelper.showToast("请先安装微信！");
            notifyResult();
            return;
        }
        boolean sent = false;
        try {
            JSONObject json = new JSONObject(params);
            PayReq req = new PayReq();
            // Each field tries the lower-case key first and falls back to the camel-case one, so
            // payloads in either naming work.
            req.appId = pick(json, "appid", "appId");
            req.partnerId = pick(json, "partnerid", "partnerId");
            req.prepayId = pick(json, "prepayid", "prepayId");
            req.nonceStr = pick(json, "noncestr", "nonceStr");
            req.timeStamp = pick(json, "timestamp", "timeStamp");
            req.packageValue = pick(json, "package", "packageValue");
            req.sign = pick(json, "sign", "paySign");
            IWXAPI api = WXAPIFactory.createWXAPI(host, req.appId);
            api.registerApp(req.appId);
            sent = api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // sent stays false when the JSON fails to parse, a step throws, or sendReq returns false.
        if (!sent) {
            ToastHelper.showToast("支付失败，请稍后再试");
        }
        // The listener is told in every case; a sent request does not carry the payment's outcome.
        notifyResult();
    }

    /** Runs the Alipay cashier off the main thread and reports on the main thread. */
    private static void payAlipay(final String orderInfo) {
        // The activity is read now on the calling thread, so a later change of the static field
        // does not affect this payment.
        final Activity host = activity;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays empty on a null result, a missing resultStatus or an exception, and the
                // posted check then treats it as a failure.
                String status = "";
                try {
                    Map<String, String> result = new PayTask(host).payV2(orderInfo, true);
                    if (result != null && result.get("resultStatus") != null) {
                        status = result.get("resultStatus");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String resultStatus = status;
                // Toasts and the listener run on the main looper, not on the worker thread.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // "9000" is a finished payment; "6001" the user left the cashier.
                        if ("6001".equals(resultStatus)) {
                            ToastHelper.showToast("支付已取消");
                        } else if (!"9000".equals(resultStatus)) {
                            ToastHelper.showToast("支付失败，请稍后再试");
                        }
                        notifyResult();
                    }
                });
            }
        }, "alipay").start();
    }

    private static void notifyResult() {
        LoginStateListener target = listener;
        if (target != null) {
            target.queryOrderResult();
        }
    }

    private static String pick(JSONObject json, String name, String otherName) {
        // optString returns the given "" for a missing key; e.g. {"appId":"x"} finds appid empty
        // and returns "x", and both names missing give "".
        String value = json.optString(name, "");
        if (TextUtils.isEmpty(value)) {
            value = json.optString(otherName, "");
        }
        return value;
    }
}
