/*
 * Loads VIP price options into the VIP screen and picks the current one. On rc "0" with a model,
 * it parses the jbviplist JSON into VipPriceModel entries and replaces vipPriceList only when the
 * parsed list is non-empty. It then chooses an entry, sets the price fields and the total, and
 * refreshes the adapter and the buy tips.
 */
package app.callback;

import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.bean.VipPriceModel;
import com.normeren.fingerpy.bean.v2model.QryUserJbVipListResponse;
import com.google.gson.Gson;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class MyVipListConsumer implements Consumer<QryUserJbVipListResponse> {
    public final MyVipActivity activity;

    public MyVipListConsumer(MyVipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(QryUserJbVipListResponse response) throws Exception {
        String rc = response.getRc();
        QryUserJbVipListResponse.ModelBean model = response.getModel();
        // Any other rc or a null model returns at once, leaving the list, the prices and the
        // adapter as they were.
        if (!"0".equals(rc) || model == null) {
            return;
        }
        List list = (List) new Gson().fromJson(model.getJbviplist(), new VipPriceListType().getType());
        // A null or empty parse keeps the previous list rather than clearing it.
        if (list != null && list.size() > 0) {
            this.activity.vipPriceList.clear();
            this.activity.vipPriceList.addAll(list);
        }
        if (this.activity.vipPriceList.size() > 0) {
            // reserved picks the entry when it is below the list size, and entry 0 is used
            // otherwise; e.g. with 2 entries, reserved 1 picks the second and reserved 4 picks the
            // first.
            if (this.activity.reserved < this.activity.vipPriceList.size()) {
                this.activity.selectedVipType = ((VipPriceModel) this.activity.vipPriceList.get(this.activity.reserved)).getViptype();
                this.activity.priceStr = ((VipPriceModel) this.activity.vipPriceList.get(this.activity.reserved)).getRmb();
                this.activity.price = Double.parseDouble(this.activity.priceStr);
            } else {
                this.activity.selectedVipType = ((VipPriceModel) this.activity.vipPriceList.get(0)).getViptype();
                this.activity.priceStr = ((VipPriceModel) this.activity.vipPriceList.get(0)).getRmb();
                this.activity.price = Double.parseDouble(this.activity.priceStr);
            }
            // The total is the price minus couponAmount as a double; e.g. price 30.0 with coupon
            // 5.0 shows "¥25.0".
            this.activity.tvTotalPrice.setText("¥" + (this.activity.price - this.activity.couponAmount));
        }
        this.activity.vipAdapter.notifyDataSetChanged();
        this.activity.updateBuyTips();
    }
}
