/*
 * Binds the complaint dialog's views: the add-picture and close images, the row that holds picture
 * thumbnails, the phone and problem inputs and the submit text. inflate builds the layout, adds it
 * to a parent only when asked, and passes it to bind. bind returns a binding only when all six
 * views are found and otherwise throws, naming the missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normeren.fingerpy.R;

/** View binding of layout dialog_complaint, in the shape the view-binding generator writes. */
public final class DialogComplaintBinding implements ViewBinding {

    /**
     * Private and reached only through getRoot, unlike the public child views.
     */
    private final LinearLayout rootView;

    public final ImageView ivAddImage;

    public final ImageView ivClose;

    public final LinearLayout llImages;

    public final EditText phoneInput;

    public final EditText problemInput;

    public final TextView tvSubmit;

    private DialogComplaintBinding(LinearLayout rootView, ImageView ivAddImage, ImageView ivClose,
                                   LinearLayout llImages, EditText phoneInput, EditText problemInput,
                                   TextView tvSubmit) {
        this.rootView = rootView;
        this.ivAddImage = ivAddImage;
        this.ivClose = ivClose;
        this.llImages = llImages;
        this.phoneInput = phoneInput;
        this.problemInput = problemInput;
        this.tvSubmit = tvSubmit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogComplaintBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogComplaintBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToParent false, so the parent only supplies
        // LayoutParams; any adding happens below.
        View root = inflater.inflate(R.layout.dialog_complaint, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogComplaintBinding bind(View rootView) {
        int id;
        // The labeled block lets each failed lookup break out with id still set to that view's id.
        // The code after the block runs only on a miss, because success returns inside it.
        missingId:
        {
            id = R.id.ivAddImage;
            ImageView ivAddImage = rootView.findViewById(id);
            if (ivAddImage == null) {
                break missingId;
            }
            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.llImages;
            LinearLayout llImages = rootView.findViewById(id);
            if (llImages == null) {
                break missingId;
            }
            id = R.id.phoneInput;
            EditText phoneInput = rootView.findViewById(id);
            if (phoneInput == null) {
                break missingId;
            }
            id = R.id.problemInput;
            EditText problemInput = rootView.findViewById(id);
            if (problemInput == null) {
                break missingId;
            }
            id = R.id.tvSubmit;
            TextView tvSubmit = rootView.findViewById(id);
            if (tvSubmit == null) {
                break missingId;
            }
            return new DialogComplaintBinding((LinearLayout) rootView, ivAddImage, ivClose, llImages,
                    phoneInput, problemInput, tvSubmit);
        }
        // For example, a missing phoneInput leaves id at R.id.phoneInput, and the message ends
        // with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
