/*
 * Builds a report from free text plus pictures and sends it as one request. A tap on submit runs
 * the text check through checkText, and ReportResultHandler(this, 1) receives the answer. The
 * uploader and submit methods override superclass hooks. uploader returns the upload source for a
 * given picture index, and submit posts the report. The posted report carries the trimmed text and
 * the uploaded pictures' URLs joined by commas. The picture grid, imagePaths, imageUrls,
 * imageAdapter and submitDisposable all belong to the superclass, so the grid and the submit share
 * one list of picked pictures.
 */
package com.normeren.fingerpy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.UniversalUploadResponse;

import java.util.HashMap;

import app.callback.FallbackCallback;
import app.callback.PhotoAddClickListener;
import app.callback.ReportResultHandler;
import app.callback.ReportTextCounter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import network.RawResultParser;
import util.SpHelper;

/** Report form: text ("n/200") and up to 4 pictures. */
public class ReportActivity extends PictureFormActivity implements View.OnClickListener {
    public static final int PICK_IMAGE = 902;

    /** The user id (first argument of the sensitive-word report). */
    public String uid;

    public TextView tvNum;
    public EditText etReport;
    public GridView gvReportImages;

    /**
     * Passes the pick request code 902 and the value 1 to the superclass, which keeps both.
     */
    public ReportActivity() {
        super(PICK_IMAGE, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // With no stored id, uid is the empty string rather than null.
        uid = SpHelper.getString(this, "userId", "");
        findViewById(R.id.ivBack).setOnClickListener(this);
        findViewById(R.id.tvSubmitReport).setOnClickListener(this);
        tvNum = findViewById(R.id.tvNum);
        etReport = findViewById(R.id.etReport);
        etReport.addTextChangedListener(new ReportTextCounter(this));
        gvReportImages = findViewById(R.id.gvReportImages);
        // The adapter is built over the superclass's imagePaths list and capped at MAX_IMAGES, so
        // picks made by the superclass show in this grid.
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
        // Delegates to the inherited three-argument checkText, passing the field, the prompt text
        // for an empty report and the handler in mode 1.
        checkText(etReport, "请描述举报内容", new ReportResultHandler(this, 1));
    }

    /** Creates the report (crtreport) with the uploaded pictures' URLs. */
    public void submitReport() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", etReport.getText().toString().trim());
        // TextUtils.join puts commas only between items, so URLs "a" and "b" give "a,b", one URL
        // gives just that URL, and an empty list gives "".
        params.put("imgurls", TextUtils.join(",", imageUrls));
        ApiClient apiClient = ApiClient.getInstance();
        // The request runs on the io scheduler and its result is handled on the main thread. The
        // parsed answer goes to ReportResultHandler in mode 0 and any error goes to
        // FallbackCallback.REPORT_ERROR.
        submitDisposable = apiClient.apiService.createReport(apiClient.createBody(params)).map(new RawResultParser(apiClient, apiClient.gson))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReportResultHandler(this, 0), FallbackCallback.REPORT_ERROR);
    }

    @Override
    protected ObservableOnSubscribe<UniversalUploadResponse> uploader(int index) {
        // Builds a new handler for each index, so each upload is tied to its own picture position.
        return new ReportResultHandler(this, index);
    }

    @Override
    protected void submit() {
        submitReport();
    }
}
