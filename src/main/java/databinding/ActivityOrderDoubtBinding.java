/*
 * Binds the order question screen: the message input, the album and shop icon images, the input
 * row, the message list and three texts. bind looks the views up one after another and returns a
 * binding only when every one exists. Otherwise it throws, naming the first id that was not found.
 * inflate creates the layout without a parent and passes it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.widget.PrinterEditText;

/** View binding of layout activity_order_doubt (written by hand, as the other bindings). */
public final class ActivityOrderDoubtBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final PrinterEditText etContent;
    public final ImageView ivAlbum;
    public final ImageView ivShopIcon;
    public final LinearLayout layoutInput;
    public final RecyclerView rvMessage;
    public final TextView tvShopName;
    public final TextView tvAmount;
    public final TextView tvSend;

    public ActivityOrderDoubtBinding(LinearLayout rootView, PrinterEditText etContent, ImageView ivAlbum,
                                     ImageView ivShopIcon, LinearLayout layoutInput, RecyclerView rvMessage,
                                     TextView tvShopName, TextView tvAmount, TextView tvSend) {
        this.rootView = rootView;
        this.etContent = etContent;
        this.ivAlbum = ivAlbum;
        this.ivShopIcon = ivShopIcon;
        this.layoutInput = layoutInput;
        this.rvMessage = rvMessage;
        this.tvShopName = tvShopName;
        this.tvAmount = tvAmount;
        this.tvSend = tvSend;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Created with a null parent and not attached, so the caller adds the root itself.
     */
    public static ActivityOrderDoubtBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_order_doubt, null, false));
    }

    /**
     * The root itself must be a LinearLayout, because the cast at the end throws otherwise.
     */
    public static ActivityOrderDoubtBinding bind(View view) {
        // id always holds the id being looked up, so when a lookup fails the throw below reports
        // exactly that one. For example, a layout without ivShopIcon ends with id set to
        // R.id.ivShopIcon.
        int id = R.id.etContent;
        PrinterEditText etContent = view.findViewById(id);
        if (etContent != null) {
            id = R.id.ivAlbum;
            ImageView ivAlbum = view.findViewById(id);
            if (ivAlbum != null) {
                id = R.id.ivShopIcon;
                ImageView ivShopIcon = view.findViewById(id);
                if (ivShopIcon != null) {
                    // linearOrder is only required to exist; it is not kept in a field.
                    id = R.id.linearOrder;
                    if (view.findViewById(id) != null) {
                        id = R.id.ll_input;
                        LinearLayout layoutInput = view.findViewById(id);
                        if (layoutInput != null) {
                            id = R.id.recycler_view;
                            RecyclerView rvMessage = view.findViewById(id);
                            if (rvMessage != null) {
                                // From here on field names and ids differ: tvCommodity feeds
                                // tvShopName, tvPrice feeds tvAmount, and tv_submit feeds tvSend.
                                id = R.id.tvCommodity;
                                TextView tvShopName = view.findViewById(id);
                                if (tvShopName != null) {
                                    id = R.id.tvPrice;
                                    TextView tvAmount = view.findViewById(id);
                                    if (tvAmount != null) {
                                        id = R.id.tv_submit;
                                        TextView tvSend = view.findViewById(id);
                                        if (tvSend != null) {
                                            return new ActivityOrderDoubtBinding((LinearLayout) view, etContent, ivAlbum,
                                                    ivShopIcon, layoutInput, rvMessage, tvShopName, tvAmount, tvSend);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the missing id. The
        // NullPointerException therefore stops with a readable cause instead of leaving a null
        // field for later.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
