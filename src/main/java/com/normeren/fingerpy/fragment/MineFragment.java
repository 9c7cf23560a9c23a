/*
 * Shows the stored user's login and VIP state on the mine tab and opens another screen when one of
 * its rows is tapped. onCreateView binds the two labels and makes the fragment the click listener
 * for every id in ROWS. onResume first draws the labels from local storage with refreshUserInfo,
 * then queryUserInfo asks the server, whose answer arrives through LoginResponseConsumer. In both
 * methods the userId kept by SpHelper decides between the guest and logged-in states. The request
 * is held in disposables so that onDestroyView can drop it when the view goes away.
 */
package com.normeren.fingerpy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.activity.AboutActivity;
import com.normeren.fingerpy.activity.BindPhoneActivity;
import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.activity.LoginActivity;
import com.normeren.fingerpy.activity.MyVipActivity;
import com.normeren.fingerpy.activity.OrderRefundActivity;
import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.activity.ReportListActivity;
import com.normeren.fingerpy.activity.SecurityActivity;
import com.normeren.fingerpy.activity.ServiceActivity;
import com.normeren.fingerpy.activity.ServiceNewActivity;
import com.normeren.fingerpy.activity.SettingActivity;
import com.normeren.fingerpy.activity.UserInfoActivity;
import com.normeren.fingerpy.base.BaseApplication;

import app.callback.CommonCallbacks;
import app.listeners.LoginResponseConsumer;
import io.reactivex.disposables.CompositeDisposable;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/** The mine tab: who is logged in and the VIP state, and one row for each screen of the app. */
public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Row ids that onCreateView wires to onClick. An id added here also needs a branch in onClick,
     * because an unmatched id leaves target null and the tap does nothing.
     */
    private static final int[] ROWS = {R.id.rowLogin, R.id.rowUserInfo, R.id.rowBindPhone, R.id.rowVip, R.id.rowOrders,
            R.id.rowFeedback, R.id.rowReport, R.id.rowReportList, R.id.rowService, R.id.rowServiceNew, R.id.rowSetting,
            R.id.rowAbout, R.id.rowSecurity};

    /**
     * Null until onCreateView runs, and refreshUserInfo tests this field to skip calls made before
     * the view exists.
     */
    public TextView tvUserName;
    public TextView tvVipState;
    /**
     * Owned by the fragment and only cleared in onDestroyView, so it still accepts new requests
     * when the view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        tvUserName = view.findViewById(R.id.tvUserName);
        tvVipState = view.findViewById(R.id.tvVipState);
        for (int id : ROWS) {
            // Each id in ROWS must exist in fragment_mine, or findViewById returns null and
            // setting the listener throws.
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored data comes first so the labels are right at once, and the server answer may
        // change them later when it arrives.
        refreshUserInfo();
        queryUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment shown again with hide/show does not pass through onResume, so the labels are
        // redrawn here, and isResumed keeps this from running while the host is paused.
        if (!hidden && isResumed()) {
            refreshUserInfo();
        }
    }

    /** Asks the server for the logged-in user; LoginResponseConsumer stores it and calls refreshUserInfo(). */
    public void queryUserInfo() {
        // No stored userId means a guest, so no request is sent and the guest labels drawn by
        // refreshUserInfo stay.
        if (TextUtils.isEmpty(SpHelper.getString(BaseApplication.appContext, "userId", ""))) {
            return;
        }
        // A failed request only prints its stack trace, and the labels keep the values read from
        // local storage.
        disposables.add(ApiClient.getInstance().getUserInfo().subscribe(new LoginResponseConsumer(this), CommonCallbacks.PRINT_STACK_TRACE));
    }

    /** Re-reads the stored user: guest, phone and VIP state. */
    public void refreshUserInfo() {
        // Returns without touching any view when called before onCreateView has bound the labels.
        if (tvUserName == null) {
            return;
        }
        String userId = SpHelper.getString(BaseApplication.appContext, "userId", "");
        if (TextUtils.isEmpty(userId)) {
            tvUserName.setText("未登录");
            tvVipState.setText("登录后享受更多服务");
            return;
        }
        String phone = SpHelper.getString(BaseApplication.appContext, "userPhone", "");
        // The stored phone is shown if there is one, otherwise the prefix plus the id, e.g. id 42
        // with no phone shows 用户42.
        tvUserName.setText(TextUtils.isEmpty(phone) ? "用户" + userId : phone);
        // Either of the two VIP flags from ToastHelper is enough for the VIP label.
        tvVipState.setText(ToastHelper.isVip() || ToastHelper.isSuperVip() ? "VIP会员" : "普通用户");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rows that open a plain screen only set target, while rows that need an extra or a launch
        // helper start their own screen and return early.
        Class<?> target = null;
        if (id == R.id.rowLogin) {
            target = LoginActivity.class;
        } else if (id == R.id.rowUserInfo) {
            target = UserInfoActivity.class;
        } else if (id == R.id.rowBindPhone) {
            target = BindPhoneActivity.class;
        } else if (id == R.id.rowVip) {
            // The VIP screen is opened through its own launch method with a source label instead
            // of a bare intent.
            MyVipActivity.launch(requireActivity(), "我的");
            return;
        } else if (id == R.id.rowOrders) {
            Intent intent = new Intent(getActivity(), OrderRefundActivity.class);
            // The stored phone goes along as the phoneNum extra, as an empty string when none is
            // stored.
            intent.putExtra("phoneNum", SpHelper.getString(BaseApplication.appContext, "userPhone", ""));
            startActivity(intent);
            return;
        } else if (id == R.id.rowFeedback) {
            target = FeedbackActivity.class;
        } else if (id == R.id.rowReport) {
            target = ReportActivity.class;
        } else if (id == R.id.rowReportList) {
            target = ReportListActivity.class;
        } else if (id == R.id.rowService) {
            target = ServiceActivity.class;
        } else if (id == R.id.rowServiceNew) {
            target = ServiceNewActivity.class;
        } else if (id == R.id.rowSetting) {
            target = SettingActivity.class;
        } else if (id == R.id.rowAbout) {
            target = AboutActivity.class;
        } else if (id == R.id.rowSecurity) {
            target = SecurityActivity.class;
        }
        // Only a matched row id gets here with a target, so an unknown id starts nothing.
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing before the super call means a pending getUserInfo answer is no longer delivered
        // once the view is gone.
        disposables.clear();
        super.onDestroyView();
    }
}
