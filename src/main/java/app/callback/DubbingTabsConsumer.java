/*
 * Fills the dubbing player's tab list from the voice category reply. It hides the loading
 * indicator, and a non-zero rc or a missing model shows an rc error. Otherwise it drops four named
 * categories, appends the rest to tabList and refreshes the tab adapter. It then restores the
 * saved tab when that index is valid and above 0, and selects tab 0 otherwise.
 */
package app.callback;

import com.normeren.fingerpy.activity.DubbingPlayerActivity;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import util.ToastHelper;

public final class DubbingTabsConsumer implements Consumer<ResultV2<QryTtsZhuboResponse>> {
    public final DubbingPlayerActivity activity;

    public DubbingTabsConsumer(DubbingPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(ResultV2<QryTtsZhuboResponse> resultV2) throws Exception {
        this.activity.hideLoading();
        int rc = resultV2.getRc();
        QryTtsZhuboResponse qryTtsZhuboResponse = (QryTtsZhuboResponse) resultV2.getModel();
        if (rc != 0 || qryTtsZhuboResponse == null) {
            ToastHelper.showRcError(this.activity, rc);
            return;
        }
        List<QryTtsZhuboResponse.TtsZhuboAllListBean> tList = qryTtsZhuboResponse.getTtsZhuboAllList();
        List<QryTtsZhuboResponse.TtsZhuboAllListBean> resultList = new ArrayList<>();
        for (QryTtsZhuboResponse.TtsZhuboAllListBean bean : tList) {
            // A category is excluded when its name equals any of the four listed names; every
            // other name, including null, is kept.
            if (!("金牌主播".equals(bean.getCatname()) || "优质主播".equals(bean.getCatname()) || "情绪主播".equals(bean.getCatname()) || "超级主播".equals(bean.getCatname()))) {
                resultList.add(bean);
            }
        }
        // addAll appends, so tabList keeps any entries it already held before this reply.
        this.activity.tabList.addAll(resultList);
        this.activity.tabAdapter.notifyDataSetChanged();
        if (this.activity.tabList.size() <= 0) {
            return;
        }
        // A saved index of 0, a negative one or one past the end all fall back to tab 0; e.g. with
        // 3 tabs, saved index 5 selects 0 and saved index 2 selects 2.
        if (this.activity.savedTabIndex <= 0 || this.activity.savedTabIndex >= this.activity.tabList.size()) {
            this.activity.selectTab(0);
            return;
        }
        // selectedPosition is set and the adapter refreshed before selectTab, so the highlighted
        // tab matches the restored one.
        this.activity.tabAdapter.selectedPosition = this.activity.savedTabIndex;
        this.activity.tabAdapter.notifyDataSetChanged();
        this.activity.selectTab(this.activity.savedTabIndex);
    }
}
