/*
 * Shows a chat-style page where the user raises a question about one order and exchanges messages
 * about it. initViews reads sensitive-text settings from SpHelper, parses the order JSON passed in
 * the intent into the shop header, builds the message list with a header holding a two-column
 * question grid, requests the message history, and one second later appends a default reply. Typed
 * text is appended locally at once, then either submitted through submitRefund or passed to
 * questionViewModel.checkSensitiveText, depending on the stored flags. Picked images are
 * compressed with Luban into uploadPath, and results from the three view models arrive through the
 * LiveData observers registered in initViewModel.
 */
package com.normeren.fingerpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ResultCallbacks;
import app.callback.OrderDoubtImageCallback;
import app.callback.OrderDoubtItemListener;
import app.callback.OrderDoubtObserver;
import app.callback.OrderDoubtKeyboardListener;
import app.callback.OrderDoubtResultObserver;
import app.callback.OrderDoubtTagClickHandler;
import app.callback.ResponseCallback;
import app.callback.StorageClickListener;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.adapter.OrderDoubtAdapter;
import com.normeren.fingerpy.adapter.QuestionAdapter;
import com.normeren.fingerpy.basenew.BaseActivity;
import com.normeren.fingerpy.bean.BillCashResponse;
import com.normeren.fingerpy.bean.RefundMsgResponse;
import com.normeren.fingerpy.bean.ReportResponse;
import com.normeren.fingerpy.bean.ReportTagBean;
import com.normeren.fingerpy.bean.SensitiveConfigBean;
import com.normeren.fingerpy.widget.PrinterEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import common.TimeUtils;

import databinding.ActivityOrderDoubtBinding;

import top.zibin.luban.Luban;

import dialog.AlbumDialogFragment;
import dialogs.PhoneDialogFragment;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.uber.autodispose.ObservableSubscribeProxy;

import util.ActivityListenerHelper;
import util.FileUtils;
import util.SpHelper;
import util.UriUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import viewmodel.OrderDoubtViewModel;
import viewmodel.QuestionViewModel;
import viewmodel.RefundMsgListObserver;
import viewmodel.RefundMsgViewModel;
import viewmodel.RetrofitClient;
import viewmodel.RxUtils;
import viewmodel.SendMsgObserver;

/**
 * Both the album icon and the send text view use this activity as their click listener, so onClick
 * tells them apart by view ID.
 */
public class OrderDoubtActivity extends BaseActivity implements View.OnClickListener {

    public View headerView;
    public RecyclerView questionRecyclerView;
    public LinearLayout submitLayout;
    public QuestionAdapter questionAdapter;
    public OrderDoubtAdapter orderDoubtAdapter;
    public List<ReportTagBean> reportTags = new ArrayList<>();
    public List<RefundMsgResponse> refundMsgs = new ArrayList<>();
    public OrderDoubtViewModel orderDoubtViewModel;
    public RefundMsgViewModel refundViewModel;
    public QuestionViewModel questionViewModel;
    public String phoneNum;
    public String billCashStr;
    public BillCashResponse.BillCashBean billCashBean;
    public String crgId;
    public ReportResponse reportResponse;
    /**
     * The sensitive-check fields are filled in initViews only when SpHelper returns a check bean;
     * otherwise they stay null, "1".equals fails for them in onClick, and text is submitted
     * without a check.
     */
    public String sensitiveType;
    public SensitiveConfigBean.SensitiveCheckBean sensitiveCheckBean;
    public String isOpenThirdCheck = "";
    /**
     * Upper limit compared in onClick with the count stored under txt_write_sensitive_count.
     */
    public int thirdCheckCount;
    public String examineStatus;
    public String noExamineStatus;
    public SensitiveConfigBean.SensitiveCheckBean examineCheckBean;
    public String shopExamineStatus;
    public String shopNoExamineStatus;
    /**
     * Holds the last non-empty text taken from etContent in onClick.
     */
    public String inputText = "";
    /**
     * Target directory for compressed images; onActivityResult creates it if it does not exist
     * yet.
     */
    public String uploadPath = FileUtils.DEFAULT_DIR;
    public boolean isLoading;
    public String title;
    public String uploadedPictureUrl = "";

    @Override
    public final ViewBinding getViewBinding() {
        // Inflates the layout without a parent and checks each required child in turn, returning
        // the binding only if every one is found.
        View view = getLayoutInflater().inflate(2131427369, null, false);
        // id is updated before each lookup, so if a view is missing the exception names the first
        // missing one rather than a later one.
        int id = 2131230919;
        PrinterEditText etContent = (PrinterEditText) view.findViewById(2131230919);
        if (etContent != null) {
            id = 2131230998;
            ImageView ivAlbum = (ImageView) view.findViewById(2131230998);
            if (ivAlbum != null) {
                id = 2131231007;
                ImageView ivShopIcon = (ImageView) view.findViewById(2131231007);
                if (ivShopIcon != null) {
                    id = 2131231054;
                    // This view must exist for the binding to be built, but it is not passed to
                    // the binding constructor.
                    if (view.findViewById(2131231054) != null) {
                        id = 2131231075;
                        LinearLayout layoutInput = (LinearLayout) view.findViewById(2131231075);
                        if (layoutInput != null) {
                            id = 2131231205;
                            RecyclerView rvMessage = (RecyclerView) view.findViewById(2131231205);
                            if (rvMessage != null) {
                                id = 2131231387;
                                TextView tvShopName = (TextView) view.findViewById(2131231387);
                                if (tvShopName != null) {
                                    id = 2131231449;
                                    TextView tvAmount = (TextView) view.findViewById(2131231449);
                                    if (tvAmount != null) {
                                        id = 2131231467;
                                        TextView tvSend = (TextView) view.findViewById(2131231467);
                                        if (tvSend != null) {
                                            // The inflated root is cast to LinearLayout, so the
                                            // layout's root element must be one.
                                            return new ActivityOrderDoubtBinding((LinearLayout) view, etContent,
                                                    ivAlbum, ivShopIcon, layoutInput, rvMessage, tvShopName,
                                                    tvAmount, tvSend);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews() {
        setTitleText("对订单有疑惑");

        // The sensitive-check settings come from SpHelper, so they reflect whatever was saved
        // earlier rather than anything fetched on this screen.
        sensitiveType = SpHelper.getSensitiveType(context);
        sensitiveCheckBean = SpHelper.getTextSensitiveCheck(context);
        if (sensitiveCheckBean != null) {
            isOpenThirdCheck = sensitiveCheckBean.getIsopenthirdcheck();
            thirdCheckCount = sensitiveCheckBean.getThirdcheckcount();
            examineStatus = sensitiveCheckBean.getIsexaminestatus();
            noExamineStatus = sensitiveCheckBean.getIsnoexaminestatus();
        }
        examineCheckBean = SpHelper.getExamineSensitiveCheck(context);
        if (examineCheckBean != null) {
            shopExamineStatus = examineCheckBean.getIsexaminestatus();
            shopNoExamineStatus = examineCheckBean.getIsnoexaminestatus();
        }
        Intent intent = getIntent();
        billCashStr = intent.getStringExtra("billCashStr");
        // If the extra is absent or empty, billCashBean and crgId stay null, the shop header keeps
        // its layout defaults, and the later requests put a null crgid into their maps.
        if (!TextUtils.isEmpty(billCashStr)) {
            Gson gson = new Gson();
            billCashBean = gson.fromJson(billCashStr, BillCashResponse.BillCashBean.class);
            crgId = billCashBean.getCrgid();
            // The same drawable serves as placeholder and error image; the icon is cropped to a
            // circle and only the transformed resource is cached on disk.
            Glide.with(context)
                    .load(billCashBean.getShicon())
                    .placeholder(2131165379)
                    .error(2131165379)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(((ActivityOrderDoubtBinding) binding).ivShopIcon);
            String shopName = billCashBean.getShname();
            ((ActivityOrderDoubtBinding) binding).tvShopName.setText(TextUtils.isEmpty(shopName) ? getString(2131689535) : shopName);
            ((ActivityOrderDoubtBinding) binding).tvAmount.setText("¥" + billCashBean.getRmb());
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        ((ActivityOrderDoubtBinding) binding).rvMessage.setLayoutManager(layoutManager);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against rvMessage with attachToRoot false gives the header layout params
        // suited to the list without adding it; the adapter places it as the header.
        headerView = inflater.inflate(2131427526, ((ActivityOrderDoubtBinding) binding).rvMessage, false);
        questionRecyclerView = headerView.findViewById(R.id.questionRecyclerView);
        submitLayout = headerView.findViewById(R.id.submitLayout);
        // The question tags are laid out two per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        questionRecyclerView.setLayoutManager(gridLayoutManager);
        questionAdapter = new QuestionAdapter();
        questionRecyclerView.setAdapter(questionAdapter);

        // The message adapter is built on refundMsgs, the same list that addDefaultRefundMsg and
        // addRefundMsg append to.
        orderDoubtAdapter = new OrderDoubtAdapter(refundMsgs);
        orderDoubtAdapter.setHeaderView(headerView);
        ((ActivityOrderDoubtBinding) binding).rvMessage.setAdapter(orderDoubtAdapter);

        // Uses orderDoubtViewModel, so initViewModel must have run before initViews.
        orderDoubtViewModel.requestData(this);

        // Load the message history of this order
        HashMap<String, Object> map = new HashMap<>();
        map.put("crgid", crgId);
        // The history request runs on the IO scheduler, is decoded by MESSAGES_DECODER, and hands
        // results on the main thread to RefundMsgListObserver, which reports into refundViewModel;
        // the subscription is bound to this activity through RxUtils.autoDispose.
        Observable observable = RetrofitClient.getApi().getRefundMsgs(map).map(ResultCallbacks.MESSAGES_DECODER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        RefundMsgListObserver observer = new RefundMsgListObserver(refundViewModel, refundViewModel);
        ((ObservableSubscribeProxy) observable.as(RxUtils.autoDispose(this))).subscribe(observer);

        // A Handler created here uses the main looper, so the default reply is appended on the UI
        // thread after 1000 ms, independent of when the history request completes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                addDefaultRefundMsg();
            }
        }, 1000L);
    }

    @Override
    public final void setListeners() {
        ActivityListenerHelper.register(this, new OrderDoubtKeyboardListener(this));
        ((ActivityOrderDoubtBinding) binding).etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send view is visible only while the input holds at least one character, so
                // clearing the text also hides it.
                if (s.length() > 0) {
                    ((ActivityOrderDoubtBinding) binding).tvSend.setVisibility(View.VISIBLE);
                } else {
                    ((ActivityOrderDoubtBinding) binding).tvSend.setVisibility(View.GONE);
                }
            }
        });
        // These listeners use questionAdapter, orderDoubtAdapter and submitLayout, which initViews
        // creates, so initViews must run first.
        questionAdapter.setOnItemClickListener(new OrderDoubtTagClickHandler(this, 0));
        orderDoubtAdapter.setOnItemChildClickListener(new OrderDoubtItemListener(this, 0));
        submitLayout.setOnClickListener(new StorageClickListener(this, 1));
        ((ActivityOrderDoubtBinding) binding).ivAlbum.setOnClickListener(this);
        ((ActivityOrderDoubtBinding) binding).tvSend.setOnClickListener(this);

    }

    @Override
    public final void initViewModel() {
        // NewInstanceFactory builds each view model through its no-argument constructor; the
        // provider keeps one instance per class for this activity.
        orderDoubtViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(OrderDoubtViewModel.class);
        refundViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(RefundMsgViewModel.class);
        questionViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(QuestionViewModel.class);

        // Observers are bound to this activity as lifecycle owner, so they receive values only
        // while it is active and are removed when it is destroyed.
        orderDoubtViewModel.dataLiveData.observe(this, new OrderDoubtTagClickHandler(this, 1));
        refundViewModel.dataLiveData.observe(this, new OrderDoubtItemListener(this, 1));
        refundViewModel.sendLiveData.observe(this, new OrderDoubtObserver(this, 0));
        refundViewModel.uploadLiveData.observe(this, new OrderDoubtResultObserver(this, 0));
        refundViewModel.picExamineLiveData.observe(this, new OrderDoubtTagClickHandler(this, 2));
        refundViewModel.errorLiveData.observe(this, new OrderDoubtItemListener(this, 2));
        refundViewModel.statusLiveData.observe(this, new OrderDoubtObserver(this, 1));
        questionViewModel.dataLiveData.observe(this, new OrderDoubtResultObserver(this, 1));
        questionViewModel.errorLiveData.observe(this, new OrderDoubtTagClickHandler(this, 3));
        questionViewModel.statusLiveData.observe(this, new OrderDoubtItemListener(this, 3));

    }

    public final void addDefaultRefundMsg() {
        String formattedTime = TimeUtils.getCurrentTime();
        // Builds a message whose first two fields are "1", unlike the "2" that addRefundMsg uses,
        // with no tag ID or name and the current time.
        RefundMsgResponse refundMsg = new RefundMsgResponse("1", "1", "已成功收到您的反馈，官方人员会认真排查，请保障联系畅通～", "", "", formattedTime);
        refundMsgs.add(refundMsg);
        orderDoubtAdapter.setNewData(refundMsgs);
        // With the header at adapter position 0, the last of n messages sits at position n; for
        // example, three messages put the newest at position 3.
        scrollToPosition(refundMsgs.size());
    }

    /**
     * Appends the user's message locally with the given type and tag, refreshes the list, scrolls
     * to it and clears the input, which through the TextWatcher also hides the send view.
     */
    public final void addRefundMsg(String msgType, String content, String stagid, String stagname) {
        String formattedTime = TimeUtils.getCurrentTime();
        RefundMsgResponse refundMsg = new RefundMsgResponse("2", msgType, content, stagid, stagname, formattedTime);
        refundMsgs.add(refundMsg);
        orderDoubtAdapter.notifyDataSetChanged();
        scrollToPosition(refundMsgs.size());
        ((ActivityOrderDoubtBinding) binding).etContent.setText("");
    }

    /**
     * Sends one message for the current crgId; the response goes through DATA_PARSER and reaches
     * refundViewModel via SendMsgObserver, while the local list is updated separately by
     * addRefundMsg.
     */
    public final void submitRefund(String msgtype, String content, String stagid, String stagname) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("crgid", crgId);
        map.put("msgtype", msgtype);
        map.put("content", content);
        map.put("stagid", stagid);
        map.put("stagname", stagname);
        Observable observable = RetrofitClient.getApi().sendRefundMsg(map).map(ResponseCallback.DATA_PARSER)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        SendMsgObserver observer = new SendMsgObserver(refundViewModel, refundViewModel);
        ((ObservableSubscribeProxy) observable.as(RxUtils.autoDispose(this))).subscribe(observer);
    }

    /**
     * Passes phoneNum under the key phoneNum to the dialog, whatever value the field holds at that
     * moment.
     */
    public final void showPhoneDialog() {
        PhoneDialogFragment phoneDialogFragment = new PhoneDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phoneNum);
        phoneDialogFragment.setArguments(bundle);
        phoneDialogFragment.show(getSupportFragmentManager(), "PhoneDialogFragment");
    }

    public final void scrollToPosition(int position) {
        ((ActivityOrderDoubtBinding) binding).rvMessage.scrollToPosition(position);
    }

    /**
     * The title ("write" or "pic") is not shown: the sensitive-content dialog has one fixed text.
     */
    public final void showSensitivesDialog(String title) {
        SensitivesDialog sensitivesDialog = new SensitivesDialog(this);
        sensitivesDialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image picks returned with request code 901 or 902 and a non-null Intent are
        // handled; the result code is not consulted.
        if ((requestCode == 901 || requestCode == 902)
                && data != null) {
            Uri uri = data.getData();
            // If the URI cannot be resolved to a file path, nothing is compressed or uploaded.
            String pathName = UriUtils.getPath(OrderDoubtActivity.this, uri);
            if (!TextUtils.isEmpty(pathName)) {
                // The directory is created first because Luban writes its output into uploadPath.
                if (!FileUtils.exists(uploadPath)) {
                    FileUtils.createDir(uploadPath);
                }
                // Luban compresses the picked file into uploadPath and reports success or failure
                // to OrderDoubtImageCallback; files smaller than the ignoreBy threshold are left
                // uncompressed.
                Luban.with(OrderDoubtActivity.this)
                        .load(new File(pathName))
                        .ignoreBy(4096)
                        .setTargetDir(uploadPath)
                        .setCompressListener(new OrderDoubtImageCallback(this))
                        .launch();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Opens the album chooser with an empty argument bundle; its selection is handled by
        // OrderDoubtObserver.
        if (viewId == R.id.ivAlbum) {
            AlbumDialogFragment picDialogFragment = new AlbumDialogFragment();
            Bundle picBundle = new Bundle();
            picDialogFragment.setArguments(picBundle);
            picDialogFragment.setOnAlbumClickListener(new OrderDoubtObserver(this, 2));
            picDialogFragment.show(getSupportFragmentManager(), "AlbumDialogFragment");
        } else if (viewId == R.id.tv_submit) {
            // The text is read once here and reused for the local message and for whichever check
            // or submit follows.
            inputText = ((ActivityOrderDoubtBinding) binding).etContent.getText().toString();
            // Empty input returns early, so no message is added and no request is made.
            if (TextUtils.isEmpty(inputText)) {
                return;
            }
            // The message appears in the list before any check or submit runs, so it is shown
            // regardless of how the check ends.
            addRefundMsg("1", inputText, "", "");
            // When sensitiveType is "1", examineStatus decides between a check with arguments
            // "1","1" and a direct submit; any other type uses noExamineStatus instead.
            if ("1".equals(sensitiveType)) {
                if ("1".equals(examineStatus)) {
                    questionViewModel.checkSensitiveText(this, inputText, "1", "1");
                } else {
                    submitRefund("1", inputText, "", "");
                }
            } else {
                if ("1".equals(noExamineStatus)) {
                    // Reads the stored count of earlier sensitive-text hits for comparison with
                    // thirdCheckCount.
                    int count = SpHelper.getInt(context, "txt_write_sensitive_count");
                    // For example, with thirdCheckCount 3 and isOpenThirdCheck "0", a count of 4
                    // checks with "0","0", while a count of 3, or any other isOpenThirdCheck
                    // value, checks with "0","1".
                    if ("0".equals(isOpenThirdCheck) && count > thirdCheckCount) {
                        questionViewModel.checkSensitiveText(this, inputText, "0", "0");
                    } else {
                        questionViewModel.checkSensitiveText(this, inputText, "0", "1");
                    }
                } else {
                    submitRefund("1", inputText, "", "");
                }
            }
        }
    }

}
