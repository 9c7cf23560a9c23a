package loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The loading indicator: a small dialog with a spinner and a text. */
public class LoadingHelper {
    public static final String DEFAULT_TEXT = "加载中...";
    private static Dialog dialog;

    public static void show(Context context) {
        show(context, DEFAULT_TEXT);
    }

    public static void show(Context context, String text) {
        hide();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog = createDialog(context, text);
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

    public static Dialog createDialog(Context context, String text) {
        Dialog loading = new Dialog(context);
        loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = dp(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        background.setCornerRadius(dp(context, 8));
        layout.setBackground(background);
        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setTag(TEXT_TAG);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, dp(context, 10), 0, 0);
        textView.setText(text);
        layout.addView(textView);
        loading.setContentView(layout);
        loading.setCanceledOnTouchOutside(false);
        if (loading.getWindow() != null) {
            loading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return loading;
    }

    /** Changes the text of a dialog made by createDialog. */
    public static void setText(Dialog loading, String text) {
        if (loading.getWindow() == null) {
            return;
        }
        TextView textView = loading.getWindow().getDecorView().findViewWithTag(TEXT_TAG);
        if (textView != null) {
            textView.setText(text);
        }
    }

    private static final String TEXT_TAG = "loading_text";

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
