package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;

import network.ApiClient;

/**
 * Uploads the file at index in uploadPaths. The result goes to UploadResultHandler with the
 * emitter. Errors go to FEEDBACK_ERROR_HANDLER, which only prints them.
 */
public final class FeedbackPageLoader implements v3.l {
    public final FeedbackActivity activity;
    public final int index;

    public final void b(v3.k_2 emitter) {
        FeedbackActivity feedbackActivity = this.activity;
        int i = this.index;
        String str = (String) feedbackActivity.uploadPaths.get(i);
        v3.j_2 observable = ApiClient.getService().uploadFile(str);
        CommonCallbacks errorCallback = CommonCallbacks.FEEDBACK_ERROR_HANDLER;
        e4.d_2 observer = new e4.d_2(new UploadResultHandler(feedbackActivity, emitter), errorCallback);
        observable.a(observer);
        // Overwrites any subscription stored earlier on the activity.
        feedbackActivity.disposable = observer;
    }

    public FeedbackPageLoader(FeedbackActivity feedbackActivity, int i) {
        this.activity = feedbackActivity;
        this.index = i;
    }
}
