/*
 * Binds the views of MyVipActivity's layout onto its fields by id, sends clicks on seven of them
 * to its onClick, and later releases those fields in unbind. The constructor needs the inflated
 * layout in source, because each lookup throws when an id is missing or the view has another type.
 * The quoted description in each lookup names the field in that exception. unbind may run once;
 * after it the activity holds no view references.
 */
package com.normeren.fingerpy.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normeren.fingerpy.R;

/** ButterKnife binder of MyVipActivity, written by hand like the dialog binders. */
public class MyVipActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings were already released.
     */
    private MyVipActivity target;

    public MyVipActivity_ViewBinding(final MyVipActivity target, View source) {
        this.target = target;
        View view;
        // Clickable views are fetched untyped first, so the same instance gets both the typed
        // field and the click listener.
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        // DebouncingOnClickListener ignores clicks that come in quick succession and forwards the
        // rest to target.onClick; all seven clickable views share that method, so it must tell
        // them apart by v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only views are fetched and cast in one step, so a wrong view type fails here
        // with the field name instead of later.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
        target.relativeHead = Utils.findRequiredViewAsType(source, R.id.relative_head, "field 'relativeHead'", RelativeLayout.class);
        // The user area is clickable and is routed to the same onClick as the back button.
        view = Utils.findRequiredView(source, R.id.relative_user, "field 'relativeUser' and method 'onClick'");
        target.relativeUser = Utils.castView(view, R.id.relative_user, "field 'relativeUser'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The list view is bound without a listener.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The coupon selector image takes clicks, while the coupon texts bound after it are
        // display-only.
        view = Utils.findRequiredView(source, R.id.img_select_coupon, "field 'imgSelectCoupon' and method 'onClick'");
        target.imgSelectCoupon = Utils.castView(view, R.id.img_select_coupon, "field 'imgSelectCoupon'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.linearCoupons = Utils.findRequiredViewAsType(source, R.id.linear_coupons, "field 'linearCoupons'", LinearLayout.class);
        target.linearBottom = Utils.findRequiredViewAsType(source, R.id.linear_bottom, "field 'linearBottom'", LinearLayout.class);
        target.tvCouponMoney = Utils.findRequiredViewAsType(source, R.id.tv_coupon_money, "field 'tvCouponMoney'", TextView.class);
        target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
        target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
        // The countdown uses four separate TextViews for days, hours, minutes and seconds.
        target.linearTimer = Utils.findRequiredViewAsType(source, R.id.linear_timer, "field 'linearTimer'", LinearLayout.class);
        target.tvTimeDay = Utils.findRequiredViewAsType(source, R.id.tv_time_day, "field 'tvTimeDay'", TextView.class);
        target.tvTimeHour = Utils.findRequiredViewAsType(source, R.id.tv_time_hour, "field 'tvTimeHour'", TextView.class);
        target.tvTimeMin = Utils.findRequiredViewAsType(source, R.id.tv_time_min, "field 'tvTimeMin'", TextView.class);
        target.tvTimeSec = Utils.findRequiredViewAsType(source, R.id.tv_time_sec, "field 'tvTimeSec'", TextView.class);
        // The rules row takes clicks; its image and detail text bound next are plain fields.
        view = Utils.findRequiredView(source, R.id.linear_rules, "field 'linearRules' and method 'onClick'");
        target.linearRules = Utils.castView(view, R.id.linear_rules, "field 'linearRules'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.imgRules = Utils.findRequiredViewAsType(source, R.id.img_rules, "field 'imgRules'", ImageView.class);
        target.tvRulesDetail = Utils.findRequiredViewAsType(source, R.id.tv_rules_detail, "field 'tvRulesDetail'", TextView.class);
        target.tvYhqdesp = Utils.findRequiredViewAsType(source, R.id.tv_yhqdesp, "field 'tvYhqdesp'", TextView.class);
        // Both payment rows take clicks; the images imgWxPay and imgAliPay bound below are
        // separate views from these rows.
        view = Utils.findRequiredView(source, R.id.linear_wx_pay, "field 'linearWxPay' and method 'onClick'");
        target.linearWxPay = Utils.castView(view, R.id.linear_wx_pay, "field 'linearWxPay'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_ali_pay, "field 'linearAliPay' and method 'onClick'");
        target.linearAliPay = Utils.castView(view, R.id.linear_ali_pay, "field 'linearAliPay'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Tip texts and VIP status fields are bound without listeners.
        target.rlBuyTips = Utils.findRequiredViewAsType(source, R.id.rl_buy_tips, "field 'rlBuyTips'", RelativeLayout.class);
        target.imgWxPay = Utils.findRequiredViewAsType(source, R.id.img_wx_pay, "field 'imgWxPay'", ImageView.class);
        target.imgAliPay = Utils.findRequiredViewAsType(source, R.id.img_ali_pay, "field 'imgAliPay'", ImageView.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
        target.tvTips3 = Utils.findRequiredViewAsType(source, R.id.tv_tips3, "field 'tvTips3'", TextView.class);
        target.tvVipTimes = Utils.findRequiredViewAsType(source, R.id.tv_vip_times, "field 'tvVipTimes'", TextView.class);
        target.tvVipTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVipTips'", TextView.class);
        target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
        // The confirm button is the seventh and last view routed to onClick.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    }

    @Override
    public void unbind() {
        // Reading the field into a local lets it be nulled at once, while the local still reaches
        // the activity's fields.
        MyVipActivity target = this.target;
        if (target == null) {
            // A second unbind lands here, because the first one left target null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every bound field is set to null, so the activity keeps no view after unbind; the click
        // listeners stay attached to the views themselves.
        target.llBack = null;
        target.title = null;
        target.tvRightBtn = null;
        target.relativeHead = null;
        target.relativeUser = null;
        target.recyclerView = null;
        target.imgSelectCoupon = null;
        target.linearCoupons = null;
        target.linearBottom = null;
        target.tvCouponMoney = null;
        target.tvCouponType = null;
        target.tvCouponPrice = null;
        target.linearTimer = null;
        target.tvTimeDay = null;
        target.tvTimeHour = null;
        target.tvTimeMin = null;
        target.tvTimeSec = null;
        target.linearRules = null;
        target.imgRules = null;
        target.tvRulesDetail = null;
        target.tvYhqdesp = null;
        target.linearWxPay = null;
        target.linearAliPay = null;
        target.rlBuyTips = null;
        target.imgWxPay = null;
        target.imgAliPay = null;
        target.tvTips1 = null;
        target.tvTips2 = null;
        target.tvTips3 = null;
        target.tvVipTimes = null;
        target.tvVipTips = null;
        target.tvUserType = null;
        target.tvConfirm = null;
        target.tvTotalPrice = null;
    }
}
