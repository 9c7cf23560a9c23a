package util;

import android.app.Activity;

/** Attaches activity-wide listeners. */
public class ActivityListenerHelper {

    /** Reports the soft keyboard opening and closing in the activity to listener. */
    public static KeyboardWatcher register(Activity activity, KeyboardWatcher.Listener listener) {
        return new KeyboardWatcher(activity, listener);
    }
}
