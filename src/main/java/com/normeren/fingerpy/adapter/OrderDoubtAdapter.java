package com.normeren.fingerpy.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.RefundMsgResponse;

import java.io.File;
import java.util.List;

/** Chat of an order doubt. */
public class OrderDoubtAdapter extends BaseQuickAdapter<RefundMsgResponse, BaseViewHolder> {

    public OrderDoubtAdapter(List<RefundMsgResponse> data) {
        super(R.layout.item_order_doubt_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RefundMsgResponse item) {
        boolean service = "1".equals(item.getSendmsgtype());
        boolean picture = "2".equals(item.getMsgtype());
        String content = item.getContent() == null ? "" : item.getContent();
        helper.setText(R.id.tvTime, item.getTime() == null ? "" : item.getTime());
        helper.setGone(R.id.llLeft, service);
        helper.setGone(R.id.llRight, !service);
        int textId = service ? R.id.tvLeftContent : R.id.tvRightContent;
        int imageId = service ? R.id.ivLeftImage : R.id.ivRightImage;
        helper.setGone(textId, !picture);
        helper.setGone(imageId, picture);
        if (picture) {
            ImageView imageView = helper.getView(imageId);
            Object source = content.startsWith("/") ? new File(content) : content;
            Glide.with(mContext).load(source).into(imageView);
        } else {
            helper.setText(textId, content);
        }
        helper.setGone(R.id.tv_phone, service);
        helper.addOnClickListener(R.id.tv_phone);
    }
}
