/*
 * Adapts an OkHttp Callback to HttpClientManager.HttpCallback: it forwards failures and responses
 * unchanged and drops the Call argument.
 */
package network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * usage : 用于网络获取的client回调的代理
 */

public final class CallbackDelegate implements Callback {

    public final HttpClientManager.HttpCallback callback;

    public CallbackDelegate(HttpClientManager.HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        callback.onFailure(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The Response is not closed here, so that is left to the HttpCallback implementation.
        callback.onResponse(response);
    }

}
