package com.normeren.fingerpy.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.BillCashResponse;

/** The user's orders: shop icon and name, amount, and the refunded amount when there is one. */
public class OrderRefundAdapter extends BaseQuickAdapter<BillCashResponse.BillCashBean, BaseViewHolder> {

    public OrderRefundAdapter() {
        super(R.layout.item_order_refund);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillCashResponse.BillCashBean item) {
        String shopName = item.getShname();
        helper.setText(R.id.tvOrderShop, TextUtils.isEmpty(shopName) ? mContext.getString(R.string.app_name) : shopName);
        helper.setText(R.id.tvOrderAmount, "¥" + (item.getRmb() == null ? "" : item.getRmb()));
        boolean refunded = !TextUtils.isEmpty(item.getRefundje());
        helper.setText(R.id.tvRefundAmount, refunded ? "已退款 ¥" + item.getRefundje() : "");
        helper.setGone(R.id.tvRefundAmount, refunded);
        helper.setGone(R.id.tvDetails, "1".equals(item.getStatus()) && !refunded);
        ImageView ivIcon = helper.getView(R.id.ivOrderIcon);
        Glide.with(mContext)
                .load(item.getShicon())
                .placeholder(R.drawable.ic_shop_placeholder)
                .error(R.drawable.ic_shop_placeholder)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivIcon);
    }
}
