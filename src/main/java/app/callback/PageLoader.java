package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import network.ApiClient;

/**
 * Sends one image for review. Mode 0 expects a FeedbackActivity and any other mode a
 * ReportActivity; a mismatched activity fails the cast.
 */
public final class PageLoader implements ObservableOnSubscribe {
    public final BaseActivity activity;
    public final int index;
    public final int mode;
    public final String sourceType;

    public final void subscribe(ObservableEmitter emitter) {
        switch (this.mode) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.activity;
                int i = this.index;
                String str = this.sourceType;
                // index must be a valid position in imagePaths.
                String str2 = (String) feedbackActivity.imagePaths.get(i);
                Observable observable = ApiClient.getService().examinePicture(str2, str);
                Disposable observer = observable.subscribe(new ReportExamineConsumer(feedbackActivity, emitter, 0), ResponseCallback.FEEDBACK_ERROR);
                // The subscription is stored on the activity, and each call overwrites the
                // previous one.
                feedbackActivity.disposable = observer;
                return;
            default:
                ReportActivity reportActivity = (ReportActivity) this.activity;
                int i2 = this.index;
                String str3 = this.sourceType;
                String str4 = (String) reportActivity.imagePaths.get(i2);
                Observable observable2 = ApiClient.getService().examinePicture(str4, str3);
                Disposable observer2 = observable2.subscribe(new ReportExamineConsumer(reportActivity, emitter, 1), ResponseCallback.REPORT_ERROR);
                reportActivity.disposable = observer2;
                return;
        }
    }

    public PageLoader(BaseActivity baseActivity, int i, int i2) {
        this.mode = i2;
        this.activity = baseActivity;
        this.index = i;
        // The review source type is always "1".
        this.sourceType = "1";
    }
}
