/*
 * Passes an image check reply to an RxJava ObservableEmitter for either the feedback screen or the
 * report screen. type 0 means the activity is a FeedbackActivity, and any other value means a
 * ReportActivity; the cast throws ClassCastException if the activity does not match. Each branch
 * hides loading. On rc 0 it emits the model and completes; otherwise it shows rd in a toast and
 * emits nothing.
 */
package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import util.ToastHelper;

public final class ReportExamineConsumer implements Consumer<ResultV2<PicExamineResponse>> {
    public final BaseActivity activity;
    public final ObservableEmitter<PicExamineResponse> emitter;
    public final int type;

    public ReportExamineConsumer(BaseActivity activity, ObservableEmitter<PicExamineResponse> emitter, int type) {
        this.type = type;
        this.activity = activity;
        this.emitter = emitter;
    }

    @Override
    public final void accept(ResultV2<PicExamineResponse> resultV2) {
        switch (this.type) {
            case 0: {
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.activity;
                feedbackActivity.hideLoading();
                // On a non-zero rc the emitter gets no value, no completion and no error, so
                // downstream subscribers keep waiting.
                if (resultV2.getRc() == 0) {
                    PicExamineResponse picExamineResponse = (PicExamineResponse) resultV2.getModel();
                    // onNext is followed straight away by onComplete, so the emitter delivers at
                    // most this one result.
                    emitter.onNext(picExamineResponse);
                    emitter.onComplete();
                    return;
                }
                ToastHelper.showToast(resultV2.getRd());
                return;
            }
            default: {
                ReportActivity reportActivity = (ReportActivity) this.activity;
                reportActivity.hideLoading();
                if (resultV2.getRc() == 0) {
                    PicExamineResponse picExamineResponse = (PicExamineResponse) resultV2.getModel();
                    emitter.onNext(picExamineResponse);
                    emitter.onComplete();
                    return;
                }
                ToastHelper.showToast(resultV2.getRd());
                return;
            }
        }
    }
}
