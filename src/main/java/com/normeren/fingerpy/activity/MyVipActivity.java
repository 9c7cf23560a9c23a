/*
 * Runs the membership purchase screen. onCreate reads the cached pay configuration and price
 * tiers, builds the horizontal tier list with the first tier preselected, and makes parts of the
 * tip texts tappable. onStart re-reads the cached user state and, for a signed-in user, refreshes
 * the labels and fetches user data and coupons; it then always fetches the tier list. Tier taps,
 * the coupon toggle, the coupon countdown and ordering share the price and coupon fields, and
 * refreshPrice turns them into the shown total and the coupon id sent with an order. Each request
 * runs on the io scheduler and delivers on the main thread.
 */
package com.normeren.fingerpy.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import network.ApiClient;
import network.CashErrorConsumer;
import network.CompleteAndErrorHandler;
import network.CashOrderResultParser;
import network.SilentErrorAndCompleteHandler;
import network.BaseQueryOrderResultParser;
import network.ErrorAndCompleteHandler;
import network.UserRichCompleteObserver;
import network.UserRichResultParser;
import network.QryUserJbVipParser;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.adapter.VipListRecycleAdapter;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.PayConfigBean;
import com.normeren.fingerpy.bean.VipPriceModel;
import com.normeren.fingerpy.bean.v2model.AppBootupResponse2;
import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.QryCouponResponse;
import com.normeren.fingerpy.bean.v2model.QryUserJbVipListResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.bean.v2model.V2Request;
import com.normeren.fingerpy.dialog.ImageDialog;
import com.google.gson.Gson;

import util.CouponCountDownTimer;
import util.SpHelper;
import util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import login.LoginStateListener;
import login.LoginStateManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.CouponHandler;
import app.callback.CouponRedeemConsumer;
import app.callback.FeedbackClickListener;
import app.callback.MyVipErrorConsumer;
import app.callback.MyVipListConsumer;
import app.callback.NoUnderlineLinkSpan;
import app.callback.OrderQueryHandler;
import app.callback.PaymentHandler;
import app.callback.PrivacyPolicyClickListener;
import app.callback.ThrowableLogger;
import app.callback.UserAgreementClickListener;
import app.callback.VipErrorHandler;
import app.callback.VipFinishOnErrorHandler;
import app.callback.VipPrintErrorHandler;

import app.callback.VipPriceListType;

import io.reactivex.Observable;

/**
 * Acts as a login state listener between onCreate and onDestroy, and as the adapter's click
 * listener, so tier taps arrive in onVipClick.
 */
public class MyVipActivity extends BaseActivity implements LoginStateListener, VipListRecycleAdapter.OnVipClickListener {
    @BindView(R.id.ll_back)
    public LinearLayout llBack;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.tv_right_btn)
    public TextView tvRightBtn;
    @BindView(R.id.relative_head)
    public RelativeLayout relativeHead;
    @BindView(R.id.relative_user)
    public RelativeLayout relativeUser;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.img_select_coupon)
    public ImageView imgSelectCoupon;
    @BindView(R.id.linear_coupons)
    public LinearLayout linearCoupons;
    @BindView(R.id.linear_bottom)
    public LinearLayout linearBottom;
    @BindView(R.id.tv_coupon_money)
    public TextView tvCouponMoney;
    @BindView(R.id.tv_coupon_type)
    public TextView tvCouponType;
    @BindView(R.id.tv_coupon_price)
    public TextView tvCouponPrice;
    @BindView(R.id.linear_timer)
    public LinearLayout linearTimer;
    @BindView(R.id.tv_time_day)
    public TextView tvTimeDay;
    @BindView(R.id.tv_time_hour)
    public TextView tvTimeHour;
    @BindView(R.id.tv_time_min)
    public TextView tvTimeMin;
    @BindView(R.id.tv_time_sec)
    public TextView tvTimeSec;
    @BindView(R.id.linear_rules)
    public LinearLayout linearRules;
    @BindView(R.id.img_rules)
    public ImageView imgRules;
    @BindView(R.id.tv_rules_detail)
    public TextView tvRulesDetail;
    @BindView(R.id.tv_yhqdesp)
    public TextView tvYhqdesp;
    @BindView(R.id.linear_wx_pay)
    public LinearLayout linearWxPay;
    @BindView(R.id.linear_ali_pay)
    public LinearLayout linearAliPay;
    @BindView(R.id.rl_buy_tips)
    public RelativeLayout rlBuyTips;
    @BindView(R.id.img_wx_pay)
    public ImageView imgWxPay;
    @BindView(R.id.img_ali_pay)
    public ImageView imgAliPay;
    @BindView(R.id.tv_tips1)
    public TextView tvTips1;
    @BindView(R.id.tv_tips2)
    public TextView tvTips2;
    @BindView(R.id.tv_tips3)
    public TextView tvTips3;
    @BindView(R.id.tv_vip_times)
    public TextView tvVipTimes;
    @BindView(R.id.tv_vip_tips)
    public TextView tvVipTips;
    @BindView(R.id.tv_user_type)
    public TextView tvUserType;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;

    /**
     * Used both as the success value of the user-info result code and as the size a coupon list
     * must exceed to count as non-empty.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Replaced in onCreate by the tiers parsed from the cached app config and handed to the
     * adapter; onVipClick reads it by adapter position, so its order must match what the adapter
     * shows.
     */
    public List<VipPriceModel> vipPriceList = new ArrayList<VipPriceModel>();
    public ImageDialog loadingDialog;
    public VipListRecycleAdapter vipAdapter;
    /**
     * "2" marks the first pay row (linearWxPay) as chosen and any other value the second;
     * refreshPayMethod mirrors it in the icons, and onClick sends it as paytype.
     */
    public String payType = "2";
    /**
     * Shared by the user-info, order-query and payment requests; each assignment replaces the
     * previously stored subscription.
     */
    public Disposable loadDisposable;
    /**
     * Shared by the coupon, order-creation and vip-record requests; each assignment replaces the
     * previously stored subscription.
     */
    public Disposable orderDisposable;
    /**
     * Holds the tier-list request started in queryViplist.
     */
    public Disposable vipListDisposable;

    public String loginSourceType = "";
    /**
     * Taken from the cached userinfo ctime in onStart only when a user id is stored; it is sent as
     * ctime with the tier-list query and as the time of the vip-record query.
     */
    public String createTime;
    /**
     * Sent as crgid by queryOrderResult to identify the order whose status is queried.
     */
    public String crgId;
    /**
     * Membership type from the cached userrich data; "4" stops onClick from placing an order and
     * makes refreshVipStatus show the permanent texts.
     */
    public String vipType;

    /**
     * True while the rules detail is hidden; the next tap shows it and
     * sets this to false.
     */
    public boolean rulesHidden = true;

    /**
     * Index of the selected price tier; MyVipListConsumer keeps it when the list reloads.
     */
    public int reserved = 0;

    /**
     * The sourcePage extra is forwarded to LoginActivity whenever a guest on this screen is sent
     * to log in.
     */
    public static void launch(Context context, String sourcePage) {
        Intent intent = new Intent(context, MyVipActivity.class);
        intent.putExtra("sourcePage", sourcePage);
        context.startActivity(intent);
    }

    public String sourcePage;

    /**
     * Tier sent as viptype with an order; it starts as the first tier in onCreate and follows
     * onVipClick.
     */
    public String selectedVipType;
    public String priceStr;
    /**
     * price is the selected tier's rmb parsed as a double, and the coupon values come from the
     * coupon's rmb and rmbtj. Both coupon values stay 0 until a coupon loads, so onCreate's total
     * is the bare price; with price 30 and couponAmount 5 the total reads "¥25.0".
     */
    public double price, couponAmount, couponMinAmount;
    /**
     * Empty means guest; read in onStart and used by onClick to send guests to login instead of
     * acting.
     */
    public String userId;

    //yh优惠券
    public boolean hasCoupon;
    /**
     * Coupon whose amount and rules are shown; refreshPrice applies it only while useCoupon is
     * true.
     */
    public QryCouponResponse.ModelBean selectedCoupon;
    /**
     * Countdown for the shown coupon; loadCoupons replaces it on each reload, and onDestroy
     * cancels it.
     */
    public CouponCountDownTimer countDownTimer;
    /**
     * Starts true, but refreshPrice also needs a selectedCoupon, so no discount is shown until a
     * coupon loads.
     */
    public boolean useCoupon = true;
    /**
     * Starts as the intent's "yhqId" and steers which coupon loadCoupons picks; after that
     * refreshPrice sets it to the applied coupon's id or to empty, and onClick sends it inside
     * extdata.
     */
    public String couponId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because it looks the annotated views up in
        // the inflated layout.
        setContentView(2131427367);
        ButterKnife.bind(this);
        title.setText("会员中心");
        tvRightBtn.setVisibility(View.INVISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            intent.getStringExtra("pageType");
            sourcePage = intent.getStringExtra("sourcePage");
            couponId = intent.getStringExtra("yhqId");            //优惠券页面传递优惠券id过来，直接选中优惠券
        }
        // requireNonNull throws if the manager is null; the contains check keeps this screen from
        // being added twice to the shared listener list.
        Objects.requireNonNull(LoginStateManager.get(this));
        ArrayList<LoginStateListener> listeners = LoginStateManager.listeners;
        if (!listeners.contains(this)) {
            listeners.add(this);
        }

        String pay_config = SpHelper.getString(this, "pay_config", "");
        PayConfigBean payConfigBean = null;
        // Gson runs only on a non-empty string; when nothing is cached or parsing yields null, a
        // default bean is used instead.
        if (!TextUtils.isEmpty(pay_config)) {
            payConfigBean = new Gson().fromJson(pay_config, PayConfigBean.class);
        }
        if (payConfigBean == null) {
            payConfigBean = new PayConfigBean("1", "0", "1");
        }
        // Only a paytype of exactly "1" selects "1"; any other value, null included, falls back to
        // "2".
        if ("1".equals(payConfigBean.getPaytype())) {
            payType = "1";
        } else {
            payType = "2";
        }
        String wxpayshowstatus = payConfigBean.getWxpayshowstatus();
        String alipayshowstatus = payConfigBean.getAlipayshowstatus();
        // A pay row is shown only when its own status is exactly "1", so the four branches cover
        // both, either one, or neither.
        if ("1".equals(wxpayshowstatus) && "1".equals(alipayshowstatus)) {
            linearWxPay.setVisibility(View.VISIBLE);
            linearAliPay.setVisibility(View.VISIBLE);
        } else if ("1".equals(wxpayshowstatus)) {
            linearWxPay.setVisibility(View.VISIBLE);
            linearAliPay.setVisibility(View.GONE);
        } else if ("1".equals(alipayshowstatus)) {
            linearWxPay.setVisibility(View.GONE);
            linearAliPay.setVisibility(View.VISIBLE);
        } else {
            linearWxPay.setVisibility(View.GONE);
            linearAliPay.setVisibility(View.GONE);
        }
        // The icons follow payType even when the chosen row is hidden; onClick checks visibility
        // separately before ordering.
        refreshPayMethod();

        String appConfig = SpHelper.getString(BaseApplication.context, "appconfig", "");
        // Gson returns null for an empty string, so without a cached app config the tier list,
        // adapter and buy tips are not set up and vipAdapter stays null.
        AppBootupResponse2 appBootupResponse = new Gson().fromJson(appConfig, AppBootupResponse2.class);
        if (appBootupResponse != null) {
            String jbviplist = appBootupResponse.getJbviplist();
            vipPriceList = new Gson().fromJson(jbviplist,
                    new VipPriceListType().getType());
            // The first tier is preselected; parseDouble throws if its rmb is not numeric.
            if (vipPriceList.size() > 0) {
                selectedVipType = vipPriceList.get(0).getViptype();
                priceStr = vipPriceList.get(0).getRmb();
                price = Double.parseDouble(priceStr);
                tvTotalPrice.setText("¥" + (price - couponAmount));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            vipAdapter = new VipListRecycleAdapter(this, vipPriceList);
            recyclerView.setAdapter(vipAdapter);
            // The listener is set after the adapter is built, so taps reach onVipClick only from
            // here on.
            vipAdapter.onVipClickListener = this;

            updateBuyTips();
        }


        SpannableString spannableStr = new SpannableString("1.VIP特权仅限于智能配音的导出和分享，暂不支持真人配音，真人配音一单一价，若有其他疑问，请咨询客服。");
        // Offsets 21 to 29 mark the linked part of the tip; they must be moved if the text
        // changes.
        spannableStr.setSpan(new NoUnderlineLinkSpan(), 21, 29, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tvTips3.setText(spannableStr);
        tvTips3.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder agreementText = new SpannableStringBuilder();
        String tips = "2.开通特权则默认您已同意《用户协议》及《特权服务协议》。";
        agreementText.append(tips);
        UserAgreementClickListener userAgreementClickListener = new UserAgreementClickListener(MyVipActivity.this);
        PrivacyPolicyClickListener privacyPolicyClickListener = new PrivacyPolicyClickListener(MyVipActivity.this);
        // The two spans cover offsets 13 to 19 and 20 to 28 of tips, and each opens its own page
        // through the listener given this activity.
        agreementText.setSpan(userAgreementClickListener, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setSpan(privacyPolicyClickListener, 20, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the TextView pass taps to the clickable spans; without it the
        // spans only draw.
        tvTips1.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips1.setText(agreementText);
        SpannableStringBuilder feedbackText = new SpannableStringBuilder();
        String tips2 = "如有其他疑问，请前往帮助与反馈>>";
        feedbackText.append(tips2);
        FeedbackClickListener feedbackClickListener = new FeedbackClickListener(MyVipActivity.this);
        // The span runs from offset 7 to 17, the end of the 17-character text.
        feedbackText.setSpan(feedbackClickListener, 7, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTips2.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips2.setText(feedbackText);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each stored subscription is disposed, so results that arrive after destruction no longer
        // reach this activity's views.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        if (orderDisposable != null && !orderDisposable.isDisposed()) {
            orderDisposable.dispose();
        }
        if (vipListDisposable != null && !vipListDisposable.isDisposed()) {
            vipListDisposable.dispose();
        }
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cancelling the timer keeps its finish callback from touching views after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Removing the listener from the shared list keeps the list from holding the destroyed
        // activity.
        Objects.requireNonNull(LoginStateManager.get(this));
        ArrayList<LoginStateListener> listeners = LoginStateManager.listeners;
        if (listeners.contains(this)) {
            listeners.remove(this);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        // onStart runs again each time the screen returns, for example from login or payment, so
        // the cached user state is read afresh.
        userId = SpHelper.getString(BaseApplication.context, "userId", "");
        loginSourceType = SpHelper.getString(BaseApplication.context, "loginSourceType", "");
        String userrich = SpHelper.getString(BaseApplication.context, "userrich", "");
        LoginWechatResponse.UserrichBean userRichBean = new Gson().fromJson(userrich, LoginWechatResponse.UserrichBean.class);
        if (userRichBean != null) {
            vipType = userRichBean.getViptype();
        }
        String userinfoStr = SpHelper.getString(BaseApplication.context, "userinfo", "");
        LoginWechatResponse.UserinfoBean userinfoBean = new Gson().fromJson(userinfoStr, LoginWechatResponse.UserinfoBean.class);
        // A stored user id means signed in. refreshVipStatus first shows the cached state, and
        // loadUserInfo and loadCoupons then fetch fresh data.
        if (!TextUtils.isEmpty(userId)) {
            if (userinfoBean != null) {
                createTime = userinfoBean.getCtime();
            }
            refreshVipStatus();
            loadUserInfo();
            loadCoupons();
        } else {
            // Guests get fixed texts; createTime and vipType keep whatever they last held.
            tvUserType.setText("游客");
            tvVipTips.setText("购买【永久会员】，一次付费终身使用");
            tvVipTimes.setText("限时特惠，登录领取");
            tvConfirm.setText("立即开通");
        }

        // Runs for guests too, sending whatever createTime and vipType hold, possibly null.
        queryViplist();

    }

    private void queryViplist() {
        ApiClient apiClient = ApiClient.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ctime", createTime);
        params.put("viptype", vipType);
        // Every request here is built the same way: the params are wrapped, serialized with Gson,
        // encoded by ApiClient and sent as a body of ApiClient.MEDIA_TYPE.
        HashMap<String, Object> wrapped = V2Request.wrap(params);
        Gson gson = new Gson();
        String content = apiClient.encodeParams(gson.toJson(wrapped));
        RequestBody body = RequestBody.create(ApiClient.MEDIA_TYPE, content);
        Observable source = apiClient.apiService.queryUserJbVipList(body);
        Observable mapped = source.map(new QryUserJbVipParser(apiClient, gson)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        //出错时返回空列表
        Observable queryVipListOb = mapped.doOnError(new SilentErrorAndCompleteHandler()).onErrorReturnItem(new QryUserJbVipListResponse());
        Disposable observer = queryVipListOb.subscribe(new MyVipListConsumer(this), new ThrowableLogger());
        vipListDisposable = observer;
    }

    public final void refreshVipStatus() {
        String userrich = SpHelper.getString(BaseApplication.context, "userrich", "");
        LoginWechatResponse.UserrichBean userRichBean = new Gson().fromJson(userrich, LoginWechatResponse.UserrichBean.class);
        // With no cached userrich data, the labels are left as they were.
        if (userRichBean == null) {
            return;
        }
        String viptime = userRichBean.getViptime();
        vipType = userRichBean.getViptype();
        // isVip picks the member texts. For vipType "4", the expiry text and the button text are
        // then overwritten with the permanent ones.
        if (ToastHelper.isVip()) {   //4为永久会员
            tvUserType.setText("会员用户");
            tvVipTips.setText("特权权益使用中");
            tvVipTimes.setText("有效期至" + viptime);
            tvConfirm.setText("立即续费");
            if ("4".equals(vipType)) {
                tvVipTimes.setText("永久免费使用");
                tvConfirm.setText("永久免费");
            }
        } else {
            // Non-members and unknown types get the purchase texts.
            tvUserType.setText("普通用户");
            tvVipTips.setText("购买【永久会员】，一次付费终身使用");
            tvVipTimes.setText("新用户限时特惠，24小时后恢复原价");
            tvConfirm.setText("立即开通");
        }
    }

    public final void updateBuyTips() {
        // Either branch leaves the tips row invisible, which keeps its space in the layout.
        if ("4".equals(selectedVipType)) {
            rlBuyTips.setVisibility(View.INVISIBLE);
        } else {
            rlBuyTips.setVisibility(View.INVISIBLE);
        }
    }


    public final void refreshPayMethod() {
        // Only "2" selects the first icon; every other value selects the second.
        if ("2".equals(payType)) {
            imgWxPay.setSelected(true);
            imgAliPay.setSelected(false);
        } else {
            imgWxPay.setSelected(false);
            imgAliPay.setSelected(true);
        }
    }


    public final void loadUserInfo() {
        ApiClient apiClient = ApiClient.getInstance();
        Observable observable2;
        // The user id is read from preferences again rather than from the field.
        if (TextUtils.isEmpty(SpHelper.getString(BaseApplication.context, "userId", ""))) {
            //未登录
            observable2 = Observable.create(new UserRichCompleteObserver());
        } else {
            // The user-info query sends no parameters of its own, only the wrapped envelope.
            HashMap<String, Object> wrapped = V2Request.wrap(new HashMap<>());
            Gson gson = new Gson();
            String content = apiClient.encodeParams(gson.toJson(wrapped));
            RequestBody body = RequestBody.create(ApiClient.MEDIA_TYPE, content);
            Observable source = apiClient.apiService.queryUserRich(body);
            Observable mapped = source.map(new UserRichResultParser(apiClient, gson)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            observable2 = mapped.doOnError(new ErrorAndCompleteHandler());
        }
        Disposable callbackObserver = observable2.subscribe(new Consumer<ResultV2>() {
            @Override
            public final void accept(ResultV2 result) throws Exception {
                int rc = result.getRc();
                // On success the model is cached under "userrich" first, because refreshVipStatus
                // reads its data back from preferences, not from this result.
                if (rc == DEFAULT_VALUE && result.getModel() != null) {
                    String userrichStr = new Gson().toJson(result.getModel());
                    if (!TextUtils.isEmpty(userrichStr)) {
                        SpHelper.putString(BaseApplication.context, "userrich", userrichStr);
                    }
                    //刷新VIP状态
                    refreshVipStatus();
                } else {
                    // Any non-zero code, or a zero code without a model, is reported through
                    // showErrorCode.
                    ToastHelper.showErrorCode(MyVipActivity.this, rc);
                }
            }
        }, new ErrorConsumer());
        loadDisposable = callbackObserver;

    }

    @Override
    public final void queryOrderResult() {
        // The loading dialog is shown before the request; OrderQueryHandler receives the result
        // and VipPrintErrorHandler any error.
        showLoading("正在查询");
        ApiClient apiClient = ApiClient.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("crgid", crgId);
        HashMap<String, Object> wrapped = V2Request.wrap(params);
        Gson gson = new Gson();
        String content = apiClient.encodeParams(gson.toJson(wrapped));
        RequestBody body = RequestBody.create(ApiClient.MEDIA_TYPE, content);
        Observable source = apiClient.apiService.queryOrderInfo(body);
        Observable mapped = source.map(new BaseQueryOrderResultParser(apiClient, gson)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Observable observable = mapped.doOnError(new SilentErrorAndCompleteHandler());
        Disposable observer = observable.subscribe(new OrderQueryHandler(this), new VipPrintErrorHandler(this));
        loadDisposable = observer;
    }

    @OnClick({R.id.ll_back, R.id.linear_rules, R.id.linear_wx_pay, R.id.linear_ali_pay, R.id.tv_confirm,
            R.id.img_select_coupon, R.id.relative_user})
    public void onClick(View view) {
        switch (view.getId()) {
            // The back arrow follows the same path as the system back key.
            case R.id.ll_back: {
                handleBack();
                return;
            }
            case R.id.tv_confirm: {

                // A guest tap records loginSourceType "3", opens login with pageType 1, and
                // finishes this screen.
                if (TextUtils.isEmpty(userId)) {
                    SpHelper.putString(BaseApplication.context, "loginSourceType", "3");
                    Intent intent = new Intent(MyVipActivity.this, LoginActivity.class);
                    intent.putExtra("pageType", 1);

                    intent.putExtra("sourcePage", sourcePage);

                    startActivity(intent);
                    finish();

                } else {
                    // An order needs at least one visible pay row; otherwise a toast is shown and
                    // nothing is sent.
                    if ((linearWxPay.getVisibility() != View.VISIBLE) && (linearAliPay.getVisibility() != View.VISIBLE)) {
                        Toast.makeText(MyVipActivity.this, "暂无可用的支付方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!"4".equals(vipType)) {  //永久会员不再下单
                        showLoading("正在处理");
                        String extdata;
                        // With a coupon applied, extdata is a JSON object such as {"yhqid":"12"};
                        // without one, or if building it fails, extdata is empty.
                        if (!TextUtils.isEmpty(couponId)) {
                            JSONObject object = new JSONObject();
                            try {
                                object.put("yhqid", couponId);
                                extdata = object.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                extdata = "";
                            }
                        } else {
                            extdata = "";
                        }
                        ApiClient apiClient = ApiClient.getInstance();
                        Observable observable;
                        // Preferences are checked again in case the stored user id changed since
                        // onStart.
                        if (TextUtils.isEmpty(SpHelper.getString(BaseApplication.context, "userId", ""))) {
                            //未登录
                            observable = Observable.create(new CompleteAndErrorHandler());
                        } else {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("viptype", selectedVipType);
                            params.put("paytype", payType);
                            params.put("extdata", extdata);
                            // sviptype is always sent empty.
                            params.put("sviptype", "");
                            HashMap<String, Object> wrapped = V2Request.wrap(params);
                            Gson gson = new Gson();
                            String content = apiClient.encodeParams(gson.toJson(wrapped));
                            RequestBody body = RequestBody.create(ApiClient.MEDIA_TYPE, content);
                            Observable source = apiClient.apiService.openVip(body);
                            Observable mapped = source.map(new CashOrderResultParser(apiClient, gson)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                            observable = mapped.doOnError(new CashErrorConsumer());
                        }
                        // PaymentHandler gets payType so the result follows the chosen pay method,
                        // and VipErrorHandler receives errors.
                        Disposable observer = observable.subscribe(new PaymentHandler(this, payType), new VipErrorHandler(this));
                        loadDisposable = observer;
                    }

                }
                return;
            }
            case R.id.img_select_coupon: {
                // Turning the coupon off always works. Turning it on needs price strictly above
                // couponMinAmount: with price 20 and a minimum of 20, the toast is shown and the
                // coupon stays off.
                if (useCoupon) {
                    useCoupon = false;
                } else if (price > couponMinAmount) {
                    useCoupon = true;
                } else {
                    Toast.makeText(this, "优惠券需要满" + couponMinAmount + "元才能使用", Toast.LENGTH_LONG).show();
                }
                // Runs in every branch. Without a loaded coupon, couponMinAmount is 0, so
                // useCoupon may turn true, yet refreshPrice still shows no discount because
                // selectedCoupon is null.
                refreshPrice();
                return;
            }
            case R.id.linear_wx_pay: {
                // Taps on a hidden pay row are ignored.
                if (linearWxPay.getVisibility() != View.VISIBLE) {
                    return;
                }
                // Guests are sent to login without finishing, unlike the confirm button.
                if (TextUtils.isEmpty(userId)) {

                    SpHelper.putString(BaseApplication.context, "loginSourceType", "3");
                    Intent intent = new Intent(MyVipActivity.this, LoginActivity.class);
                    intent.putExtra("pageType", 1);
                    intent.putExtra("sourcePage", sourcePage);

                    startActivity(intent);

                } else {
                    // Choosing this row sets payType to "2", the value refreshPayMethod shows on
                    // the first icon.
                    payType = "2";
                    refreshPayMethod();
                }
                return;
            }

            case R.id.linear_ali_pay: {
                if (linearAliPay.getVisibility() != View.VISIBLE) {
                    return;
                }
                if (TextUtils.isEmpty(userId)) {
                    SpHelper.putString(BaseApplication.context, "loginSourceType", "3");
                    Intent intent = new Intent(MyVipActivity.this, LoginActivity.class);
                    intent.putExtra("pageType", 1);
                    intent.putExtra("sourcePage", sourcePage);

                    startActivity(intent);
                } else {
                    // Choosing this row sets payType to "1", which selects the second icon.
                    payType = "1";
                    refreshPayMethod();
                }
                return;
            }
            case R.id.linear_rules: {
                // Each tap swaps between showing and hiding the coupon rules and swaps the arrow
                // image; rulesHidden records which state is current.
                if (rulesHidden) {
                    tvRulesDetail.setVisibility(View.VISIBLE);
                    imgRules.setImageResource(2131165387);
                    rulesHidden = false;
                } else {
                    tvRulesDetail.setVisibility(View.GONE);
                    imgRules.setImageResource(2131165386);
                    rulesHidden = true;
                }
                return;
            }
            case R.id.relative_user: {
                // Only guests react: they are sent to login and this screen finishes. For a
                // signed-in user the tap does nothing.
                if (TextUtils.isEmpty(userId)) {

                    SpHelper.putString(BaseApplication.context, "loginSourceType", "3");
                    Intent intent = new Intent(MyVipActivity.this, LoginActivity.class);
                    intent.putExtra("pageType", 1);
                    intent.putExtra("sourcePage", sourcePage);

                    startActivity(intent);
                    finish();
                }

                return;
            }
        }
    }

    @Override
    public final void onBackPressed() {
        handleBack();
    }


    public final void handleBack() {
        // The count rises before the check. On the first press, a signed-in non-member without a
        // coupon gets queryVipRecord; the second press reaches finish. Guests who reach
        // queryVipRecord are finished there, because their user id is empty.
        backPressCount++;
        if (!hasCoupon && backPressCount <= 1 && !ToastHelper.isVip()) {
            queryVipRecord();
        } else {
            finish();
        }
    }
    /**
     * Never reset, so back presses trigger the record query at most once per screen instance.
     */
    public int backPressCount = 0;


    public static void submitOrder(MyVipActivity myVipActivity, String selectedVipType, String payType) {
        myVipActivity.showLoading("正在处理");
        // Creates an order for the given tier and pay type through ApiClient and stores the
        // subscription in orderDisposable.
        Observable observable = ApiClient.getInstance().createOrder(selectedVipType, payType);
        Disposable callbackObserver = observable.subscribe(new CouponRedeemConsumer(myVipActivity, payType),
                new MyVipErrorConsumer(myVipActivity));
        myVipActivity.orderDisposable = callbackObserver;
    }


    public final void loadCoupons() {  //查询代金券
        Observable ob = ApiClient.getInstance().queryCoupons();
        Disposable observer = ob.subscribe(new Consumer<QryCouponResponse>() {
            @Override
            public final void accept(QryCouponResponse response) throws Exception {
                String rc = response.getRc();
                List<QryCouponResponse.ModelBean> model = response.getModel();
                // rc is compared as the string "0". A list whose size exceeds DEFAULT_VALUE, that
                // is at least one coupon, is needed.
                if ("0".equals(rc) && model != null && model.size() > DEFAULT_VALUE) {
                    // A coupon id passed in by the opening intent selects the matching coupon, the
                    // last match winning; without an id, or with one no longer in the list, the
                    // first coupon is used.
                    if (!TextUtils.isEmpty(couponId)) {
                        selectedCoupon = model.get(0);
                        for (int i = 0; i < model.size(); i++) {
                            if (couponId.equals(model.get(i).getYhqid())) {
                                selectedCoupon = model.get(i);
                            }
                        }
                    } else {
                        selectedCoupon = model.get(0);
                    }
                    linearCoupons.setVisibility(View.VISIBLE);
                    hasCoupon = true;

                    String desp = selectedCoupon.getYhqdesp();
                    // Codes "1" to "3" become fixed labels; any other value is shown as received.
                    if ("1".equals(desp)) {
                        desp = "现金券";
                    } else if ("2".equals(desp)) {
                        desp = "优惠券";
                    } else if ("3".equals(desp)) {
                        desp = "抵扣券";
                    }
                    tvYhqdesp.setText(desp);
                    tvCouponType.setText(selectedCoupon.getDesp());
                    // The int cast drops the fraction, so an rmb of "9.9" is shown as 9.
                    tvCouponMoney.setText("¥" + (int) Double.parseDouble(selectedCoupon.getRmb()) + "元");
                    tvRulesDetail.setText(selectedCoupon.getUsedesp());
                    int maxTime = Integer.parseInt(selectedCoupon.getMint());
                    // mint is in seconds and the timer takes milliseconds: "3600" gives 3,600,000.
                    // The multiplication is int, so mint must stay at or below 2147483.
                    // A reload (onStart) replaces the countdown, so the earlier one is cancelled.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    countDownTimer = new CouponCountDownTimer(tvTimeDay, tvTimeHour, tvTimeMin, tvTimeSec, maxTime * 1000);
                    countDownTimer.start();
                    countDownTimer.setOnTimerFinishListener(new CouponCountDownTimer.onTimerFinishListener() {
                        @Override
                        public void finished() {
                            // Expiry hides the coupon row and turns the coupon off, so the
                            // total and the next order no longer carry it.
                            hasCoupon = false;
                            linearCoupons.setVisibility(View.GONE);
                            useCoupon = false;
                            refreshPrice();
                        }
                    });
                    // These must be set before the price comparison below and before refreshPrice,
                    // which subtracts couponAmount.
                    couponAmount = Double.parseDouble(selectedCoupon.getRmb());
                    couponMinAmount = Double.parseDouble(selectedCoupon.getRmbtj());   //使用优惠券的最小金额
                    // The comparison is strictly greater: with price 30 and rmbtj "30", the coupon
                    // starts off.
                    if (price > couponMinAmount) {
                        useCoupon = true;
                    } else {
                        useCoupon = false;
                    }
                    refreshPrice();
                } else {
                    // No usable coupon hides the row; with hasCoupon false, handleBack and
                    // queryVipRecord may go on to query the vip record.
                    linearCoupons.setVisibility(View.GONE);
                    hasCoupon = false;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                // A failed coupon load is treated like an empty list.
                linearCoupons.setVisibility(View.GONE);
                hasCoupon = false;
            }
        });
        orderDisposable = observer;
    }

    public final void refreshPrice() {
        // Only here does couponId follow the toggle after a load, so the coupon sent with an order
        // is the one shown. With price 30 and rmb "5", the texts show 5 off and "¥25.0".
        if (useCoupon && selectedCoupon != null) {
            tvCouponPrice.setVisibility(View.VISIBLE);
            tvCouponPrice.setText("(优惠" + (int) Double.parseDouble(selectedCoupon.getRmb()) + "元)");
            imgSelectCoupon.setImageResource(2131165503);
            couponId = selectedCoupon.getYhqid();
            tvTotalPrice.setText("¥" + (price - couponAmount));
        } else {
            tvCouponPrice.setVisibility(View.GONE);
            imgSelectCoupon.setImageResource(2131165505);
            // Clearing the id makes onClick send an empty extdata.
            couponId = "";
            tvTotalPrice.setText("¥" + price);
        }
    }

    /**
     * A tap on a price tier selects it: the total follows its price, and the coupon is applied
     * again only while the coupon is held and the new price is strictly above its minimum amount.
     */
    @Override
    public final void onVipClick(int position) {
        // MyVipListConsumer reads this index back when the tier list reloads.
        reserved = position;
        selectedVipType = vipPriceList.get(position).getViptype();
        priceStr = vipPriceList.get(position).getRmb();
        price = Double.parseDouble(priceStr);
        useCoupon = hasCoupon && price > couponMinAmount;
        refreshPrice();
        updateBuyTips();
        // Rebinds every item after the selection changes.
        vipAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoginStateChanged() {

    }


    @Override
    public final void onRetry() {
        // Goes through the same hasCoupon check as a back press.
        queryVipRecord();
    }

    public final void queryVipRecord() {
        // A coupon holder returns without finishing; handleBack finishes such users on its own.
        if (hasCoupon) return;
        // Non-members send type "0", members their vipType.
        String type = "0";
        if (ToastHelper.isVip()) {
            type = vipType;
        }
        if (!TextUtils.isEmpty(userId)) {
            String time = createTime;
            Observable observable = ApiClient.getInstance().queryVipRecord(time, type);
            // CouponHandler receives the record and VipFinishOnErrorHandler any error; guests are
            // finished directly instead.
            Disposable observer = observable.subscribe(new CouponHandler(this), new VipFinishOnErrorHandler(this));
            orderDisposable = observer;
        } else {
            finish();
        }
    }
}
