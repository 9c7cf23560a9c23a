/*
 * Receives the order-creation reply on the VIP page and starts payment. After dismissing loading
 * it rejects a nonzero rc or a missing model. It then records the order's crgid on the activity,
 * configures the static PayHelper and calls pay with the order data that orderType selects. An
 * orderType other than "1" or "2" stores crgid but starts no payment.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.bean.v2model.CashOrderResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.functions.Consumer;
import app.pay.PayHelper;
import util.ToastHelper;

/**
 * 支付结果回调处理器
 * 处理下单结果，根据orderType唤起支付宝或微信支付
 */
public final class PaymentHandler implements Consumer {

    public final MyVipActivity activity;

    public final String orderType;

    public PaymentHandler(MyVipActivity myVipActivity, String orderType) {
        this.activity = myVipActivity;
        this.orderType = orderType;
    }

    @Override
    public final void accept(Object value) throws Exception {
        ResultV2 resultV2 = (ResultV2) value;
        this.activity.dismissLoading();
        int rc = resultV2.getRc();
        CashOrderResponse2 cashOrderResponse2 = (CashOrderResponse2) resultV2.getModel();
        if (rc != 0 || cashOrderResponse2 == null) {
            ToastHelper.showToast("支付失败，请稍后再试");
            ToastHelper.handleErrorCode(this.activity, rc);
            return;
        }
        // crgId is set before either branch, so it is updated even when orderType matches neither
        // branch.
        this.activity.crgId = cashOrderResponse2.getCrgid();
        double price = this.activity.price;
        if ("1".equals(this.orderType)) {
            String orderstr4alipay = cashOrderResponse2.getOrderstr4alipay();
            MyVipActivity myVipActivity = this.activity;
            String crgId = myVipActivity.crgId;
            // PayHelper state is static: the instance is created lazily once, while activity and
            // listener are overwritten on every payment to point at the current MyVipActivity.
            if (PayHelper.instance == null) {
                PayHelper.instance = new PayHelper();
            }
            PayHelper.activity = myVipActivity;
            PayHelper.listener = myVipActivity;
            PayHelper instance = PayHelper.instance;
            // orderType "1" passes 2 with the Alipay order string; orderType "2" below passes 1
            // with the orderparams4webchat object turned into a string by toString.
            PayHelper.pay(2, orderstr4alipay);
        } else if ("2".equals(this.orderType)) {
            CashOrderResponse2.Orderparams4webchatBean orderparams4webchat = cashOrderResponse2.getOrderparams4webchat();
            String crgId = this.activity.crgId;
            orderparams4webchat.toString();
            MyVipActivity myVipActivity = this.activity;
            if (PayHelper.instance == null) {
                PayHelper.instance = new PayHelper();
            }
            PayHelper.activity = myVipActivity;
            PayHelper.listener = myVipActivity;
            PayHelper instance = PayHelper.instance;
            PayHelper.pay(1, orderparams4webchat.toString());
        }
    }
}
