/*
 * When the progress dialog is cancelled, looks in the shared client's dispatcher for the running
 * call made from one Request, cancels it and dismisses the dialog.
 */
package network;

import android.content.DialogInterface;

import com.normeren.fingerpy.dialog.CustomProgressDialog;

import okhttp3.Call;
import okhttp3.Request;

public final class CancelRequestListener implements DialogInterface.OnCancelListener {

    public final HttpClientManager httpClientManager;
    public final Request request;
    public final CustomProgressDialog dialog;

    public CancelRequestListener(HttpClientManager httpClientManager, Request request, CustomProgressDialog dialog) {
        this.httpClientManager = httpClientManager;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancels the live call (newCall made a new, unstarted one).
        for (Call call : httpClientManager.client.dispatcher().runningCalls()) {
            // Calls are matched by reference, so only calls built from this exact Request object
            // count. Calls still queued are not in runningCalls, and dismiss runs only when a
            // match is actually cancelled.
            if (call.request() == request && !call.isCanceled()) {
                call.cancel();
                this.dialog.dismiss();
            }
        }
    }

}
