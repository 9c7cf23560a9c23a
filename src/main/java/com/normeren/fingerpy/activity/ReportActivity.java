package com.normeren.fingerpy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.FallbackCallback;
import app.callback.PageLoader;
import app.callback.PhotoAddClickListener;
import app.callback.ReportResultHandler;
import app.callback.ReportTextCounter;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import network.RawResultParser;
import util.SpHelper;
import util.ToastHelper;
import util.UriUtils;

/** Report form: text ("n/200") and up to 4 pictures. */
public class ReportActivity extends BaseActivity implements View.OnClickListener {
    public static int REQUEST_CODE;
    public static int INIT_FLAG;

    public static final int MAX_IMAGES = 4;
    public static final int PICK_IMAGE = 902;

    public List<String> imagePaths = new ArrayList<>();
    public final List<String> imageUrls = new ArrayList<>();
    public Disposable disposable;
    public Disposable checkDisposable;
    public Disposable uploadDisposable;
    public Disposable submitDisposable;
    /** The user id (first argument of the sensitive-word report). */
    public String uid;

    public TextView tvNum;
    public EditText etReport;
    public GridView gvReportImages;
    public ImageGridAdapter imageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        uid = SpHelper.getString(this, "userId", "");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSubmitReport).setOnClickListener(this);
        tvNum = findViewById(R.id.tvNum);
        etReport = findViewById(R.id.etReport);
        etReport.addTextChangedListener(new ReportTextCounter(this));
        gvReportImages = findViewById(R.id.gvReportImages);
        imageAdapter = new ImageGridAdapter(imagePaths, MAX_IMAGES);
        gvReportImages.setAdapter(imageAdapter);
        gvReportImages.setOnItemClickListener(new PhotoAddClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvSubmitReport) {
            checkText();
        }
    }

    /** Text check of the report; the answer goes to ReportResultHandler(this, 1). */
    public void checkText() {
        String content = etReport.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast("请描述举报内容");
            return;
        }
        String sensitiveType = "1".equals(SpHelper.getSensitiveType(this)) ? "1" : "0";
        showLoading("正在提交");
        checkDisposable = ApiClient.getInstance().checkText(content, sensitiveType, "1")
                .subscribe(new ReportResultHandler(this, 1), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        dismissLoading();
                    }
                });
    }

    /** Creates the report (crtreport) with the uploaded pictures' URLs; ReportResultHandler(this, 0) closes the ... */
    public void submitReport() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", etReport.getText().toString().trim());
        params.put("imgurls", TextUtils.join(",", imageUrls));
        ApiClient apiClient = ApiClient.getInstance();
        submitDisposable = apiClient.apiService.createReport(apiClient.createBody(params)).map(new RawResultParser(apiClient, apiClient.gson))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportResultHandler(this, 0), FallbackCallback.REPORT_ERROR);
    }

    /** Checks (PageLoader type 1) and uploads (ReportResultHandler as the upload source) each picture in turn, ... */
    public void uploadImages() {
        imageUrls.clear();
        showLoading("正在上传");
        uploadDisposable = Observable.range(0, imagePaths.size())
                .concatMap(new Function<Integer, ObservableSource<UniversalUploadResponse>>() {
                    @Override
                    public ObservableSource<UniversalUploadResponse> apply(final Integer index) {
                        Observable<PicExamineResponse> check = Observable.create(new PageLoader(ReportActivity.this, index, 1));
                        return check.take(1).concatMap(new Function<PicExamineResponse, ObservableSource<UniversalUploadResponse>>() {
                            @Override
                            public ObservableSource<UniversalUploadResponse> apply(PicExamineResponse pic) {
                                if (pic == null || !"pass".equals(pic.getSuggestion())) {
                                    return Observable.error(new FeedbackActivity.ImageRejected());
                                }
                                Observable<UniversalUploadResponse> upload = Observable.create(new ReportResultHandler(ReportActivity.this, index));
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
                        dismissLoading();
                        if (throwable instanceof FeedbackActivity.ImageRejected) {
                            new SensitivesDialog(ReportActivity.this).show();
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        submitReport();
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
        dispose(disposable);
        super.onDestroy();
    }

    private static void dispose(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
