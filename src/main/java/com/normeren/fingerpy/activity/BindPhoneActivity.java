/*
 * Phone binding screen built on PhoneCodeActivity, which supplies the phone, code and agreement
 * fields and the helpers for the code request and the input check. Both requests share answer: the
 * code request passes no phone, so the screen stays open, while a successful bind stores the phone
 * locally and closes.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.HashMap;

import app.callback.BindPhoneCheckListener;
import app.callback.PhoneInputWatcher;
import io.reactivex.functions.Consumer;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/** Binds a phone number to the account. */
public class BindPhoneActivity extends PhoneCodeActivity implements View.OnClickListener {

    public ImageView imgDel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        findViewById(R.id.ivBack).setOnClickListener(this);
        imgDel = findViewById(R.id.imgDel);
        // The inherited fields must be assigned before the listeners below are attached to them.
        etPhone = findViewById(R.id.etPhone);
        etCode = findViewById(R.id.etCode);
        cbAgreement = findViewById(R.id.cbAgreement);
        etPhone.addTextChangedListener(new PhoneInputWatcher(this));
        cbAgreement.setOnCheckedChangeListener(new BindPhoneCheckListener(this));
        imgDel.setOnClickListener(this);
        findViewById(R.id.tvGetCode).setOnClickListener(this);
        findViewById(R.id.tvBind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.imgDel) {
            etPhone.setText("");
        } else if (id == R.id.tvGetCode) {
            getSmsCode(answer("验证码已发送", null));
        } else if (id == R.id.tvBind) {
            bindPhone();
        }
    }

    /** Saves the phone number on the user (updateuserinfo) when the agreement is ticked. */
    public void bindPhone() {
        HashMap<String, Object> params = phoneAndCode();
        // A null map from phoneAndCode stops the bind without a request.
        if (params == null) {
            return;
        }
        // The phone stored on success is the same value sent in the request, read back from
        // params.
        send(ApiClient.getInstance().apiService.updateUserInfo(ApiClient.getInstance().createBody(params)), answer("绑定成功", (String) params.get("phone")));
    }

    /** Toasts okText on success and, given a bound phone, stores it and closes; otherwise toasts the answer's rd. */
    private Consumer<ResultV2> answer(final String okText, final String boundPhone) {
        return new Consumer<ResultV2>() {
            @Override
            public void accept(ResultV2 result) {
                // rc 0 is success; any other rc shows the server's rd, or a generic text when rd
                // is empty.
                if (result.getRc() == 0) {
                    ToastHelper.showToast(okText);
                    if (boundPhone != null) {
                        // Stored under "userPhone" only after the server accepted the bind, then
                        // the screen finishes.
                        SpHelper.putString(BindPhoneActivity.this, "userPhone", boundPhone);
                        finish();
                    }
                } else {
                    ToastHelper.showToast(TextUtils.isEmpty(result.getRd()) ? "操作失败，请稍后再试" : result.getRd());
                }
            }
        };
    }
}
