package app.listeners;

import com.normeren.fingerpy.dialog.WorksMoreDialog;
import com.normeren.fingerpy.fragment.WorksFragment;

/**
 * Ties one work's type and list position to the dialog choice, so the fragment knows which item
 * it applies to.
 */
public final class WorksMoreListener implements WorksMoreDialog.Listener {
    public final WorksFragment fragment;
    public final String type;
    public final int position;

    public WorksMoreListener(WorksFragment fragment, String type, int position) {
        this.fragment = fragment; this.type = type; this.position = position;
    }

    @Override
    public final void onSelect(int which) {
        fragment.onMoreSelected(type, position, which);
    }
}
