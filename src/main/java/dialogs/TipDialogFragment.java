package dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.normeren.fingerpy.R;

import app.callback.StorageClickListener;

/** A tip with a title (argument "title") and a text (argument "content"); its one button is ... */
public class TipDialogFragment extends DialogFragment {

    public static int INIT_FLAG;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        Bundle arguments = getArguments();
        String title = arguments != null ? arguments.getString("title") : null;
        String content = arguments != null ? arguments.getString("content") : null;
        ((TextView) view.findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(title) ? "提示" : title);
        ((TextView) view.findViewById(R.id.tvContent)).setText(TextUtils.isEmpty(content) ? "" : content);
        view.findViewById(R.id.tvSure).setOnClickListener(new StorageClickListener(this, 4));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /** Marker of a tip's owner; the tip itself only closes. */
    public interface OnConfirmListener {
    }
}
