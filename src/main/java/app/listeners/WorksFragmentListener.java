package app.listeners;

import com.normeren.fingerpy.fragment.WorksFragment;

import c3.h_2;

public final class WorksFragmentListener implements i3.c_2 {
    public final WorksFragment fragment;

    public WorksFragmentListener(WorksFragment fragment) { this.fragment = fragment; }

    /**
     * This callback does nothing; the refresh layout passed in is ignored.
     */
    public final void a(h_2 refreshLayout) {
    }
}
