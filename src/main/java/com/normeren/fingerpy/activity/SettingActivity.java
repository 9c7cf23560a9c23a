package com.normeren.fingerpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;

import app.callback.CommonCallbacks;
import app.callback.UpdateInfoConsumer;
import app.listeners.CacheClearTask;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import util.ToastHelper;

/** Settings: the update entry (shown by UpdateInfoConsumer), clear cache, about, security. */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvUpdate;
    public String apkUrl;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvUpdate = findViewById(R.id.tvUpdate);
        tvUpdate.setOnClickListener(this);
        findViewById(R.id.tvClearCache).setOnClickListener(this);
        findViewById(R.id.tvSettingAbout).setOnClickListener(this);
        findViewById(R.id.tvSettingSecurity).setOnClickListener(this);
        disposables.add(ApiClient.getInstance().getUpgradeInfo().subscribe(new UpdateInfoConsumer(this), CommonCallbacks.PRINT_STACK_TRACE));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvUpdate) {
            showUpdate();
        } else if (id == R.id.tvClearCache) {
            clearCache();
        } else if (id == R.id.tvSettingAbout) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.tvSettingSecurity) {
            startActivity(new Intent(this, SecurityActivity.class));
        }
    }

    /** The update entry: the download of apkUrl comes with the update flow. */
    public void showUpdate() {
        ToastHelper.showToast("发现新版本");
    }

    /** Runs CacheClearTask off the main thread and says when it is done. */
    public void clearCache() {
        disposables.add(Completable.fromRunnable(new CacheClearTask())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        ToastHelper.showToast("清除缓存成功");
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
