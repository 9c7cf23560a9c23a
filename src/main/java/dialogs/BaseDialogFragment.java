/*
 * Common base of the app's dialog fragments. It applies the untitled BaseDialog style, keeps the
 * attached context, and on start lays the window out through BaseDialog.fillWidth at the chosen
 * gravity. It also offers a short toast helper.
 */
package dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseDialog;

/** Base of the app's dialog fragments: untitled BaseDialog style, full-width window at gravity. */
public class BaseDialogFragment extends DialogFragment {

    /** Where the window sits; bottom sheets set Gravity.BOTTOM. */
    public int gravity = Gravity.CENTER;

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    public Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            BaseDialog.fillWidth(getDialog().getWindow(), gravity);
        }
    }

    /**
     * Does nothing while context is null.
     */
    public void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
