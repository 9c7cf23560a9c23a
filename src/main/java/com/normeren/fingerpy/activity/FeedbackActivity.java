package com.normeren.fingerpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.v2model.FeedbackResponse;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.FeedbackPageLoader;
import app.callback.MultiCallback;
import app.callback.PageLoader;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import network.FeedbackResultParser;
import util.SpHelper;
import util.ToastHelper;
import util.UriUtils;

/** Feedback form: text and up to 4 pictures. */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
    public static int REQUEST_CODE;
    public static int INIT_FLAG;

    public static final int MAX_IMAGES = 4;
    public static final int PICK_IMAGE = 901;

    /** The picked pictures: one list under the three names the callbacks use. */
    public List<String> imagePaths = new ArrayList<>();
    public List<String> uploadPaths = imagePaths;
    public List selectedImages = imagePaths;
    /** URLs of the uploaded pictures, in order. */
    public final List<String> imageUrls = new ArrayList<>();

    /** First argument of the sensitive-word report: the user id. */
    public String reportType;
    public Disposable reportDisposable;
    public Disposable disposable;
    public Disposable checkDisposable;
    public Disposable uploadDisposable;
    public Disposable submitDisposable;

    public EditText etFeedback;
    public TextView tvFeedbackNum;
    public GridView gvFeedbackImages;
    public ImageGridAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        reportType = SpHelper.getString(this, "userId", "");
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
                tvFeedbackNum.setText(s.length() + "/200");
            }
        });
        gvFeedbackImages = findViewById(R.id.gvFeedbackImages);
        imageAdapter = new ImageGridAdapter(imagePaths, MAX_IMAGES);
        gvFeedbackImages.setAdapter(imageAdapter);
        gvFeedbackImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == imagePaths.size() && imagePaths.size() < MAX_IMAGES) {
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
        String content = etFeedback.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast("请输入反馈内容");
            return;
        }
        String sensitiveType = "1".equals(SpHelper.getSensitiveType(this)) ? "1" : "0";
        showLoading("正在提交");
        checkDisposable = ApiClient.getInstance().checkText(content, sensitiveType, "1")
                .subscribe(new MultiCallback(this, 0), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                    }
                });
    }

    /** Sends the feedback with the URLs of the uploaded pictures. */
    public void submitFeedback() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "1");
        params.put("content", etFeedback.getText().toString().trim());
        params.put("imgurls", TextUtils.join(",", imageUrls));
        ApiClient apiClient = ApiClient.getInstance();
        showLoading("正在提交");
        submitDisposable = apiClient.apiService.customerService(apiClient.createBody(params))
                .map(new FeedbackResultParser(apiClient, new Gson()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultV2<FeedbackResponse>>() {
                    @Override
                    public void accept(ResultV2<FeedbackResponse> result) {
                        hideLoading();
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
                        throwable.printStackTrace();
                        hideLoading();
                    }
                });
    }

    /** Checks and uploads each picture in turn (PageLoader type 0, FeedbackPageLoader), then submits. */
    public void uploadImages() {
        imageUrls.clear();
        showLoading("正在上传");
        uploadDisposable = Observable.range(0, uploadPaths.size())
                .concatMap(new Function<Integer, ObservableSource<UniversalUploadResponse>>() {
                    @Override
                    public ObservableSource<UniversalUploadResponse> apply(final Integer index) {
                        Observable<PicExamineResponse> check = Observable.create(new PageLoader(FeedbackActivity.this, index, 0));
                        return check.take(1).concatMap(new Function<PicExamineResponse, ObservableSource<UniversalUploadResponse>>() {
                            @Override
                            public ObservableSource<UniversalUploadResponse> apply(PicExamineResponse pic) {
                                if (pic == null || !"pass".equals(pic.getSuggestion())) {
                                    return Observable.error(new ImageRejected());
                                }
                                Observable<UniversalUploadResponse> upload = Observable.create(new FeedbackPageLoader(FeedbackActivity.this, index));
                                return upload.take(1);
                            }
                        });
                    }
                })
                .subscribe(new Consumer<UniversalUploadResponse>() {
                    @Override
                    public void accept(UniversalUploadResponse response) {
                        imageUrls.add(response.getBgmusicurl());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        if (throwable instanceof ImageRejected) {
                            new SensitivesDialog(FeedbackActivity.this).show();
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        submitFeedback();
                    }
                });
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        String path = UriUtils.getPath(this, uri);
        if (!TextUtils.isEmpty(path) && imagePaths.size() < MAX_IMAGES) {
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        dispose(checkDisposable);
        dispose(uploadDisposable);
        dispose(submitDisposable);
        dispose(reportDisposable);
        dispose(disposable);
        super.onDestroy();
    }

    private static void dispose(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    /** A picture the image check did not pass. */
    public static final class ImageRejected extends Exception {
    }
}
