package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.HashMap;

import app.callback.BindPhoneCheckListener;
import app.callback.PhoneInputWatcher;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/** Binds a phone number to the account. */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    public boolean agreementChecked;
    public ImageView imgDel;
    public EditText etPhone;
    public EditText etCode;
    public CheckBox cbAgreement;

    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        findViewById(R.id.ivBack).setOnClickListener(this);
        imgDel = findViewById(R.id.imgDel);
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
            String phone = etPhone.getText().toString().trim();
            if (phone.length() != 11) {
                ToastHelper.showToast("请输入正确的手机号");
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("phone", phone);
            send(ApiClient.getInstance().apiService.getSmsCode(RequestHelper.body(params)), "验证码已发送", null);
        } else if (id == R.id.tvBind) {
            bindPhone();
        }
    }

    /** Saves the phone number on the user (updateuserinfo) when the agreement is ticked. */
    public void bindPhone() {
        if (!agreementChecked) {
            ToastHelper.showToast("请先阅读并同意用户协议和隐私政策");
            return;
        }
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        if (phone.length() != 11) {
            ToastHelper.showToast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast("请输入验证码");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smscode", code);
        send(ApiClient.getInstance().apiService.updateUserInfo(RequestHelper.body(params)), "绑定成功", phone);
    }

    private void send(io.reactivex.Observable<okhttp3.ResponseBody> call, final String okText, final String boundPhone) {
        disposables.add(RequestHelper.<ResultV2>parse(call, ResultV2.class).subscribe(new Consumer<ResultV2>() {
            @Override
            public void accept(ResultV2 result) {
                if (result.getRc() == 0) {
                    ToastHelper.showToast(okText);
                    if (boundPhone != null) {
                        SpHelper.putString(BindPhoneActivity.this, "userPhone", boundPhone);
                        finish();
                    }
                } else {
                    ToastHelper.showToast(TextUtils.isEmpty(result.getRd()) ? "操作失败，请稍后再试" : result.getRd());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
