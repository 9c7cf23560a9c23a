/*
 * Shows the stored customer-service address, and the back button is wired to
 * ActionClickListener(this, 1).
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;

import app.callback.ActionClickListener;
import util.SpHelper;

/** Customer service (old): the service address from the boot config; back closes it. */
public class ServiceActivity extends BaseActivity {
    public TextView tvServiceUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);
        findViewById(R.id.ivBack).setOnClickListener(new ActionClickListener(this, 1));
        tvServiceUrl = findViewById(R.id.tvServiceUrl);
        String kfUrl = SpHelper.getString(this, "kf_url", "");
        // A missing kf_url entry falls back to "", which leaves the text view blank.
        tvServiceUrl.setText(TextUtils.isEmpty(kfUrl) ? "" : kfUrl);
    }
}
