/*
 * One object implements four callback interfaces, and each one casts the shared target to the type
 * it expects, so an instance works only through the interface that matches the target it was built
 * with. The item-click path opens order details for a refundable bill. onChanged routes by type to
 * a report-list update or a text-examine result. create hands the target back as an OkHttp event
 * listener, and accept applies an uploaded background-music URL to a fragment. Only onChanged
 * reads type.
 */
package app.callback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.normeren.fingerpy.activity.OrderDetailsActivity;
import com.normeren.fingerpy.activity.OrderRefundActivity;
import com.normeren.fingerpy.activity.ReportListActivity;
import com.normeren.fingerpy.bean.BillCashResponse;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.fragment.MakeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import io.reactivex.functions.Consumer;
import app.popup.WriteTextPopup;
import util.SpHelper;
import util.ToastHelper;
import loading.LoadingHelper;
import okhttp3.Call;
import okhttp3.EventListener;

/**
 * 多用途回调，按 type 区分数据观察的处理逻辑
 */
public final class DispatchCallback implements BaseQuickAdapter.OnItemClickListener, Observer, Consumer, EventListener.Factory {

    /**
     * type selects the branch in onChanged: 1 handles a report list, and any other value handles a
     * text-examine result for WriteTextPopup.
     */
    public final int type;

    /**
     * Cast differently per callback: OrderRefundActivity for clicks, ReportListActivity or
     * WriteTextPopup for onChanged, EventListener for create and MakeFragment for accept.
     */
    public final Object target;

    public DispatchCallback(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        OrderRefundActivity orderRefundActivity = (OrderRefundActivity) this.target;
        BillCashResponse.BillCashBean item = (BillCashResponse.BillCashBean) orderRefundActivity.refundAdapter.getItem(position);
        String refundje = item.getRefundje();
        // Only items with status "1" and an empty refundje go on; a bill that already has a refund
        // amount, or has another status, is ignored.
        if (!"1".equals(item.getStatus()) || !TextUtils.isEmpty(refundje)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", orderRefundActivity.phoneNum);
        // The whole bill is serialized with Gson, so the details screen receives it as one JSON
        // string next to the phone number.
        bundle.putString("billCashStr", new Gson().toJson(item));
        orderRefundActivity.openActivity(OrderDetailsActivity.class, bundle);
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 1:
                ReportListActivity reportListActivity = (ReportListActivity) this.target;
                List list = (List) value;
                Objects.requireNonNull(reportListActivity);
                // A null or empty list returns early, so the adapter keeps the data it already
                // shows instead of being cleared.
                if (list == null || list.size() <= 0) {
                    return;
                }
                reportListActivity.adapter.setNewData(list);
                return;
            default:
                WriteTextPopup popup = (WriteTextPopup) this.target;
                TextExamineResponse textExamineResponse = (TextExamineResponse) value;
                Objects.requireNonNull(popup);
                LoadingHelper.hide();
                // The count stored under "txt_write_sensitive_count" goes up on every examine
                // result, pass or not, before the suggestion is checked.
                SpHelper.putInt(popup.context, "txt_write_sensitive_count", SpHelper.getInt(popup.context, "txt_write_sensitive_count") + 1);
                // Only the exact suggestion "pass" submits the text; any other value, including
                // null, shows the sensitive-content tip.
                if ("pass".equals(textExamineResponse.getSuggestion())) {
                    popup.submitText();
                    return;
                }
                popup.showSensitiveTip("write");
                List<String> keywordlist = textExamineResponse.getKeywordlist();
                if (keywordlist == null || keywordlist.isEmpty()) {
                    return;
                }
                ArrayList arrayList = new ArrayList();
                Iterator<String> it = keywordlist.iterator();
                while (it.hasNext()) {
                    // Each flagged keyword becomes one ReportSensitiveRequest with "0" as its
                    // second argument, so two keywords give a two-element JSON array, which is
                    // sent with the popup's uid.
                    arrayList.add(new ReportSensitiveRequest(it.next(), "0"));
                }
                popup.presenter.reportSensitiveWords(popup, popup.uid, new Gson().toJson(arrayList));
                return;
        }
    }

    @Override
    public final EventListener create(Call call) {
        return (EventListener) this.target;
    }

    @Override
    public final void accept(Object value) {
        MakeFragment makeFragment = (MakeFragment) this.target;
        ResultV2 resultV2 = (ResultV2) value;
        makeFragment.dismissLoading();
        if (resultV2.getRc() == 0 && resultV2.getModel() != null) {
            makeFragment.setBgMusic(((UniversalUploadResponse) resultV2.getModel()).getBgmusicurl(), "");
            return;
        }
        // A nonzero rc or a null model shows the server message rd instead of setting music;
        // loading is dismissed first in both cases.
        ToastHelper.showToast(resultV2.getRd());
    }
}
