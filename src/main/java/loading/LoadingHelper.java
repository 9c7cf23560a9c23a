package loading;

import android.app.Activity;
import android.content.Context;

import com.normeren.fingerpy.dialog.CustomProgressDialog;

/** The loading indicator: a small dialog with a spinner and a text. */
public class LoadingHelper {
    public static final String DEFAULT_TEXT = "加载中...";
    private static CustomProgressDialog dialog;

    public static void show(Context context) {
        show(context, DEFAULT_TEXT);
    }

    public static void show(Context context, String text) {
        hide();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = new CustomProgressDialog(context, text);
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (RuntimeException e) {
                    // the window of its activity is already gone
                    e.printStackTrace();
                }
            }
            dialog = null;
        }
    }
}
