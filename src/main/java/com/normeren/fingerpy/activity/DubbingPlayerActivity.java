/*
 * Lets the user browse speakers by category, play each one's sample and pick one as the speaker to
 * use. onCreate loads all categories once, and DubbingTabsConsumer receives them. selectTab swaps
 * zhuboList for the chosen category, preview plays a sample through the single MediaPlayer whose
 * callbacks are the Dubbing listeners, and useSelected stores the picked speaker in preferences
 * and returns RESULT_OK. Both adapters read the activity's lists and indexes directly, so each
 * change is followed by notifyDataSetChanged.
 */
package com.normeren.fingerpy.activity;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;

import java.util.ArrayList;
import java.util.List;

import app.callback.DubbingCompletionListener;
import app.callback.DubbingErrorConsumer;
import app.callback.DubbingPreparedListener;
import app.callback.DubbingTabsConsumer;
import io.reactivex.disposables.CompositeDisposable;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/** All speakers by category tab (DubbingTabsConsumer; the tab index is kept). */
public class DubbingPlayerActivity extends BaseActivity implements View.OnClickListener {

    public final List<QryTtsZhuboResponse.TtsZhuboAllListBean> tabList = new ArrayList<>();
    public final List<QryTtsZhuboResponse.TtsZhuboAllListBean.ZhuboListBean> zhuboList = new ArrayList<>();
    public TabAdapter tabAdapter;
    public ZhuboAdapter zhuboAdapter;
    /**
     * Last chosen category, read from preferences under "dubbingTabIndex" and rewritten by each
     * selectTab.
     */
    public int savedTabIndex;
    /**
     * Index in zhuboList of the speaker last previewed, or -1 when none is picked; useSelected
     * accepts only a valid index.
     */
    public int currentIndex = -1;
    public MediaPlayer mediaPlayer;

    public RecyclerView rvTabs;
    public RecyclerView rvZhubo;
    /**
     * Holds the speaker query so onDestroy can clear it before its callbacks reach a finished
     * activity.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dubbing_player);
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvUseZhubo).setOnClickListener(this);
        savedTabIndex = SpHelper.getInt(this, "dubbingTabIndex");
        rvTabs = findViewById(R.id.rvTabs);
        rvTabs.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabAdapter = new TabAdapter(this);
        rvTabs.setAdapter(tabAdapter);
        rvZhubo = findViewById(R.id.rvZhubo);
        rvZhubo.setLayoutManager(new LinearLayoutManager(this));
        zhuboAdapter = new ZhuboAdapter(this);
        rvZhubo.setAdapter(zhuboAdapter);

        // One player is reused for every preview; the prepared and completion listeners get this
        // activity.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mediaPlayer.setOnPreparedListener(new DubbingPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new DubbingCompletionListener(this));

        showLoading("加载中...");
        disposables.add(ApiClient.getInstance().queryTtsZhubo().subscribe(new DubbingTabsConsumer(this), new DubbingErrorConsumer(this)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvUseZhubo) {
            useSelected();
        }
    }

    /** Shows the speakers of tab index and keeps the index for the next visit. */
    public void selectTab(int index) {
        // An index outside the loaded categories is ignored, e.g. 3 when there are three
        // categories.
        if (index < 0 || index >= tabList.size()) {
            return;
        }
        // Stops the sample before the list it belongs to is replaced.
        stopPreview();
        tabAdapter.selectedPosition = index;
        tabAdapter.notifyDataSetChanged();
        savedTabIndex = index;
        SpHelper.putInt(this, "dubbingTabIndex", index);
        zhuboList.clear();
        // A category without a speaker list leaves zhuboList empty.
        List<QryTtsZhuboResponse.TtsZhuboAllListBean.ZhuboListBean> speakers = tabList.get(index).getZhuboList();
        if (speakers != null) {
            zhuboList.addAll(speakers);
        }
        // The selection is reset, so useSelected refuses until a speaker of the new category is
        // previewed.
        currentIndex = -1;
        zhuboAdapter.notifyDataSetChanged();
    }

    /** Plays the sample of speaker index (DubbingPreparedListener marks it playing). */
    public void preview(int index) {
        stopPreview();
        // currentIndex is set before the URL check, so a speaker without a sample can still be
        // picked; nothing plays for it.
        currentIndex = index;
        zhuboAdapter.notifyDataSetChanged();
        String url = zhuboList.get(index).getDemourl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // reset returns the player to the idle state, the only state that allows
            // setDataSource; prepareAsync then prepares off the main thread and the prepared
            // listener takes over.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad URL or player error is only printed, and currentIndex stays on this speaker.
            e.printStackTrace();
        }
    }

    public void stopPreview() {
        if (mediaPlayer != null) {
            // reset() also drops a preview still preparing, so its prepared callback never comes.
            mediaPlayer.reset();
        }
        // Clears the playing mark of every speaker in the current list; both callers refresh the
        // adapter afterwards.
        for (QryTtsZhuboResponse.TtsZhuboAllListBean.ZhuboListBean bean : zhuboList) {
            bean.setPlayStatus(0);
        }
    }

    /** Stores the chosen speaker the way SpeakerListConsumer stores the default one. */
    public void useSelected() {
        if (currentIndex < 0 || currentIndex >= zhuboList.size()) {
            ToastHelper.showToast("请先选择主播");
            return;
        }
        QryTtsZhuboResponse.TtsZhuboAllListBean.ZhuboListBean bean = zhuboList.get(currentIndex);
        SpHelper.putString(this, "speakerCode", bean.getSpeakercode());
        SpHelper.putString(this, "speakerHead", bean.getZbcover());
        SpHelper.putString(this, "speakerName", bean.getSpeakername());
        SpHelper.putString(this, "speakerInfo", new Gson().toJson(bean));
        SpHelper.putString(this, "zbid", bean.getZbid());
        // RESULT_OK tells the caller a new speaker is stored; leaving with the back button
        // finishes without it.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Subscriptions are cleared and the player released before super, and the field is nulled
        // so a later stopPreview skips it.
        disposables.clear();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    static final class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
        }
    }

    /** Category tabs; selectedPosition is highlighted. */
    public static final class TabAdapter extends RecyclerView.Adapter<TextHolder> {
        public int selectedPosition;
        private final DubbingPlayerActivity activity;

        public TabAdapter(DubbingPlayerActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_text, parent, false);
            // Each tab is as wide as its text and fills the list's height, which suits the
            // horizontal list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new TextHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(activity.tabList.get(position).getCatname());
            view.setTextColor(position == selectedPosition ? 0xFF3F7CFF : 0xFF333333);
            // The position is captured at bind time; every change notifies the whole list, which
            // rebinds it, so it stays current.
            final int index = position;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.selectTab(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return activity.tabList.size();
        }
    }

    /** Speakers of the selected tab; the previewed one is marked. */
    public static final class ZhuboAdapter extends RecyclerView.Adapter<TextHolder> {
        private final DubbingPlayerActivity activity;

        public ZhuboAdapter(DubbingPlayerActivity activity) {
            this.activity = activity;
        }

        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_text, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, int position) {
            QryTtsZhuboResponse.TtsZhuboAllListBean.ZhuboListBean bean = activity.zhuboList.get(position);
            TextView view = (TextView) holder.itemView;
            // playStatus 2 marks the sample now playing; stopPreview sets every speaker back to 0.
            String state = bean.getPlayStatus() == 2 ? "  播放中" : "";
            view.setText(bean.getSpeakername() + state);
            // The previewed speaker is highlighted even while its sample is still preparing or
            // after it failed.
            view.setTextColor(position == activity.currentIndex ? 0xFF3F7CFF : 0xFF333333);
            final int index = position;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.preview(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return activity.zhuboList.size();
        }
    }
}
