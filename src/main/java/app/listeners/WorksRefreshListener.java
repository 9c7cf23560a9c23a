package app.listeners;

import com.normeren.fingerpy.fragment.WorksFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public final class WorksRefreshListener implements OnLoadMoreListener {
    public final WorksFragment fragment;

    public WorksRefreshListener(WorksFragment fragment) { this.fragment = fragment; }

    public final void onLoadMore(RefreshLayout refreshLayout) {
        if (!fragment.noMoreData) {
            // Page is incremented before the call, so on page 1 this requests page 2. When there
            // is no more data, only finishLoadMoreWithNoMoreData() is called on the layout.
            fragment.loadWorks(++fragment.page);
        } else {
            ((SmartRefreshLayout) refreshLayout).finishLoadMoreWithNoMoreData();
        }
    }
}
