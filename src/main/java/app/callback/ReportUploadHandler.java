package app.callback;

import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import a4.b_2;
import app.util.ToastHelper;
import v3.k_2;

/**
 * 举报材料上传回调处理器
 * 文件上传成功后将结果发送给 Emitter
 */
public final class ReportUploadHandler implements b_2 {

    public final ReportActivity activity;

    public final k_2 callback;

    public ReportUploadHandler(ReportActivity composerActivity, k_2 emitter) {
        this.activity = composerActivity;
        this.callback = emitter;
    }

    /**
     * Loading is dismissed in every case. On rc 0 the emitter gets exactly one upload response and
     * then completes; otherwise it neither emits nor completes, and only rd is toasted.
     */
    @Override
    public final void accept(Object value) {
        BaseActivity baseActivity = this.activity;
        k_2 emitter = this.callback;
        ResultV2 resultV2 = (ResultV2) value;
        int requestCode = ReportActivity.REQUEST_CODE;
        baseActivity.dismissLoading();
        if (resultV2.getRc() == 0) {
            UniversalUploadResponse universalUploadResponse = (UniversalUploadResponse) resultV2.getModel();
            // The cast requires the emitter passed in to be of this emitter type.
            h4.c_2.a_2 createEmitter = (h4.c_2.a_2) emitter;
            createEmitter.onNext(universalUploadResponse);
            createEmitter.onComplete();
            return;
        }
        ToastHelper.showToast(resultV2.getRd());
    }
}
