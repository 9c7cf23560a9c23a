/*
 * Shows the stored phone and saves a new nickname. save refuses a blank nickname. Otherwise it
 * shows a loading dialog and posts the nickname through updateUserInfo. The ResultV2 answer goes
 * to UserInfoSaveConsumer and any error goes to UserInfoErrorConsumer, and both are given this
 * activity. The save request is kept in saveDisposable, which onDestroy disposes.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.HashMap;

import app.callback.UserInfoErrorConsumer;
import app.callback.UserInfoSaveConsumer;
import io.reactivex.disposables.Disposable;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/** Edits the user's info; a save goes to UserInfoSaveConsumer, which reloads the user. */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Nothing in this class assigns it, so onDestroy disposes it only when it is non-null.
     */
    public Disposable userInfoDisposable;
    public Disposable saveDisposable;
    public EditText etNickname;
    public TextView tvUserPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSave).setOnClickListener(this);
        etNickname = findViewById(R.id.etNickname);
        tvUserPhone = findViewById(R.id.tvUserPhone);
        String phone = SpHelper.getString(this, "userPhone", "");
        // An empty or missing stored phone shows the "not bound" text after the label.
        tvUserPhone.setText("手机号：" + (TextUtils.isEmpty(phone) ? "未绑定" : phone));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvSave) {
            save();
        }
    }

    public void save() {
        String nickname = etNickname.getText().toString().trim();
        // The nickname is checked after trimming, so whitespace alone is rejected with a toast and
        // no request is sent.
        if (TextUtils.isEmpty(nickname)) {
            ToastHelper.showToast("请输入昵称");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("nickname", nickname);
        // The loading dialog opens before the request is sent.
        showLoading("正在保存");
        ApiClient apiClient = ApiClient.getInstance();
        saveDisposable = apiClient.resultOf(apiClient.apiService.updateUserInfo(apiClient.createBody(params)),
                ResultV2.class).subscribe(new UserInfoSaveConsumer(this), new UserInfoErrorConsumer(this));
    }

    @Override
    public void onDestroy() {
        // Each disposable may never have been set, hence the null checks before disposing.
        if (saveDisposable != null) saveDisposable.dispose();
        if (userInfoDisposable != null) userInfoDisposable.dispose();
        super.onDestroy();
    }
}
