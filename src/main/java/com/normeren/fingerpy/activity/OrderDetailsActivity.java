/*
 * Parses the order JSON extra into a BillCashBean, fills the shop, price and order-number views
 * from it, and wires the three action views. The complaint dialog gets the same JSON string, not
 * the parsed object.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.gson.Gson;
import com.normeren.fingerpy.basenew.BaseActivity;
import com.normeren.fingerpy.bean.BillCashResponse;

import app.callback.ActionClickListener;
import app.callback.StorageClickListener;
import databinding.ActivityOrderDetailsBinding;
import dialogs.ComplaintDialogFragment;

/** One refundable order (extras "phoneNum" and "billCashStr"): the phone action shows the phone dialog. */
public class OrderDetailsActivity extends BaseActivity {
    public String phoneNum;
    public BillCashResponse.BillCashBean billCash;

    @Override
    public final ViewBinding getViewBinding() {
        // initViews and setListeners cast binding to ActivityOrderDetailsBinding, so this must
        // keep returning that type.
        return ActivityOrderDetailsBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        setTitleText("订单详情");
        phoneNum = getIntent().getStringExtra("phoneNum");
        String billCashStr = getIntent().getStringExtra("billCashStr");
        // A missing or empty extra leaves billCash null, and the three views keep their layout
        // text.
        if (!TextUtils.isEmpty(billCashStr)) {
            billCash = new Gson().fromJson(billCashStr, BillCashResponse.BillCashBean.class);
        }
        ActivityOrderDetailsBinding b = (ActivityOrderDetailsBinding) binding;
        if (billCash != null) {
            b.tvShopName.setText(billCash.getShname());
            // The price gets a yuan sign in front, e.g. rmb "9.90" shows "¥9.90".
            b.tvOrderPrice.setText("¥" + billCash.getRmb());
            b.tvOrderId.setText("订单号：" + billCash.getCrgid());
        }
    }

    @Override
    public final void setListeners() {
        ActivityOrderDetailsBinding b = (ActivityOrderDetailsBinding) binding;
        b.tvOrderPhone.setOnClickListener(new ActionClickListener(this, 0));
        b.tvOrderDoubt.setOnClickListener(new StorageClickListener(this, 0));
        b.tvOrderComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showComplaintDialog();
            }
        });
    }

    @Override
    public final void initViewModel() {
    }

    public void showComplaintDialog() {
        ComplaintDialogFragment dialog = new ComplaintDialogFragment();
        Bundle arguments = new Bundle();
        // Passes the raw extra string, not billCash; a missing extra gives the dialog a null
        // argument.
        arguments.putString("billCashStr", getIntent().getStringExtra("billCashStr"));
        dialog.setArguments(arguments);
        // The tag lets the fragment manager find this dialog again by name.
        dialog.show(getSupportFragmentManager(), "ComplaintDialogFragment");
    }
}
