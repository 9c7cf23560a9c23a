package app.callback;

import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.base.BaseActivity;

import network.ApiClient;

/**
 * Sends one image for review. Mode 0 expects a FeedbackActivity and any other mode a
 * ReportActivity; a mismatched activity fails the cast.
 */
public final class PageLoader implements v3.l {
    public final BaseActivity activity;
    public final int index;
    public final int mode;
    public final String sourceType;

    public final void b(v3.k_2 emitter) {
        switch (this.mode) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.activity;
                int i = this.index;
                String str = this.sourceType;
                // index must be a valid position in imagePaths.
                String str2 = (String) feedbackActivity.imagePaths.get(i);
                v3.j_2 observable = ApiClient.getService().examinePicture(str2, str);
                e4.d_2 observer = new e4.d_2(new ReportExamineConsumer(feedbackActivity, emitter, 0), ResponseCallback.FEEDBACK_EXAMINE_ERROR);
                observable.a(observer);
                // The subscription is stored on the activity, and each call overwrites the
                // previous one.
                feedbackActivity.disposable = observer;
                return;
            default:
                ReportActivity reportActivity = (ReportActivity) this.activity;
                int i2 = this.index;
                String str3 = this.sourceType;
                String str4 = (String) reportActivity.imagePaths.get(i2);
                v3.j_2 observable2 = ApiClient.getService().examinePicture(str4, str3);
                e4.d_2 observer2 = new e4.d_2(new ReportExamineConsumer(reportActivity, emitter, 1), ResponseCallback.REPORT_EXAMINE_ERROR);
                observable2.a(observer2);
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
