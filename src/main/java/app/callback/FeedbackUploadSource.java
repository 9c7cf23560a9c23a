package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import network.ApiClient;

/**
 * Uploads the file at index in imagePaths. The result goes to UploadResultHandler with the
 * emitter. Errors go to FEEDBACK_ERROR_HANDLER, which only prints them.
 */
public final class FeedbackUploadSource implements ObservableOnSubscribe {
    public final FeedbackActivity activity;
    public final int index;

    public final void subscribe(ObservableEmitter emitter) {
        FeedbackActivity feedbackActivity = this.activity;
        String path = (String) feedbackActivity.imagePaths.get(this.index);
        Observable observable = ApiClient.getService().uploadFile(path);
        CommonCallbacks errorCallback = CommonCallbacks.FEEDBACK_ERROR_HANDLER;
        Disposable observer = observable.subscribe(new UploadResultHandler(feedbackActivity, emitter), errorCallback);
        // Overwrites any subscription stored earlier on the activity.
        feedbackActivity.disposable = observer;
    }

    public FeedbackUploadSource(FeedbackActivity feedbackActivity, int index) {
        this.activity = feedbackActivity;
        this.index = index;
    }
}
