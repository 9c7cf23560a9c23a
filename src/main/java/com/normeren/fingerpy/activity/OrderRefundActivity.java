package com.normeren.fingerpy.activity;

import a6.b0_2;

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

import b6.g_2;

import com.normeren.fingerpy.adapter.OrderRefundAdapter;
import com.normeren.fingerpy.basenew.BaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import databinding.ActivityOrderRefundBinding;

import java.util.HashMap;

import k3.k_2;

import u2.e_2;
import u2.f_2;

import v3.j_2;

import viewmodel.ActivityInitHelper;
import viewmodel.HttpClientProvider;
import viewmodel.RefundOrderObserver;
import viewmodel.RefundOrderViewModel;
import viewmodel.RetrofitClient;
import viewmodel.RxUtils;

/**
 * Paged list of orders the user can pick from, loaded 20 rows at a time.
 */
public class OrderRefundActivity extends BaseActivity implements f_2, e_2 {

    public OrderRefundAdapter refundAdapter;
    public boolean isLastPage;
    public String phoneNum;
    public View emptyView;

    /**
     * Paging starts at 1 and advances by one for each further page.
     */
    public int pageNum = 1;
    public int pageSize = 20;
    public RefundOrderViewModel refundViewModel;

    @Override
    public final w0.a_2 getViewBinding() {
        View view = getLayoutInflater().inflate(2131427370, null, false);
        int id = 2131231205;
        RecyclerView rvOrder = (RecyclerView) b0.b_2.g(view, 2131231205);
        if (rvOrder != null) {
            id = 2131231274;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) b0.b_2.g(view, 2131231274);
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
        phoneNum = intent.getStringExtra("phoneNum");
        ((ActivityOrderRefundBinding) binding).rvOrder.setLayoutManager(new LinearLayoutManager(context));
        ((ActivityOrderRefundBinding) binding).rvOrder.setHasFixedSize(true);
        // Inflated against rvOrder for its layout params; the adapter shows it when there are no
        // rows.
        emptyView = LayoutInflater.from(context).inflate(2131427434, ((ActivityOrderRefundBinding) binding).rvOrder, false);
        refundAdapter = new OrderRefundAdapter();
        refundAdapter.setEmptyView(emptyView);
        ((ActivityOrderRefundBinding) binding).rvOrder.setAdapter(refundAdapter);
        loadRefundOrders();
    }

    @Override
    public final void setListeners() {
        ((ActivityOrderRefundBinding) binding).refreshLayout.d0 = this;
        SmartRefreshLayout refreshLayout = ((ActivityOrderRefundBinding) binding).refreshLayout;
        refreshLayout.e0 = this;
        refreshLayout.C = refreshLayout.C || !refreshLayout.a0;
        refundAdapter.setOnItemClickListener(new DispatchCallback(this, 0));

    }

    @Override
    public final void initViewModel() {
        refundViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RefundOrderViewModel.class);
        refundViewModel.dataLiveData.observe(this, new MultiCallback(this, 1));
        refundViewModel.errorLiveData.observe(this, new com.airbnb.lottie.d_2(this, 3));
        refundViewModel.statusLiveData.observe(this, new f0.b_2(this));
    }

    /**
     * Loads the next page unless isLastPage is set, in which case the request is skipped and j()
     * is called on the refresh layout instead.
     */
    @Override
    public final void D(s2.e_2 refreshLayout) {
        ((ActivityOrderRefundBinding) binding).refreshLayout.i(800, false);
        if (!isLastPage) {
            // pageNum is advanced before the request, so loadRefundOrders always asks for the page
            // held in the field.
            pageNum++;
            loadRefundOrders();
        } else {
            ((SmartRefreshLayout) refreshLayout).j();
        }
    }

    public final void loadRefundOrders() {
        RefundOrderViewModel viewModel = refundViewModel;
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", pageNum);
        map.put("rows", pageSize);
        // All requested statuses go in one comma-separated string.
        map.put("status", "1,3,4");
        // Lazily create the shared Retrofit instance
        if (RetrofitClient.retrofit == null) {
            // Double-checked creation: the outer null test skips the lock once the client exists,
            // and the inner test stops a second thread that was waiting on the lock from building
            // another instance.
            synchronized (RetrofitClient.class) {
                if (RetrofitClient.retrofit == null) {
                    b0_2.b_2 builder = new b0_2.b_2();
                    builder.c("https://api.example");
                    builder.b(c6.a_2.c());
                    builder.a(g_2.b());
                    builder.e(HttpClientProvider.getClient());
                    RetrofitClient.retrofit = builder.d();
                }
            }
        }
        // The subscription is bound to this activity through autoDispose; RefundOrderObserver
        // forwards results to refundViewModel.
        j_2 observable = RetrofitClient.retrofit.b(RefundOrderApi.class).getRefundOrders(map)
                .d(CommonCallbacks.INSTANCE).i(p4.a_2.b).e(x3.a_2.a());
        ((k_2) ((k3.d_2) RxUtils.autoDispose(this)).a(observable)).a(new RefundOrderObserver(viewModel, viewModel));
    }
}
