/*
 * Registers itself on the decor view's layout observer when constructed. On each layout pass it
 * compares the visible frame with the view height and reports only changes in keyboard state.
 * release must be called to stop the callbacks.
 */
package util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches an activity's window for the soft keyboard opening or closing. */
public class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View rootView;
    public final Listener listener;
    public boolean shown;

    public KeyboardWatcher(Activity activity, Listener listener) {
        this.rootView = activity.getWindow().getDecorView();
        this.listener = listener;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Before the first layout the height is 0, so the pass is skipped instead of misreading
        // the state.
        int height = rootView.getHeight();
        if (height <= 0) {
            return;
        }
        int keyboardHeight = height - visible.bottom;
        // The keyboard counts as shown when more than a quarter of the height is covered: on a
        // 2000 px view, a bottom of 1200 gives 800 > 500, so it is shown.
        boolean nowShown = keyboardHeight > height / 4;
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (nowShown) {
            listener.onShow(keyboardHeight);
        } else {
            listener.onHide();
        }
    }

    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public interface Listener {
        void onShow(int keyboardHeight);

        void onHide();
    }
}
