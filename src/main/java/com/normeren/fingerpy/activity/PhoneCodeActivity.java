package com.normeren.fingerpy.activity;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.HashMap;

import app.callback.CommonCallbacks;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import network.ApiClient;
import okhttp3.ResponseBody;
import util.ToastHelper;

/** Base of the screens that text an SMS code to a typed phone number and then send phone and code (login, phone binding). */
public abstract class PhoneCodeActivity extends BaseActivity {

    public boolean agreementChecked;
    public EditText etPhone;
    public EditText etCode;
    public CheckBox cbAgreement;

    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The typed phone number; null, after a toast, unless it has 11 digits. */
    public String typedPhone() {
        String phone = etPhone.getText().toString().trim();
        if (phone.length() != 11) {
            ToastHelper.showToast("请输入正确的手机号");
            return null;
        }
        return phone;
    }

    /** "phone" and "smscode"; null, after a toast, unless the agreement is ticked and both are typed. */
    public HashMap<String, Object> phoneAndCode() {
        if (!agreementChecked) {
            ToastHelper.showToast("请先阅读并同意用户协议和隐私政策");
            return null;
        }
        String phone = typedPhone();
        if (phone == null) {
            return null;
        }
        String code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToast("请输入验证码");
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smscode", code);
        return params;
    }

    /** Asks for an SMS code to the typed phone number; the answer goes to consumer. */
    public void getSmsCode(Consumer<ResultV2> consumer) {
        String phone = typedPhone();
        if (phone == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        send(ApiClient.getInstance().apiService.getSmsCode(ApiClient.getInstance().createBody(params)), consumer);
    }

    /** The ResultV2 of call goes to consumer; an error is printed. */
    public void send(Observable<ResponseBody> call, Consumer<ResultV2> consumer) {
        disposables.add(ApiClient.getInstance().resultOf(call, ResultV2.class).subscribe(consumer, CommonCallbacks.PRINT_STACK_TRACE));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
