/*
 * Binds the report list screen: a RecyclerView and a TextView tvReportEmpty under a LinearLayout
 * root. inflate creates the layout without a parent, and bind finds the two views by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.normeren.fingerpy.R;

/** View binding of layout activity_report_list (written by hand, as the other bindings). */
public final class ActivityReportListBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;
    public final TextView tvReportEmpty;

    public ActivityReportListBinding(LinearLayout rootView, RecyclerView recyclerView, TextView tvReportEmpty) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.tvReportEmpty = tvReportEmpty;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityReportListBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_report_list, null, false));
    }

    /**
     * Neither view is checked, so a layout without recycler_view or tvReportEmpty yields a binding
     * whose field is null rather than an exception.
     */
    public static ActivityReportListBinding bind(View view) {
        return new ActivityReportListBinding((LinearLayout) view,
                (RecyclerView) view.findViewById(R.id.recycler_view),
                (TextView) view.findViewById(R.id.tvReportEmpty));
    }
}
