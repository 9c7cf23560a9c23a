package com.normeren.fingerpy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.VipPriceModel;

import java.util.List;

/** Horizontal list of the VIP price tiers (type name and price). */
public class VipListRecycleAdapter extends RecyclerView.Adapter<VipListRecycleAdapter.VipViewHolder> {

    public final Context context;
    public final List<VipPriceModel> list;
    public int selectedPosition = 0;
    public OnVipClickListener onVipClickListener;

    public VipListRecycleAdapter(Context context, List<VipPriceModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vip_price, parent, false);
        return new VipViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VipViewHolder holder, int position) {
        VipPriceModel model = list.get(position);
        holder.tvVipName.setText(vipName(model.getViptype()));
        holder.tvVipPrice.setText("¥" + (model.getRmb() == null ? "" : model.getRmb()));
        // A selection past the end (the list got shorter) falls back to the first tier.
        int selected = selectedPosition < list.size() ? selectedPosition : 0;
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int clicked = holder.getAdapterPosition();
                if (clicked == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = clicked;
                notifyDataSetChanged();
                if (onVipClickListener != null) {
                    onVipClickListener.onVipClick(clicked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /** Display name of a VIP type: "1" month, "2" quarter, "3" year, "4" lifetime. */
    public static String vipName(String viptype) {
        if ("1".equals(viptype)) {
            return "月度会员";
        } else if ("2".equals(viptype)) {
            return "季度会员";
        } else if ("3".equals(viptype)) {
            return "年度会员";
        } else if ("4".equals(viptype)) {
            return "永久会员";
        }
        return "会员";
    }

    public static class VipViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvVipName;
        public final TextView tvVipPrice;

        public VipViewHolder(View itemView) {
            super(itemView);
            tvVipName = itemView.findViewById(R.id.tvVipName);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
        }
    }

    public interface OnVipClickListener {
        /** The tier at position was tapped and is now the selected one. */
        void onVipClick(int position);
    }
}
