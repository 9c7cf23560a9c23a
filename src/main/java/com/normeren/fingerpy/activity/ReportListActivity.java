/*
 * Lists the user's own reports through view binding and two LiveData holders. initViews builds an
 * empty ReportAdapter, and initViewModel registers every observer before it starts the single list
 * query, so a value set later reaches them all. A result with rc 0 puts its model into
 * reportLiveData. A non-zero rc, or a thrown error, puts an ErrorBean into errorLiveData, and
 * MultiCallback(this, 3) observes that. A second observer on reportLiveData shows the empty label
 * whenever the adapter has no rows.
 */
package com.normeren.fingerpy.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.basenew.BaseActivity;
import com.normeren.fingerpy.bean.ErrorBean;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callback.DispatchCallback;
import app.callback.MultiCallback;
import app.callback.StorageClickListener;
import databinding.ActivityReportListBinding;
import io.reactivex.functions.Consumer;
import network.ApiClient;

/** My reports: a non-empty answer replaces the list (DispatchCallback type 1), an error shows its message. */
public class ReportListActivity extends BaseActivity {
    /**
     * Raw-typed because it holds ReportAdapter's Object rows, and each row is cast to a Map when
     * it is bound.
     */
    public BaseQuickAdapter adapter;
    public final MutableLiveData<List> reportLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorBean> errorLiveData = new MutableLiveData<>();

    @Override
    public final ViewBinding getViewBinding() {
        return ActivityReportListBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initViews() {
        setTitleText("我的举报");
        // The base class keeps the binding that getViewBinding inflated, so the cast to
        // ActivityReportListBinding always matches.
        ActivityReportListBinding b = (ActivityReportListBinding) binding;
        b.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(new ArrayList<Object>());
        b.recyclerView.setAdapter(adapter);
    }

    @Override
    public final void setListeners() {
        // Only the title bar's first child gets the listener, and only when the bar is a ViewGroup
        // with at least one child, so an empty bar is left alone.
        if (titleBar instanceof ViewGroup && ((ViewGroup) titleBar).getChildCount() > 0) {
            ((ViewGroup) titleBar).getChildAt(0).setOnClickListener(new StorageClickListener(this, 2));
        }
    }

    @Override
    public final void initViewModel() {
        reportLiveData.observe(this, new DispatchCallback(this, 1));
        errorLiveData.observe(this, new MultiCallback(this, 3));
        // Registered after DispatchCallback, it reads the adapter's data rather than the emitted
        // list to decide whether the empty label shows.
        reportLiveData.observe(this, new androidx.lifecycle.Observer<List>() {
            @Override
            public void onChanged(List list) {
                ((ActivityReportListBinding) binding).tvReportEmpty.setVisibility(
                        adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        ApiClient.getInstance().queryReportList().subscribe(new Consumer<ResultV2>() {
            @Override
            public void accept(ResultV2 result) {
                // rc 0 is the success case. Any other code is passed on with its message rd, which
                // becomes an ErrorBean.
                if (result.getRc() == 0) {
                    // The model is cast to List without a check, so it must arrive as a list.
                    reportLiveData.setValue((List) result.getModel());
                } else {
                    errorLiveData.setValue(new ErrorBean(result.getRc(), result.getRd()));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A failed request, as opposed to an error code, shows a fixed message telling the
                // user the service failed and to try later.
                errorLiveData.setValue(new ErrorBean("服务异常，请稍后再试"));
            }
        });
    }

    /** One row per report. */
    public static final class ReportAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
        public ReportAdapter(List<Object> data) {
            super(R.layout.item_screens_text, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // Each row is a Map, and its text is the content, then a newline, then the status
            // name, two spaces and the time. For example content "spam", status "open" and time
            // "t" give "spam\nopen  t". A key that is absent prints as "null".
            Map report = (Map) item;
            helper.setText(R.id.tvItemText, report.get("content") + "\n" + report.get("statusname") + "  " + report.get("ctime"));
        }
    }
}
