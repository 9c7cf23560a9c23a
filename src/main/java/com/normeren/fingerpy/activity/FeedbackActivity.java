/*
 * Runs the feedback screen: a text box with a live length counter and a grid of up to four album
 * pictures, sent to the customer-service endpoint as type "1". Picking, the text check, the
 * per-picture check and upload, and most disposal come from PictureFormActivity. This class
 * supplies the album request code, check mode 0, an uploader per picture and the final submit. The
 * submit button starts with checkText, whose answer goes to MultiCallback type 0. The base's
 * uploadImages calls submit() once every picture has passed and uploaded, and submitFeedback then
 * reads imageUrls.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.v2model.FeedbackResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.HashMap;
import java.util.List;

import app.callback.FeedbackUploadSource;
import app.callback.MultiCallback;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import network.FeedbackResultParser;
import util.SpHelper;
import util.ToastHelper;

/** Feedback form: text and up to 4 pictures. */
public class FeedbackActivity extends PictureFormActivity implements View.OnClickListener {
    /**
     * Album request code; onActivityResult in the base drops any result whose request code differs
     * from it.
     */
    public static final int PICK_IMAGE = 901;

    /** First argument of the sensitive-word report: the user id. */
    public String uid;
    public Disposable reportDisposable;

    public EditText etFeedback;
    public TextView tvFeedbackNum;
    public GridView gvFeedbackImages;

    public FeedbackActivity() {
        // Hands the base the album request code and picture check mode 0, which it stores in its
        // final fields.
        super(PICK_IMAGE, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Falls back to an empty string when no user id is stored, so uid is not null after
        // onCreate.
        uid = SpHelper.getString(this, "userId", "");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSubmitFeedback).setOnClickListener(this);
        etFeedback = findViewById(R.id.etFeedback);
        tvFeedbackNum = findViewById(R.id.tvFeedbackNum);
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length over 200, e.g. 37 characters typed gives "37/200"; the
                // 200 only appears here, and nothing in this class cuts the text to it.
                tvFeedbackNum.setText(s.length() + "/200");
            }
        });
        gvFeedbackImages = findViewById(R.id.gvFeedbackImages);
        // The adapter gets the same imagePaths list the base appends to, so a picked picture shows
        // once the base calls notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter(imagePaths, MAX_IMAGES);
        gvFeedbackImages.setAdapter(imageAdapter);
        gvFeedbackImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The add cell sits at index imagePaths.size() and exists only below MAX_IMAGES,
                // e.g. with 2 pictures the cell at position 2 opens the album; taps on picture
                // cells do nothing.
                if (position == imagePaths.size() && imagePaths.size() < MAX_IMAGES) {
                    // The album opens only after storage permission is granted; this callback does
                    // nothing on denial.
                    getStoragePermissions(new PermissionCallback() {
                        @Override
                        public void onGranted() {
                            openAlbum();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvSubmitFeedback) {
            checkText();
        }
    }

    /** Text check of the feedback; the answer goes to MultiCallback type 0. */
    public void checkText() {
        // An empty trimmed text stops in the base with this toast before any request is made.
        checkText(etFeedback, "请输入反馈内容", new MultiCallback(this, 0));
    }

    /** Sends the feedback with the URLs of the uploaded pictures. */
    public void submitFeedback() {
        HashMap<String, Object> params = new HashMap<>();
        // Body fields are type "1", the trimmed text, and the picture URLs joined by commas, e.g.
        // two URLs give "u1,u2" and no pictures give an empty string.
        params.put("type", "1");
        params.put("content", etFeedback.getText().toString().trim());
        params.put("imgurls", TextUtils.join(",", imageUrls));
        ApiClient apiClient = ApiClient.getInstance();
        showLoading("正在提交");
        // Stored in the base's submitDisposable, so the base's onDestroy cancels a submit still in
        // flight.
        submitDisposable = apiClient.apiService.customerService(apiClient.createBody(params))
                .map(new FeedbackResultParser(apiClient, new Gson()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultV2<FeedbackResponse>>() {
                    @Override
                    public void accept(ResultV2<FeedbackResponse> result) {
                        hideLoading();
                        // rc 0 is success and closes the screen; any other rc shows the server's
                        // rd text, or a default message when rd is empty.
                        if (result.getRc() == 0) {
                            ToastHelper.showToast("提交成功");
                            finish();
                        } else {
                            ToastHelper.showToast(TextUtils.isEmpty(result.getRd()) ? "提交失败，请稍后再试" : result.getRd());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parse failure only hides the loading and leaves the screen
                        // open, so the user can tap submit again.
                        throwable.printStackTrace();
                        hideLoading();
                    }
                });
    }

    @Override
    protected ObservableOnSubscribe<UniversalUploadResponse> uploader(int index) {
        // Builds a new source per picture index; the base uses only its first emission.
        return new FeedbackUploadSource(this, index);
    }

    @Override
    protected void submit() {
        // Reached from the base's uploadImages after every picture is checked and uploaded, so
        // imageUrls is complete here.
        submitFeedback();
    }

    @Override
    public void onDestroy() {
        // Only reportDisposable is handled here; the base's onDestroy disposes the check, upload
        // and submit subscriptions.
        dispose(reportDisposable);
        super.onDestroy();
    }
}
