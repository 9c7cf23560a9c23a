/*
 * Shows the stored phone number and sends an account deletion request. Deletion needs a stored
 * user id. Its answer is parsed as ResultV2 and handed to LogoutHandler, and any error prints a
 * stack trace. The request is held in a CompositeDisposable, which is cleared when the screen is
 * destroyed.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.HashMap;

import app.callback.CommonCallbacks;
import app.callback.LogoutHandler;
import io.reactivex.disposables.CompositeDisposable;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/** Account security: shows the bound phone and deletes the account (LogoutHandler). */
public class SecurityActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvPhone;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvDeleteAccount).setOnClickListener(this);
        tvPhone = findViewById(R.id.tvPhone);
        String phone = SpHelper.getString(this, "userPhone", "");
        // An empty or missing stored phone shows the "not bound" text after the label.
        tvPhone.setText("手机号：" + (TextUtils.isEmpty(phone) ? "未绑定" : phone));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvDeleteAccount) {
            deleteAccount();
        }
    }

    public void deleteAccount() {
        // With no stored user id, a toast asks the user to log in first and no request is sent.
        if (TextUtils.isEmpty(SpHelper.getString(this, "userId", ""))) {
            ToastHelper.showToast("请先登录");
            return;
        }
        ApiClient apiClient = ApiClient.getInstance();
        // The request body is an empty map, because the server is given no fields for the
        // deletion.
        disposables.add(apiClient.resultOf(apiClient.apiService.deleteUser(apiClient.createBody(new HashMap<>())),
                ResultV2.class).subscribe(new LogoutHandler(this), CommonCallbacks.PRINT_STACK_TRACE));
    }

    @Override
    public void onDestroy() {
        // Clearing disposes any pending deletion request, so LogoutHandler is not called after the
        // screen is gone.
        disposables.clear();
        super.onDestroy();
    }
}
