/*
 * Holds the synthesis screen: a text box whose content is restored from "cacheMakeText", a
 * horizontal list of speakers read from cached JSON, speed and intonation bars, an uploaded
 * background-music track and a button that sends it all to syncTts. Speaker choice is kept in
 * SpHelper keys ("speakerCode", "zbid" and others), which the list reads when highlighting and
 * make reads when building the request. Three MediaPlayers keep their own state: ttsPlayer plays
 * speaker demos, mediaPlayer plays the music with the isPlaying/hasStarted flags, and resultPlayer
 * plays the made audio. Network work is held in disposables and makeDisposable, and the two make
 * executors live only from make until finishMake or onDestroyView.
 */
package com.normeren.fingerpy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.activity.DubbingPlayerActivity;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.event.PubEventBus;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.bean.v2model.SyncTtsResponse;
import com.normeren.fingerpy.dialog.CustomProgressDialog;
import com.normeren.fingerpy.dialog.RemindDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.DispatchCallback;
import app.callback.MultiCallback;
import app.listeners.CouponErrorConsumer;
import app.listeners.CouponResponseConsumer;
import app.listeners.IntonationSeekListener;
import app.listeners.MakeCancelListener;
import app.listeners.MediaStartListener;
import app.listeners.MakeInputWatcher;
import app.listeners.MakeSpeedSeekListener;
import app.listeners.MediaCompletionListener;
import app.listeners.MediaPreparedListener;
import app.listeners.RemindDialogListener;
import app.listeners.TtsCompletionListener;
import app.listeners.TtsPreparedListener;
import app.popup.WriteTextPopup;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingHelper;
import network.ApiClient;
import network.SyncErrorConsumer;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import util.SpHelper;
import util.TimeCountDown;
import util.ToastHelper;
import util.UriUtils;

/** The make tab: text in (up to 20000 characters, draft cached), speaker, speed and intonation, background music. */
public class MakeFragment extends Fragment implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell the music picker from the speaker screen.
     */
    public static final int PICK_MUSIC = 903;
    public static final int PICK_SPEAKER = 904;

    // coupon banner
    public View relativeNewUserCoupon;
    public TextView tvCouponType;
    public TextView tvCouponMoney;
    public TextView tvTimeDay;
    public TextView tvTimeHour;
    public TextView tvTimeMin;
    public TextView tvTimeSec;
    /**
     * Cancelled and cleared in onDestroyView.
     */
    public TimeCountDown couponTimer;

    // text
    public EditText etInput;
    public View tvAiCreate;
    public TextView tvTextNumber;

    // voice
    public TextView tvSpeed;
    public TextView tvIntonation;
    public SeekBar seekSpeed;
    public SeekBar seekIntonation;
    public RecyclerView rvZhubo;
    public List<QryTtsZhuboResponse.DefaultTtszhuboListBean> zhuboList = new ArrayList<>();
    public ZhuboAdapter zhuboAdapter;
    /**
     * Index of the speaker last chosen through selectSpeaker.
     */
    public int playingIndex;
    public MediaPlayer ttsPlayer;

    // background music
    public TextView tvBgMusic;
    public TextView tvPlayMusic;
    public String bgMusicPath;
    public String bgMusicName;
    public MediaPlayer mediaPlayer;
    /**
     * isPlaying mirrors the music player; hasStarted means the current track is prepared, so
     * toggleMusic resumes instead of loading it again.
     */
    public boolean isPlaying;
    public boolean hasStarted;

    // make
    public ExecutorService makeExecutor;
    /**
     * Both are created fresh by make and handed to syncTts as schedulers; shutdownExecutors ends
     * them.
     */
    public ExecutorService audioExecutor;
    public Disposable makeDisposable;
    public CustomProgressDialog makeDialog;
    /**
     * URL of the last successful synthesis, which playResult plays.
     */
    public String voiceUrl;
    public MediaPlayer resultPlayer;

    /**
     * Cleared, not disposed, in onDestroyView, so the same final container can take subscriptions
     * again when the view is recreated.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_make, container, false);
        relativeNewUserCoupon = view.findViewById(R.id.relativeNewUserCoupon);
        tvCouponType = view.findViewById(R.id.tvCouponType);
        tvCouponMoney = view.findViewById(R.id.tvCouponMoney);
        tvTimeDay = view.findViewById(R.id.tvTimeDay);
        tvTimeHour = view.findViewById(R.id.tvTimeHour);
        tvTimeMin = view.findViewById(R.id.tvTimeMin);
        tvTimeSec = view.findViewById(R.id.tvTimeSec);
        etInput = view.findViewById(R.id.etInput);
        tvAiCreate = view.findViewById(R.id.tvAiCreate);
        tvTextNumber = view.findViewById(R.id.tvTextNumber);
        tvSpeed = view.findViewById(R.id.tvSpeed);
        tvIntonation = view.findViewById(R.id.tvIntonation);
        seekSpeed = view.findViewById(R.id.seekSpeed);
        seekIntonation = view.findViewById(R.id.seekIntonation);
        rvZhubo = view.findViewById(R.id.rvZhubo);
        tvBgMusic = view.findViewById(R.id.tvBgMusic);
        tvPlayMusic = view.findViewById(R.id.tvPlayMusic);

        // The watcher is attached before the draft is restored, so it also receives the restored
        // text.
        etInput.addTextChangedListener(new MakeInputWatcher(this));
        etInput.setText(SpHelper.getString(BaseApplication.appContext, "cacheMakeText", ""));
        seekSpeed.setOnSeekBarChangeListener(new MakeSpeedSeekListener(this));
        seekIntonation.setOnSeekBarChangeListener(new IntonationSeekListener(this));
        tvAiCreate.setOnClickListener(this);
        view.findViewById(R.id.tvWrite).setOnClickListener(this);
        view.findViewById(R.id.tvMoreZhubo).setOnClickListener(this);
        view.findViewById(R.id.tvPickMusic).setOnClickListener(this);
        tvPlayMusic.setOnClickListener(this);
        view.findViewById(R.id.tvMake).setOnClickListener(this);
        view.findViewById(R.id.tvPlayResult).setOnClickListener(this);

        // Horizontal list; each item is sized to its own text by ZhuboAdapter.
        rvZhubo.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        zhuboAdapter = new ZhuboAdapter(this);
        rvZhubo.setAdapter(zhuboAdapter);
        loadSpeakers();
        // Queried once here; the sticky query_coupon / close_home_coupon events refresh or hide it later.
        loadCoupon();

        // The players exist only once onCreateView returns; selectSpeaker and toggleMusic use them
        // only from clicks, which come after that.
        ttsPlayer = new MediaPlayer();
        ttsPlayer.setOnPreparedListener(new TtsPreparedListener(this));
        ttsPlayer.setOnCompletionListener(new TtsCompletionListener(this));
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPreparedListener(this));
        mediaPlayer.setOnCompletionListener(new MediaCompletionListener(this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers the latest sticky PubEventBus straight away, so an event posted
        // while the fragment was stopped still arrives; nothing here removes it, so the same event
        // arrives again on each later onStart.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop means no event reaches the views while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /** Login posts query_coupon, a paid VIP order close_home_coupon. */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(PubEventBus event) {
        if ("query_coupon".equals(event.getEvent())) {
            loadCoupon();
        } else if ("close_home_coupon".equals(event.getEvent())) {
            relativeNewUserCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAiCreate) {
            RemindDialog dialog = new RemindDialog(requireActivity());
            dialog.title = "提示";
            dialog.message = "确定清空输入的文字吗？";
            // The listener receives both the fragment and the dialog, so it can act on the text
            // box and close the dialog.
            dialog.setOnClickBottomListener(new RemindDialogListener(this, dialog));
            dialog.show();
        } else if (id == R.id.tvWrite) {
            new WriteTextPopup(requireActivity(), etInput).show();
        } else if (id == R.id.tvMoreZhubo) {
            startActivityForResult(new Intent(getActivity(), DubbingPlayerActivity.class), PICK_SPEAKER);
        } else if (id == R.id.tvPickMusic) {
            // Any audio content is accepted; the chosen Uri comes back in onActivityResult under
            // PICK_MUSIC.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            startActivityForResult(intent, PICK_MUSIC);
        } else if (id == R.id.tvPlayMusic) {
            toggleMusic();
        } else if (id == R.id.tvMake) {
            make();
        } else if (id == R.id.tvPlayResult) {
            playResult();
        }
    }

    /** The new-user coupon banner of a logged-in user (CouponResponseConsumer). */
    public void loadCoupon() {
        // With no stored userId the banner is hidden and no request is sent.
        if (TextUtils.isEmpty(SpHelper.getString(BaseApplication.appContext, "userId", ""))) {
            relativeNewUserCoupon.setVisibility(View.GONE);
            return;
        }
        // The subscription sits in disposables, so leaving the view drops any answer that has not
        // arrived yet.
        disposables.add(ApiClient.getInstance().queryCoupons().subscribe(new CouponResponseConsumer(this), new CouponErrorConsumer(this)));
    }

    /** The cached default speakers, with the stored speaker selected. */
    public void loadSpeakers() {
        // The list is rebuilt from the cache each time; an empty cache, or JSON that yields null,
        // leaves it empty. The highlight comes from ZhuboAdapter comparing each item with the
        // stored "speakerCode" while binding.
        zhuboList.clear();
        String cached = SpHelper.getString(BaseApplication.appContext, "speakerDefaultList", "");
        if (!TextUtils.isEmpty(cached)) {
            List<QryTtsZhuboResponse.DefaultTtszhuboListBean> list = new Gson().fromJson(cached,
                    new TypeToken<ArrayList<QryTtsZhuboResponse.DefaultTtszhuboListBean>>() {
                    }.getType());
            if (list != null) {
                zhuboList.addAll(list);
            }
        }
        zhuboAdapter.notifyDataSetChanged();
    }

    /** Selects and previews speaker index (TtsPreparedListener marks it playing). */
    public void selectSpeaker(int index) {
        // index must be a valid position in zhuboList. The choice is saved to SpHelper before
        // anything plays, so the highlight and make use it even when the demo cannot load.
        QryTtsZhuboResponse.DefaultTtszhuboListBean bean = zhuboList.get(index);
        SpHelper.putString(BaseApplication.appContext, "speakerCode", bean.getSpeakercode());
        SpHelper.putString(BaseApplication.appContext, "speakerHead", bean.getZbcover());
        SpHelper.putString(BaseApplication.appContext, "speakerName", bean.getSpeakername());
        SpHelper.putString(BaseApplication.appContext, "speakerInfo", new Gson().toJson(bean));
        SpHelper.putString(BaseApplication.appContext, "zbid", bean.getZbid());
        // Every item's play mark is cleared; the preview mark is set again only once the demo is
        // prepared.
        for (QryTtsZhuboResponse.DefaultTtszhuboListBean item : zhuboList) {
            item.setPlayStatus(0);
        }
        playingIndex = index;
        zhuboAdapter.notifyDataSetChanged();
        // A speaker without a demo URL is selected without a preview.
        if (TextUtils.isEmpty(bean.getDemourl())) {
            return;
        }
        try {
            // reset returns the player to its idle state, the only state in which setDataSource is
            // allowed, whatever the previous demo left behind; load failures are only logged.
            ttsPlayer.reset();
            ttsPlayer.setDataSource(bean.getDemourl());
            ttsPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Uploads the picked music file; DispatchCallback sets the returned URL. */
    public void uploadMusic(String path) {
        // The loading indicator is shown here; the two callbacks then handle the upload's result
        // and error.
        LoadingHelper.show(getContext(), "正在上传");
        disposables.add(ApiClient.getService().uploadFile(path).subscribe(new DispatchCallback(this, 0), new MultiCallback(this, 9)));
    }

    public void setBgMusic(String url, String name) {
        bgMusicPath = url;
        // The name falls back to "本地音乐" when empty.
        bgMusicName = TextUtils.isEmpty(name) ? "本地音乐" : name;
        tvBgMusic.setText(bgMusicName);
        // Clearing both flags makes the next toggleMusic load the new track from the start instead
        // of resuming the old one.
        isPlaying = false;
        hasStarted = false;
        setPlayState(0);
    }

    public void toggleMusic() {
        // Three cases, in order: playing pauses; prepared and paused resumes; otherwise the track
        // is loaded. For example, the first tap loads it, onMusicPrepared sets hasStarted, a
        // second tap pauses it and a third resumes it without loading again.
        if (TextUtils.isEmpty(bgMusicPath)) {
            ToastHelper.showToast("请先选择背景音乐");
            return;
        }
        if (isPlaying) {
            mediaPlayer.pause();
            isPlaying = false;
            setPlayState(0);
            return;
        }
        if (hasStarted) {
            mediaPlayer.start();
            isPlaying = true;
            setPlayState(2);
            return;
        }
        try {
            // reset is needed before setDataSource on a player that has held an earlier track; the
            // player state is updated in onMusicPrepared, not here.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(bgMusicPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The music player is prepared (MediaPreparedListener has started it when it should). */
    public void onMusicPrepared() {
        // Marks the track as loaded so toggleMusic will resume it; the flag and the button text
        // follow what the player actually reports.
        hasStarted = true;
        isPlaying = mediaPlayer.isPlaying();
        setPlayState(isPlaying ? 2 : 0);
    }

    /** 0 idle, 2 playing. */
    public void setPlayState(int state) {
        // Any state other than 2 shows "试听"; the null check allows calls before the view is bound.
        if (tvPlayMusic != null) {
            tvPlayMusic.setText(state == 2 ? "暂停" : "试听");
        }
    }

    /** Synthesizes the text with the stored speaker, speed and intonation under a progress dialog. */
    public void make() {
        String text = etInput.getText().toString();
        // Whitespace-only text counts as empty, but the text is sent untrimmed.
        if (TextUtils.isEmpty(text.trim())) {
            ToastHelper.showToast("请输入要合成的文字");
            return;
        }
        // The login check comes after the text check, so empty text is reported even when logged
        // out.
        if (TextUtils.isEmpty(SpHelper.getString(BaseApplication.appContext, "userId", ""))) {
            ToastHelper.showToast("请先登录");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("text", text);
        params.put("speakercode", SpHelper.getString(BaseApplication.appContext, "speakerCode", ""));
        params.put("zbid", SpHelper.getString(BaseApplication.appContext, "zbid", ""));
        // The bars are offset by 100, so progress 100 sends 0, 150 sends 50 and 40 sends -60.
        params.put("speed", seekSpeed.getProgress() - 100);
        params.put("intonation", seekIntonation.getProgress() - 100);
        // With no music chosen an empty string is sent rather than null.
        params.put("bgmusicurl", bgMusicPath == null ? "" : bgMusicPath);
        // Two fresh single-thread executors are made on each call and become the schedulers
        // syncTts runs on; finishMake and onDestroyView shut them down.
        makeExecutor = Executors.newSingleThreadExecutor();
        audioExecutor = Executors.newSingleThreadExecutor();
        makeDialog = new CustomProgressDialog(requireActivity(), "正在合成...");
        makeDialog.setCancelable(true);
        // Cancelling the progress dialog goes to MakeCancelListener, which gets the fragment and
        // calls back into it.
        makeDialog.setOnCancelListener(new MakeCancelListener(this));
        makeDialog.show();
        // doOnError runs SyncErrorConsumer on a failure before the error consumer below is called.
        makeDisposable = ApiClient.getInstance().syncTts(params, Schedulers.from(makeExecutor), Schedulers.from(audioExecutor))
                .doOnError(new SyncErrorConsumer())
                .subscribe(new Consumer<ResultV2<SyncTtsResponse>>() {
                    @Override
                    public void accept(ResultV2<SyncTtsResponse> result) {
                        // The dialog and executors are finished first, so they end whatever the
                        // answer is.
                        finishMake();
                        // Success needs both rc 0 and a model; anything else shows rd, or a
                        // default text when rd is empty.
                        if (result.getRc() == 0 && result.getModel() != null) {
                            voiceUrl = result.getModel().getVoiceurl();
                            // The play button appears only after a successful synthesis, so
                            // playResult has a voiceUrl to play.
                            getView().findViewById(R.id.tvPlayResult).setVisibility(View.VISIBLE);
                            ToastHelper.showToast("合成成功");
                        } else {
                            ToastHelper.showToast(TextUtils.isEmpty(result.getRd()) ? "合成失败，请稍后再试" : result.getRd());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On an error the dialog and executors are closed and nothing else is done
                        // here.
                        finishMake();
                    }
                });
    }

    /** Plays the made audio; MediaStartListener starts it once prepared. */
    public void playResult() {
        try {
            // The earlier player is released before a new one is made, so each tap starts the
            // audio from the beginning.
            if (resultPlayer != null) {
                resultPlayer.release();
            }
            resultPlayer = new MediaPlayer();
            resultPlayer.setOnPreparedListener(new MediaStartListener());
            resultPlayer.setDataSource(voiceUrl);
            resultPlayer.prepareAsync();
        } catch (IOException e) {
            // Only an IOException from setDataSource is caught and logged.
            e.printStackTrace();
        }
    }

    private void finishMake() {
        // Checking isShowing lets this run safely after the user has already cancelled the dialog.
        if (makeDialog != null && makeDialog.isShowing()) {
            makeDialog.dismiss();
        }
        shutdownExecutors();
    }

    private void shutdownExecutors() {
        if (makeExecutor != null) {
            // shutdown lets a running task finish but accepts no new ones; setting the field to
            // null makes a second call do nothing.
            makeExecutor.shutdown();
            makeExecutor = null;
        }
        if (audioExecutor != null) {
            audioExecutor.shutdown();
            audioExecutor = null;
        }
    }

    /** The progress dialog was cancelled: the work is stopped (by MakeCancelListener) and nothing is made. */
    public void onMakeCancel() {
        // Only the reference is dropped here; the toast tells the user that no audio will be made.
        makeDisposable = null;
        ToastHelper.showToast("已取消合成");
    }

    public void dismissLoading() {
        LoadingHelper.hide();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results, such as a closed picker, are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PICK_SPEAKER) {
            // The speaker screen result is handled by rereading the cached list.
            loadSpeakers();
        } else if (requestCode == PICK_MUSIC && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // A Uri that UriUtils cannot turn into a path yields nothing, and no upload is
            // started.
            String path = UriUtils.getPath(requireContext(), uri);
            if (!TextUtils.isEmpty(path)) {
                uploadMusic(path);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pending network calls are dropped first, so no callback touches views after this point.
        disposables.clear();
        if (makeDisposable != null && !makeDisposable.isDisposed()) {
            makeDisposable.dispose();
        }
        // Covers a synthesis that is still running when the view goes away.
        shutdownExecutors();
        if (couponTimer != null) {
            couponTimer.cancel();
            couponTimer = null;
        }
        if (resultPlayer != null) {
            resultPlayer.release();
        }
        // The two players are set to null after release; resultPlayer is only released.
        if (ttsPlayer != null) {
            ttsPlayer.release();
            ttsPlayer = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    /**
     * The item root is used directly as a TextView, so item_screens_text must have a TextView as
     * its root.
     */
    static final class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
        }
    }

    /** The default speakers; the stored one is highlighted, the previewed one marked. */
    public static final class ZhuboAdapter extends RecyclerView.Adapter<TextHolder> {
        private final MakeFragment fragment;

        public ZhuboAdapter(MakeFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_text, parent, false);
            // Wrap-content params let each name take its own width in the horizontal list.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TextHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TextHolder holder, int position) {
            QryTtsZhuboResponse.DefaultTtszhuboListBean bean = fragment.zhuboList.get(position);
            TextView view = (TextView) holder.itemView;
            // A play status of 2 appends a note mark after the name.
            view.setText(bean.getSpeakername() + (bean.getPlayStatus() == 2 ? " ♪" : ""));
            // The stored choice is read on every bind, so notifyDataSetChanged after selectSpeaker
            // moves the highlight; the colours are ARGB values.
            String selected = SpHelper.getString(BaseApplication.appContext, "speakerCode", "");
            view.setTextColor(selected.equals(bean.getSpeakercode()) ? 0xFF3F7CFF : 0xFF333333);
            // The position is captured at bind time; the list is only changed together with
            // notifyDataSetChanged, so the captured index stays valid.
            final int index = position;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.selectSpeaker(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fragment.zhuboList.size();
        }
    }
}
