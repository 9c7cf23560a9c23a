/*
 * Settings hub. onCreate fetches upgrade info, which is handed to UpdateInfoConsumer, and each
 * row's click is routed in onClick. The update row opens UpdateDialog. Choosing sure there starts
 * download, which fetches apkUrl with OkHttp behind a cancellable progress dialog. The file is
 * written to update.apk in the app's files directory, and the package installer is opened through
 * a FileProvider URI. Clearing the cache runs CacheClearTask on the io scheduler and shows a toast
 * on the main thread. The upgrade query and the cache task live in a CompositeDisposable that
 * onDestroy clears.
 */
package com.normeren.fingerpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.dialog.CustomProgressDialog;
import com.normeren.fingerpy.dialog.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.callback.CommonCallbacks;
import app.callback.UpdateInfoConsumer;
import app.listeners.CacheClearTask;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import network.CancelRequestListener;
import network.DialogCallback;
import network.HttpClientManager;
import okhttp3.Request;
import okhttp3.Response;
import util.ToastHelper;

/** Settings: the update entry (shown by UpdateInfoConsumer), clear cache, about, security. */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    public TextView tvUpdate;
    /**
     * Assigned only outside this class, so it must be set before download runs, because the OkHttp
     * request is built from it.
     */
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

    /** The update entry: sure downloads apkUrl, cancel closes the dialog. */
    public void showUpdate() {
        final UpdateDialog dialog = new UpdateDialog(this);
        dialog.setOnClickBottomListener(new UpdateDialog.Listener() {
            @Override
            public void onSure() {
                // The update dialog is dismissed first, so only the download's progress dialog
                // stays on screen.
                dialog.dismiss();
                download();
            }

            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Downloads apkUrl into the app's files, then opens the installer. */
    public void download() {
        HttpClientManager manager = HttpClientManager.getInstance();
        Request request = new Request.Builder().url(apkUrl).build();
        CustomProgressDialog progress = new CustomProgressDialog(this, "下载中...");
        // Cancelling the progress dialog hands the manager, the request and the dialog to
        // CancelRequestListener.
        progress.setOnCancelListener(new CancelRequestListener(manager, request, progress));
        progress.show();
        // enqueue runs the call asynchronously, and its callbacks are not on the main thread,
        // which is why the installer is started through runOnUiThread.
        manager.client.newCall(request).enqueue(new DialogCallback(new HttpClientManager.HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Every download writes to the same update.apk, which replaces the previous file.
                final File file = new File(getFilesDir(), "update.apk");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The whole body is read into memory at once. try-with-resources closes the
                    // stream even when the write fails, and the IOException then leaves
                    // onResponse.
                    out.write(response.body().bytes());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The authority is the package name plus ".files", which must match a
                        // FileProvider declared by the app. Without the read grant, the installer
                        // could not open the URI.
                        Uri uri = FileProvider.getUriForFile(SettingActivity.this, getPackageName() + ".files", file);
                        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    }
                });
            }
        }, progress));
    }

    /** Runs CacheClearTask off the main thread and says when it is done. */
    public void clearCache() {
        // fromRunnable completes once the task returns, so the success toast only shows after the
        // clearing has finished.
        disposables.add(Completable.fromRunnable(new CacheClearTask())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        ToastHelper.showToast("清除缓存成功");
                    }
                }, CommonCallbacks.PRINT_STACK_TRACE));
    }

    @Override
    public void onDestroy() {
        // Clearing disposes the upgrade query and any running cache clear, so their callbacks do
        // not reach a destroyed screen.
        disposables.clear();
        super.onDestroy();
    }
}
