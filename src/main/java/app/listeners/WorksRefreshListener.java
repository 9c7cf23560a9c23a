package app.listeners;

import com.normeren.fingerpy.fragment.WorksFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import c3.h_2;

public final class WorksRefreshListener implements i3.b_2 {
    public final WorksFragment fragment;

    public WorksRefreshListener(WorksFragment fragment) { this.fragment = fragment; }

    public final void a(h_2 refreshLayout) {
        if (!fragment.noMoreData) {
            // Page is incremented before the call, so on page 1 this requests page 2. When there
            // is no more data, only h() is called on the layout.
            fragment.loadWorks(++fragment.page);
        } else {
            ((SmartRefreshLayout) refreshLayout).h();
        }
    }
}
