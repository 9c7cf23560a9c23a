/*
 * Binds the refund order screen: a RecyclerView of orders and a SmartRefreshLayout under a
 * LinearLayout root. bind requires both views and otherwise throws with the name of the one that
 * is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normeren.fingerpy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** View binding of layout activity_order_refund (written by hand, as the other bindings). */
public final class ActivityOrderRefundBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView rvOrder;
    public final SmartRefreshLayout refreshLayout;

    public ActivityOrderRefundBinding(LinearLayout rootView, RecyclerView rvOrder, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.rvOrder = rvOrder;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated without a parent and not attached.
     */
    public static ActivityOrderRefundBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_order_refund, null, false));
    }

    public static ActivityOrderRefundBinding bind(View view) {
        // The order list uses the id recycler_view. id is kept current so the error names
        // whichever lookup came back null, for example refreshLayout when only the list exists.
        int id = R.id.recycler_view;
        RecyclerView rvOrder = view.findViewById(id);
        if (rvOrder != null) {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = view.findViewById(id);
            if (refreshLayout != null) {
                return new ActivityOrderRefundBinding((LinearLayout) view, rvOrder, refreshLayout);
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
