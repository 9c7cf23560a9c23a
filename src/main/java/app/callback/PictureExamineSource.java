/*
 * Runs a picture review for one image of a feedback or report screen when subscribed; mode 0
 * treats the activity as FeedbackActivity and any other mode as ReportActivity. It reads the path
 * at index and calls examinePicture with source type 1. It then hands the results and the emitter
 * to ReportExamineConsumer with the matching mode, and routes errors to that screen's
 * ResponseCallback.
 */
package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.base.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import network.ApiClient;

public final class PictureExamineSource implements ObservableOnSubscribe {
    public final BaseActivity activity;
    public final int index;
    public final int mode;
    public final String sourceType;

    public final void subscribe(ObservableEmitter emitter) {
        switch (this.mode) {
            case 0:
                // A mode that does not match the activity's type fails this cast with a
                // ClassCastException.
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.activity;
                String imagePath = (String) feedbackActivity.imagePaths.get(this.index);
                Observable observable = ApiClient.getService().examinePicture(imagePath, this.sourceType);
                Disposable observer = observable.subscribe(new ReportExamineConsumer(feedbackActivity, emitter, 0), ResponseCallback.FEEDBACK_ERROR);
                // The activity keeps only the latest subscription; a new review replaces the
                // stored one.
                feedbackActivity.disposable = observer;
                return;
            default:
                ReportActivity reportActivity = (ReportActivity) this.activity;
                String reportImagePath = (String) reportActivity.imagePaths.get(this.index);
                Observable observable2 = ApiClient.getService().examinePicture(reportImagePath, this.sourceType);
                Disposable observer2 = observable2.subscribe(new ReportExamineConsumer(reportActivity, emitter, 1), ResponseCallback.REPORT_ERROR);
                reportActivity.disposable = observer2;
                return;
        }
    }

    public PictureExamineSource(BaseActivity baseActivity, int index, int mode) {
        this.mode = mode;
        this.activity = baseActivity;
        this.index = index;
        this.sourceType = "1";
    }
}
