/*
 * Forwards OkHttp results to an HttpCallback the way CallbackDelegate does, then dismisses a
 * progress dialog after either outcome.
 */
package network;

import com.normeren.fingerpy.dialog.CustomProgressDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * usage : 用于网络获取的client回调的代理
 */

public final class DialogCallback implements Callback {

    public final HttpClientManager.HttpCallback callback;
    public final CustomProgressDialog progressDialog;

    public DialogCallback(HttpClientManager.HttpCallback callback, CustomProgressDialog progressDialog) {
        this.callback = callback;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
        progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The dialog is dismissed only after the callback returns. If onResponse throws
        // IOException, dismiss is skipped and the exception goes back to OkHttp.
        callback.onResponse(response);
        progressDialog.dismiss();
    }

}
