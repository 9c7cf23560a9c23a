package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import network.ApiManager;
import util.ToastHelper;

import okhttp3.ResponseBody;

/**
 * One class fills two roles, and the fields mean different things in each. accept reads them as
 * the activity and the emitter, while a() reads them as the ApiManager and the Gson instance.
 */
public final class UploadResultHandler implements a4.b_2, a4.c_2 {
    public final Object host;
    public final Object arg;

    public UploadResultHandler(Object obj, Object obj2) {
        this.host = obj;
        this.arg = obj2;
    }

    @Override
    public final void accept(Object o) {
        BaseActivity feedbackActivity = (FeedbackActivity) this.host;
        v3.k_2 emitter = (v3.k_2) this.arg;
        ResultV2 resultV2 = (ResultV2) o;
        int feedbackFlag = FeedbackActivity.INIT_FLAG;
        // Loading is hidden before the rc check so it clears on success and on failure.
        feedbackActivity.hideLoading();
        if (resultV2.getRc() == 0) {
            UniversalUploadResponse model = (UniversalUploadResponse) resultV2.getModel();
            h4.c_2.a_2 createEmitter = (h4.c_2.a_2) emitter;
            // On success the model is emitted and the stream is completed. On failure only the
            // server's message is shown.
            createEmitter.onNext(model);
            createEmitter.onComplete();
            return;
        }
        ToastHelper.showToast(resultV2.getRd());
    }

    @Override
    public final Object a(Object obj) {
        return ApiManager.parseWithGson((ApiManager) this.host, (Gson) this.arg, (ResponseBody) obj);
    }
}
