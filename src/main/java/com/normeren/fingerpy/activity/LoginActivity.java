/*
 * Runs the login screen by phone number and SMS code. Phone validation, the code request, the
 * agreement flag and the disposables come from PhoneCodeActivity, and this class wires the views
 * and sends the login. Both the login and the WeChat buttons test the agreement first. Login
 * results and errors go to LoginResultHandler and LoginErrorHandler.
 */
package com.normeren.fingerpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.HashMap;

import app.callback.AgreementCheckListener;
import app.callback.LoginErrorHandler;
import app.callback.LoginResultHandler;
import helper.AppUtils;
import io.reactivex.functions.Consumer;
import network.ApiClient;
import util.ToastHelper;

/** Login with phone number and SMS code. */
public class LoginActivity extends PhoneCodeActivity implements View.OnClickListener {

    /** String form of the int extra "pageType". */
    public String jumpType;
    /** Extra "sourcePage", passed on to the VIP screen. */
    public String vipSource;

    public TextView tvGetCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Intent intent = getIntent();
        // A missing "pageType" extra gives "0".
        jumpType = String.valueOf(intent.getIntExtra("pageType", 0));
        // Null when the caller passed no "sourcePage".
        vipSource = intent.getStringExtra("sourcePage");
        findViewById(R.id.ivBack).setOnClickListener(this);
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        cbAgreement = findViewById(R.id.cbAgreement);
        // The listener is handed this activity; login and the WeChat branch decide on the base's
        // agreementChecked flag.
        cbAgreement.setOnCheckedChangeListener(new AgreementCheckListener(this));
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.tvLogin).setOnClickListener(this);
        findViewById(R.id.tvWechatLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvGetCode) {
            getSmsCode();
        } else if (id == R.id.tvLogin) {
            login();
        } else if (id == R.id.tvWechatLogin) {
            // The agreement is tested before the WeChat install check, so an unticked box shows
            // only the agreement toast.
            if (!agreementChecked) {
                ToastHelper.showToast("请先阅读并同意用户协议和隐私政策");
                return;
            }
            if (!AppUtils.isWechatInstalled(this)) {
                ToastHelper.showToast("请先安装微信！");
            }
        }
    }

    public void getSmsCode() {
        getSmsCode(new Consumer<ResultV2>() {
            @Override
            public void accept(ResultV2 result) {
                // rc 0 counts as sent and any other rc gets the generic failure toast; an invalid
                // phone number never gets this far, because the base shows a toast and stops.
                ToastHelper.showToast(result.getRc() == 0 ? "验证码已发送" : "发送失败，请稍后再试");
            }
        });
    }

    /** Needs the ticked agreement, a phone number and a code; the answer goes to LoginResultHandler. */
    public void login() {
        HashMap<String, Object> params = phoneAndCode();
        // Null means a check in the base failed and its toast is already shown.
        if (params == null) {
            return;
        }
        showLoading("正在登录");
        // Added to the base's CompositeDisposable, which onDestroy clears.
        disposables.add(ApiClient.getInstance().userLogin(params).subscribe(new LoginResultHandler(this), new LoginErrorHandler(this)));
    }
}
