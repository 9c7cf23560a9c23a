/*
 * When an item is chosen in the select-export dialog, exports the fragment's selected work and
 * then dismisses the dialog.
 */
package app.listeners;

import com.normeren.fingerpy.dialog.SelectExportDialog;
import com.normeren.fingerpy.fragment.WorksFragment;

public final class SelectExportListener implements SelectExportDialog.OnSelectExportListener {
    public final WorksFragment fragment;
    public final SelectExportDialog dialog;

    public SelectExportListener(WorksFragment fragment, SelectExportDialog dialog) {
        this.fragment = fragment; this.dialog = dialog;
    }

    @Override
    public final void selectAction() {
        // selectedWork is read from the fragment at the moment the choice is made.
        fragment.exportSelected(fragment.selectedWork);
        dialog.dismiss();
    }
}
