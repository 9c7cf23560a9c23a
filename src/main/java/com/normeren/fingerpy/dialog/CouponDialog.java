/*
 * Shows a coupon offer with its amount and description and passes each of the three buttons to the
 * callback. The texts come from the public fields, which are read once in onCreate, and the mode
 * field picks the title. When no callback is set, every button only closes the dialog.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

/** Coupon offer: shows the coupon amount and its description. */
public class CouponDialog extends BaseDialog implements View.OnClickListener {

    public TextView tvTitle;
    public TextView tvAmount;
    public TextView tvDescription;

    /** Set these before show(). */
    public String amount;

    public String description;

    /** 0 is the retention offer shown when leaving the VIP page. */
    public int mode;

    public CouponDialogCallback listener;

    public CouponDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(CouponDialogCallback onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        tvTitle = findViewById(R.id.tvTitle);
        tvAmount = findViewById(R.id.tvCouponAmount);
        tvDescription = findViewById(R.id.tvCouponDesc);
        findViewById(R.id.tvRedeemCoupon).setOnClickListener(this);
        findViewById(R.id.tvGiveUpCoupon).setOnClickListener(this);
        findViewById(R.id.imgClose).setOnClickListener(this);

        // onCreate runs only on the first show, so changing amount, description or mode afterwards
        // does not update a dialog that is shown again. Any mode other than 0 gets the plain title
        // "优惠券".
        tvTitle.setText(mode == 0 ? "送您一张专属优惠券" : "优惠券");
        tvAmount.setText(TextUtils.isEmpty(amount) ? "" : amount);
        tvDescription.setText(TextUtils.isEmpty(description) ? "" : description);

        fillWidth(getWindow(), Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // No callback means every button acts only as a close button.
        if (listener == null) {
            dismiss();
            return;
        }
        // When a callback is set the dialog stays open, so the callback decides whether to dismiss
        // it; an id outside the three buttons does nothing.
        int id = v.getId();
        if (id == R.id.tvRedeemCoupon) {
            listener.redeemCoupon();
        } else if (id == R.id.tvGiveUpCoupon) {
            listener.giveUpCoupon();
        } else if (id == R.id.imgClose) {
            listener.close();
        }
    }

    public interface CouponDialogCallback {
        void redeemCoupon();

        void giveUpCoupon();

        void close();
    }
}
