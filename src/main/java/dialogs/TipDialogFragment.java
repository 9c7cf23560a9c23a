/*
 * Builds a tip dialog from the "title" and "content" arguments, which are read in onCreateView, so
 * the fragment keeps no fields of its own. An empty or missing title falls back to a fixed default
 * string, and an empty or missing content shows as blank text.
 */
package dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normeren.fingerpy.R;

import app.callback.StorageClickListener;

/** A tip with a title (argument "title") and a text (argument "content"). */
public class TipDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tip, container, false);
        Bundle arguments = getArguments();
        String title = arguments != null ? arguments.getString("title") : null;
        String content = arguments != null ? arguments.getString("content") : null;
        ((TextView) view.findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(title) ? "提示" : title);
        ((TextView) view.findViewById(R.id.tvContent)).setText(TextUtils.isEmpty(content) ? "" : content);
        // Confirming is handled by a StorageClickListener built with this fragment and the code 4.
        view.findViewById(R.id.tvSure).setOnClickListener(new StorageClickListener(this, 4));
        return view;
    }

    /** Marker of a tip's owner; the tip itself only closes. */
    public interface OnConfirmListener {
    }
}
