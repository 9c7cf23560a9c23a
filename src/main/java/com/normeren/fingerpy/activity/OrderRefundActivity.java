/*
 * Lists orders for the user to choose from, 20 per page, with pull-to-refresh and load-more on a
 * SmartRefreshLayout. initViews sets up the list with an empty-state view and requests the first
 * page; onRefresh resets pageNum to 1 and onLoadMore increments it, and each path calls
 * loadRefundOrders. That method builds the shared Retrofit instance on first use, then sends the
 * page request and hands the result to refundViewModel, whose LiveData observers update the list,
 * show errors and hide the loading indicator.
 */
package com.normeren.fingerpy.activity;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.RefundOrderApi;

import app.callback.CommonCallbacks;
import app.callback.DispatchCallback;
import app.callback.MultiCallback;

import com.normeren.fingerpy.bean.ErrorBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.normeren.fingerpy.adapter.OrderRefundAdapter;
import com.normeren.fingerpy.basenew.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import databinding.ActivityOrderRefundBinding;

import java.util.HashMap;

import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import androidx.viewbinding.ViewBinding;

import loading.LoadingHelper;
import message.MessageHelper;
import network.ApiClient;

import viewmodel.ActivityInitHelper;
import viewmodel.HttpClientProvider;
import viewmodel.RefundOrderObserver;
import viewmodel.RefundOrderViewModel;
import viewmodel.RetrofitClient;
import viewmodel.RxUtils;

public class OrderRefundActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    public OrderRefundAdapter refundAdapter;
    /**
     * Checked by onLoadMore to decide between requesting another page and marking the list as
     * having no more data.
     */
    public boolean isLastPage;
    public String phoneNum;
    public View emptyView;

    /**
     * Pages are counted from 1; pageSize is sent as rows on every request.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public RefundOrderViewModel refundViewModel;

    @Override
    public final ViewBinding getViewBinding() {
        // Inflates the layout and returns the binding only if both the list and the refresh layout
        // are present; otherwise the exception names the first missing view ID.
        View view = getLayoutInflater().inflate(2131427370, null, false);
        int id = 2131231205;
        RecyclerView rvOrder = (RecyclerView) view.findViewById(2131231205);
        if (rvOrder != null) {
            id = 2131231274;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) view.findViewById(2131231274);
            if (refreshLayout != null) {
                return new ActivityOrderRefundBinding((LinearLayout) view, rvOrder, refreshLayout);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        setTitleText("选择订单");

        ActivityInitHelper.init(this);
        Intent intent = getIntent();
        // Stored in a field taken from the launching intent; null if the extra is absent.
        phoneNum = intent.getStringExtra("phoneNum");
        ((ActivityOrderRefundBinding) binding).rvOrder.setLayoutManager(new LinearLayoutManager(context));
        ((ActivityOrderRefundBinding) binding).rvOrder.setHasFixedSize(true);
        // Inflated against rvOrder without attaching, then shown by the adapter whenever it has no
        // rows.
        emptyView = LayoutInflater.from(context).inflate(2131427434, ((ActivityOrderRefundBinding) binding).rvOrder, false);
        refundAdapter = new OrderRefundAdapter();
        refundAdapter.setEmptyView(emptyView);
        ((ActivityOrderRefundBinding) binding).rvOrder.setAdapter(refundAdapter);
        // The first page is requested while initViews runs, before any refresh gesture.
        loadRefundOrders();
    }

    @Override
    public final void setListeners() {
        ((ActivityOrderRefundBinding) binding).refreshLayout.setOnRefreshListener(this);
        ((ActivityOrderRefundBinding) binding).refreshLayout.setOnLoadMoreListener(this);
        // Requires refundAdapter, so initViews must have run before setListeners.
        refundAdapter.setOnItemClickListener(new DispatchCallback(this, 0));

    }

    @Override
    public final void initViewModel() {
        refundViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RefundOrderViewModel.class);
        // Page results go to MultiCallback; errors and status changes are handled inline below.
        refundViewModel.dataLiveData.observe(this, new MultiCallback(this, 1));
        // The observed value is cast to ErrorBean, so errorLiveData must only carry ErrorBean
        // values.
        refundViewModel.errorLiveData.observe(this, errorBean -> MessageHelper.show(this, ((ErrorBean) errorBean).getErrorMsg()));
        // Any status value hides the loading indicator; the value itself is ignored.
        refundViewModel.statusLiveData.observe(this, status -> LoadingHelper.hide());
    }

    /**
     * Loads the next page unless isLastPage is set, in which case the request is skipped and
     * finishLoadMoreWithNoMoreData() is called on the refresh layout instead.
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        ((ActivityOrderRefundBinding) binding).refreshLayout.finishLoadMore(800);
        // The load-more indicator is closed after 800 ms before the branch runs, so it closes even
        // when no request is sent.
        if (!isLastPage) {
            // For example, pageNum 1 becomes 2, and the request then sends page 2 with 20 rows.
            pageNum++;
            loadRefundOrders();
        } else {
            ((SmartRefreshLayout) refreshLayout).finishLoadMoreWithNoMoreData();
        }
    }

    /**
     * Pull to refresh reloads page 1, which replaces the rows shown.
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // The refresh indicator closes after 800 ms whether or not the request has finished.
        refreshLayout.finishRefresh(800);
        pageNum = 1;
        loadRefundOrders();
    }

    /**
     * Sends the current pageNum and pageSize with a fixed status filter, and routes the result
     * through RefundOrderObserver into refundViewModel on the main thread.
     */
    public final void loadRefundOrders() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("rows", pageSize);
        // The status filter is sent as one comma-separated string, not as a list.
        map.put("status", "1,3,4");
        // Lazily create the shared Retrofit instance
        if (RetrofitClient.retrofit == null) {
            // The null check repeats inside the lock so that two threads passing the outer check
            // together still build only one Retrofit instance.
            synchronized (RetrofitClient.class) {
                if (RetrofitClient.retrofit == null) {
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl(ApiClient.BASE_URL);
                    builder.addConverterFactory(GsonConverterFactory.create());
                    builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                    builder.client(HttpClientProvider.getClient());
                    RetrofitClient.retrofit = builder.build();
                }
            }
        }
        // A fresh RefundOrderApi proxy is created from the shared instance on each call; the
        // subscription is bound to this activity through RxUtils.autoDispose.
        Observable observable = RetrofitClient.retrofit.create(RefundOrderApi.class).getRefundOrders(map)
                .map(CommonCallbacks.RESPONSE_BODY_PARSED).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) observable.as(RxUtils.autoDispose(this))).subscribe(new RefundOrderObserver(refundViewModel, refundViewModel));
    }
}
