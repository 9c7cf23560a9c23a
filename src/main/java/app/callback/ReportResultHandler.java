/*
 * Drives the report page's submit flow through one class whose index field selects the behaviour.
 * As an ObservableOnSubscribe it uploads one image from imagePaths and forwards the result to the
 * emitter through ReportUploadHandler. As a Consumer it handles either the final submit reply or
 * the text-examine reply, going on to submitReport or uploadImages on a pass, or showing a dialog
 * and reporting the flagged keywords otherwise. Each request it starts stores its Disposable in
 * the activity's disposable field, replacing the previous one.
 */
package app.callback;

import android.app.Activity;

import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/**
 * 举报结果回调处理器
 * 处理举报提交结果、文本敏感词检测结果，并上传举报图片
 */
public final class ReportResultHandler implements Consumer, ObservableOnSubscribe {

    /**
     * index has two roles: in subscribe it is the position in imagePaths to upload; in accept, 0 means the
     * submit result and any other value means a text-examine result.
     */
    public final int index;

    public final ReportActivity activity;

    public ReportResultHandler(ReportActivity reportActivity, int index) {
        this.index = index;
        this.activity = reportActivity;
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ReportActivity reportActivity = this.activity;
        int position = this.index;
        // index must be a valid position in imagePaths when subscribe runs, or get throws
        // IndexOutOfBoundsException.
        String path = (String) reportActivity.imagePaths.get(position);
        Observable upload = ApiClient.getApi().uploadFile(path);
        // The emitter goes to ReportUploadHandler, so this Observable emits only when the upload
        // returns rc 0; upload errors go to FallbackCallback.REPORT_ERROR instead.
        ReportUploadHandler uploadHandler = new ReportUploadHandler(reportActivity, emitter);
        FallbackCallback onError = FallbackCallback.REPORT_ERROR;
        Disposable observer = upload.subscribe(uploadHandler, onError);
        reportActivity.disposable = observer;
    }

    @Override
    public void accept(Object value) {
        switch (this.index) {
            case 0:
                Activity activity = this.activity;
                ResultV2 resultV2 = (ResultV2) value;
                Objects.requireNonNull(activity);
                // A nonzero rc leaves the page open and shows no message.
                if (resultV2.getRc() == 0) {
                    ToastHelper.showToast("举报成功");
                    activity.finish();
                }
                return;
            default:
                ReportActivity reportActivity = this.activity;
                ResultV2 examineResult = (ResultV2) value;
                reportActivity.dismissLoading();
                if (examineResult.getRc() == 0 && examineResult.getModel() != null) {
                    TextExamineResponse textExamineResponse = (TextExamineResponse) examineResult.getModel();
                    // The "txt_pic_sensitive_count" counter goes up for every successful examine
                    // reply, before the suggestion is checked.
                    SpHelper.putInt(reportActivity, "txt_pic_sensitive_count", SpHelper.getInt(reportActivity, "txt_pic_sensitive_count") + 1);
                    if ("pass".equals(textExamineResponse.getSuggestion())) {
                        // With no images the report is submitted at once; otherwise uploadImages
                        // runs instead of submitReport.
                        if (reportActivity.imagePaths.size() == 0) {
                            reportActivity.submitReport();
                            return;
                        } else {
                            reportActivity.uploadImages();
                            return;
                        }
                    }
                    new SensitivesDialog(reportActivity).show();
                    List<String> keywordlist = textExamineResponse.getKeywordlist();
                    // With a null or empty keywordlist the dialog still shows, but no keywords are
                    // reported.
                    if (keywordlist == null || keywordlist.size() <= 0) {
                        return;
                    }
                    ArrayList<ReportSensitiveRequest> arrayList = new ArrayList<>();
                    Iterator<String> it = keywordlist.iterator();
                    while (it.hasNext()) {
                        arrayList.add(new ReportSensitiveRequest(it.next(), "0"));
                    }
                    // The keyword list is passed as objects rather than as a JSON string, and the
                    // success side goes to RESULT_CHECK, whose accept only reads rc.
                    Observable report = ApiClient.getApi().reportSensitiveWords(reportActivity.uid, arrayList);
                    ResultCallbacks onSuccess = ResultCallbacks.RESULT_CHECK;
                    ResponseCallback onError = ResponseCallback.REPORT_ERROR;
                    Disposable observer = report.subscribe(onSuccess, onError);
                    reportActivity.disposable = observer;
                    return;
                }
                // A failed examine reply only dismisses loading and shows no message.
                return;
        }
    }
}
