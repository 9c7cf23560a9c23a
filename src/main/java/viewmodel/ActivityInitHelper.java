package viewmodel;

import android.app.Activity;
import android.view.WindowManager;

public class ActivityInitHelper {

    /** Screen setup of the list screens: the soft keyboard stays hidden when the screen opens. */
    public static void init(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
}
