/*
 * Holds the root LinearLayout and six TextViews of the order details layout, looked up once by id
 * so callers reach them as fields. inflate builds the view tree and hands it to bind, which looks
 * each view up and wraps the result. getRoot returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.normeren.fingerpy.R;

/** View binding of layout activity_order_details (written by hand, as the other bindings). */
public final class ActivityOrderDetailsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView tvShopName;
    public final TextView tvOrderPrice;
    public final TextView tvOrderId;
    public final TextView tvOrderPhone;
    public final TextView tvOrderDoubt;
    public final TextView tvOrderComplaint;

    public ActivityOrderDetailsBinding(LinearLayout rootView, TextView tvShopName, TextView tvOrderPrice, TextView tvOrderId,
                                       TextView tvOrderPhone, TextView tvOrderDoubt, TextView tvOrderComplaint) {
        this.rootView = rootView;
        this.tvShopName = tvShopName;
        this.tvOrderPrice = tvOrderPrice;
        this.tvOrderId = tvOrderId;
        this.tvOrderPhone = tvOrderPhone;
        this.tvOrderDoubt = tvOrderDoubt;
        this.tvOrderComplaint = tvOrderComplaint;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the caller places the returned root itself.
     */
    public static ActivityOrderDetailsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_order_details, null, false));
    }

    /**
     * No lookup is checked here: an id the layout lacks leaves its field null, and a root that is
     * not a LinearLayout throws ClassCastException.
     */
    public static ActivityOrderDetailsBinding bind(View view) {
        return new ActivityOrderDetailsBinding((LinearLayout) view,
                (TextView) view.findViewById(R.id.tvShopName),
                (TextView) view.findViewById(R.id.tvOrderPrice),
                (TextView) view.findViewById(R.id.tvOrderId),
                (TextView) view.findViewById(R.id.tvOrderPhone),
                (TextView) view.findViewById(R.id.tvOrderDoubt),
                (TextView) view.findViewById(R.id.tvOrderComplaint));
    }
}
