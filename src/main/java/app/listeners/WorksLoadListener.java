/*
 * After a works request, code 0 resets the fragment's page to 1 and reloads the first page, and
 * any other code shows an error toast.
 */
package app.listeners;

import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.fragment.WorksFragment;

import util.ToastHelper;

public final class WorksLoadListener implements io.reactivex.functions.Consumer {
    public final WorksFragment fragment;

    public WorksLoadListener(WorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t) throws Exception {
        if (((ResultV2) t).getRc() == 0) {
            // Resetting the page makes later load-more requests continue from page 2.
            fragment.page = 1;
            fragment.loadWorks(1);
        } else {
            ToastHelper.showToast("服务器开小差了，请稍后再试");
        }
    }
}
