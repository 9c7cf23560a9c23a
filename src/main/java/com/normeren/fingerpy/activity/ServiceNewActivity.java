/*
 * A one-field chat with customer service. ServiceInputWatcher is given this activity and watches
 * the input field, and send posts the inputText field with type "2". The reply is parsed into
 * ResultV2 holding a list of ServiceMessageBean. On success the shared messages list is emptied
 * and refilled with each bean's content, the adapter is refreshed, and the input field is cleared.
 * A reply without a model only shows its rd message. Each request is held in a CompositeDisposable
 * that onDestroy clears.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.ServiceMessageBean;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.ServiceInputWatcher;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import network.ServiceErrorConsumer;
import network.ServiceMessageResultParser;
import util.ToastHelper;

/** Customer service chat: the input is kept in inputText and sent through customerService. */
public class ServiceNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Starts as "" so that send can call trim on it before anything has been typed.
     */
    public String inputText = "";
    public EditText etInput;
    public RecyclerView rvMessages;
    /**
     * The adapter holds this same list instance, so any change here needs a notify call on the
     * adapter before it shows.
     */
    public final List<String> messages = new ArrayList<>();
    public MessageAdapter messageAdapter;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_new);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSend).setOnClickListener(this);
        etInput = findViewById(R.id.etInput);
        etInput.addTextChangedListener(new ServiceInputWatcher(this));
        rvMessages = findViewById(R.id.rvMessages);
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapter(messages);
        rvMessages.setAdapter(messageAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvSend) {
            send();
        }
    }

    public void send() {
        // Empty and whitespace-only input sends nothing. Otherwise the untrimmed text is sent as
        // it stands.
        if (TextUtils.isEmpty(inputText.trim())) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "2");
        params.put("content", inputText);
        ApiClient apiClient = ApiClient.getInstance();
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // the list and the views are touched.
        disposables.add(apiClient.apiService.customerService(apiClient.createBody(params))
                .map(new ServiceMessageResultParser(apiClient, new Gson()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultV2<List<ServiceMessageBean>>>() {
                    @Override
                    public void accept(ResultV2<List<ServiceMessageBean>> result) {
                        // A null model shows the server's rd message as a toast, and the input is
                        // left as it was so it can be sent again.
                        if (result.getModel() == null) {
                            ToastHelper.showToast(result.getRd());
                            return;
                        }
                        // The list is replaced rather than appended to, so after a reply it holds
                        // exactly the returned messages, in their order.
                        messages.clear();
                        for (ServiceMessageBean bean : result.getModel()) {
                            messages.add(bean.getContent());
                        }
                        messageAdapter.notifyDataSetChanged();
                        // The input is cleared only after a successful reply.
                        etInput.setText("");
                    }
                }, new ServiceErrorConsumer()));
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    /** One text row per message. */
    public static final class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        /**
         * Keeps the caller's list itself, not a copy, which is why the activity's changes to
         * messages show after a notify call.
         */
        private final List<String> items;

        public MessageAdapter(List<String> items) {
            this.items = items;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view is inflated without attaching it to the parent. onBindViewHolder casts
            // itemView to TextView, so the root of item_screens_text must be a TextView.
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            // The row count is read from the shared list each time, so it follows the latest
            // reply.
            return items.size();
        }

        public static final class Holder extends RecyclerView.ViewHolder {
            public Holder(View itemView) {
                super(itemView);
            }
        }
    }
}
