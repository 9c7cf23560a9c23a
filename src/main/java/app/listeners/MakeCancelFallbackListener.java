/*
 * When the dialog is cancelled, stops the fragment's make and audio executors, disposes its make
 * subscription and then calls onMakeCancel.
 */
package app.listeners;

import android.content.DialogInterface;

import com.normeren.fingerpy.fragment.MakeFragment;

public final class MakeCancelFallbackListener implements DialogInterface.OnCancelListener {
    public final MakeFragment fragment;

    public MakeCancelFallbackListener(MakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (fragment.makeExecutor != null) {
            // shutdownNow interrupts running tasks and drops queued ones; clearing the field lets
            // later null checks see that no executor is live.
            fragment.makeExecutor.shutdownNow();
            fragment.makeExecutor = null;
        }
        if (fragment.audioExecutor != null) {
            fragment.audioExecutor.shutdownNow();
            fragment.audioExecutor = null;
        }
        // A subscription that is already disposed is skipped.
        if (fragment.makeDisposable != null && !fragment.makeDisposable.isDisposed()) {
            fragment.makeDisposable.dispose();
        }
        fragment.onMakeCancel();
    }
}
