/*
 * Success consumer for one report image upload that feeds the Observable created in
 * ReportResultHandler.subscribe. It dismisses loading, and on rc 0 it emits the upload model and
 * completes the emitter. Any other rc shows rd as a toast and neither emits nor completes.
 */
package app.callback;

import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import util.ToastHelper;

/**
 * 举报材料上传回调处理器
 * 文件上传成功后将结果发送给 Emitter
 */
public final class ReportUploadHandler implements Consumer {

    public final ReportActivity activity;

    public final ObservableEmitter emitter;

    public ReportUploadHandler(ReportActivity composerActivity, ObservableEmitter emitter) {
        this.activity = composerActivity;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object value) {
        BaseActivity baseActivity = this.activity;
        ResultV2 resultV2 = (ResultV2) value;
        baseActivity.dismissLoading();
        if (resultV2.getRc() == 0) {
            UniversalUploadResponse universalUploadResponse = (UniversalUploadResponse) resultV2.getModel();
            // The emitter passed in at construction receives the response.
            this.emitter.onNext(universalUploadResponse);
            // Completing right after onNext makes a successful upload Observable yield exactly one
            // value.
            this.emitter.onComplete();
            return;
        }
        ToastHelper.showToast(resultV2.getRd());
    }
}
