package message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Shows a short message (the view models' error texts). */
public class MessageHelper {

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
