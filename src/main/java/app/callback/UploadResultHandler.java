package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import network.ApiClient;
import util.ToastHelper;

import okhttp3.ResponseBody;

/**
 * One class fills two roles, and the fields mean different things in each. accept reads them as
 * the activity and the emitter, while apply() reads them as the ApiClient and the Gson instance.
 */
public final class UploadResultHandler implements Consumer, Function {
    public final Object host;
    public final Object arg;

    public UploadResultHandler(Object host, Object arg) {
        this.host = host;
        this.arg = arg;
    }

    @Override
    public final void accept(Object o) {
        BaseActivity feedbackActivity = (FeedbackActivity) this.host;
        ObservableEmitter emitter = (ObservableEmitter) this.arg;
        ResultV2 resultV2 = (ResultV2) o;
        // Loading is hidden before the rc check so it clears on success and on failure.
        feedbackActivity.hideLoading();
        if (resultV2.getRc() == 0) {
            UniversalUploadResponse model = (UniversalUploadResponse) resultV2.getModel();
            // On success the model is emitted and the stream is completed. On failure only the
            // server's message is shown.
            emitter.onNext(model);
            emitter.onComplete();
            return;
        }
        ToastHelper.showToast(resultV2.getRd());
    }

    @Override
    public final Object apply(Object obj) {
        return ApiClient.parseUpload((ApiClient) this.host, (Gson) this.arg, (ResponseBody) obj);
    }
}
