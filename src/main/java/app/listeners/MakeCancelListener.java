/*
 * Dialog cancel handler that halts both of the fragment's executors, disposes its make
 * subscription if it is still active, and finally hands off to onMakeCancel.
 */
package app.listeners;

import android.content.DialogInterface;

import com.normeren.fingerpy.fragment.MakeFragment;

public final class MakeCancelListener implements DialogInterface.OnCancelListener {
    public final MakeFragment fragment;

    public MakeCancelListener(MakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (fragment.makeExecutor != null) {
            // shutdownNow interrupts work in progress and discards pending tasks; the field is
            // cleared so a later null check means nothing is running.
            fragment.makeExecutor.shutdownNow();
            fragment.makeExecutor = null;
        }
        if (fragment.audioExecutor != null) {
            fragment.audioExecutor.shutdownNow();
            fragment.audioExecutor = null;
        }
        if (fragment.makeDisposable != null && !fragment.makeDisposable.isDisposed()) {
            fragment.makeDisposable.dispose();
        }
        fragment.onMakeCancel();
    }
}
