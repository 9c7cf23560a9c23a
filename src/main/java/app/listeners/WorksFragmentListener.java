/*
 * Pull-to-refresh listener that holds a WorksFragment; its onRefresh body is empty, so a refresh
 * gesture causes no action from this class.
 */
package app.listeners;

import com.normeren.fingerpy.fragment.WorksFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class WorksFragmentListener implements OnRefreshListener {
    public final WorksFragment fragment;

    public WorksFragmentListener(WorksFragment fragment) { this.fragment = fragment; }

    public final void onRefresh(RefreshLayout refreshLayout) {
    }
}
