/*
 * Handles RxJava results, LiveData changes and one parsing step for several screens in a single
 * class, where type picks both the branch and the cast of target. accept handles feedback
 * text-examine results, report and make errors, and the splash check. onChanged feeds refund pages
 * or error messages, and apply parses a text-examine response body. Type 0 chains into a second
 * request, and that request's subscription is stored on the activity.
 */
package app.callback;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.activity.FeedbackActivity;
import com.normeren.fingerpy.activity.OrderRefundActivity;
import com.normeren.fingerpy.activity.ReportActivity;
import com.normeren.fingerpy.activity.ReportListActivity;
import com.normeren.fingerpy.activity.SplashActivity;
import com.normeren.fingerpy.bean.BillCashResponse;
import com.normeren.fingerpy.bean.ErrorBean;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.dialog.SensitivesDialog;
import com.normeren.fingerpy.fragment.MakeFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import message.MessageHelper;
import network.ApiClient;
import okhttp3.ResponseBody;
import util.SpHelper;

/**
 * accept serves types 0, 2 and 4, with MakeFragment as the default. onChanged serves type 1, with
 * ReportListActivity as the default. apply() ignores type and always casts the target to ApiClient.
 */
public final class MultiCallback implements Consumer, Observer, Function {
    public final int type;
    /**
     * Screen, fragment or ApiClient that the selected branch casts and drives; the cast throws if
     * it does not match type.
     */
    public final Object target;

    public MultiCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void accept(Object o) {
        switch (this.type) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                ResultV2 resultV2 = (ResultV2) o;
                // Loading is hidden before rc is checked, so a non-zero rc or a null model ends
                // the branch with nothing else shown.
                feedbackActivity.hideLoading();
                if (resultV2.getRc() == 0) {
                    TextExamineResponse textExamineResponse = (TextExamineResponse) resultV2.getModel();
                    if (textExamineResponse != null) {
                        // The counter under "txt_pic_sensitive_count" grows by one for every
                        // examined response, whether the text passes or not.
                        SpHelper.putInt(feedbackActivity, "txt_pic_sensitive_count", SpHelper.getInt(feedbackActivity, "txt_pic_sensitive_count") + 1);
                        if ("pass".equals(textExamineResponse.getSuggestion())) {
                            // Passing text with no images is submitted at once; when images are
                            // present, uploadImages runs instead.
                            if (feedbackActivity.imagePaths.size() == 0) {
                                feedbackActivity.submitFeedback();
                                return;
                            } else {
                                feedbackActivity.uploadImages();
                                return;
                            }
                        }
                        new SensitivesDialog(feedbackActivity).show();
                        List<String> keywordlist = textExamineResponse.getKeywordlist();
                        // A null or empty keyword list leaves only the dialog on screen, and no
                        // report is sent.
                        if (keywordlist == null || keywordlist.size() <= 0) {
                            return;
                        }
                        ArrayList<ReportSensitiveRequest> arrayList = new ArrayList<>();
                        for (String keyword : keywordlist) {
                            // Each keyword is reported with the flag "0"; duplicate keywords are
                            // sent as separate entries.
                            arrayList.add(new ReportSensitiveRequest(keyword, "0"));
                        }
                        Observable reportRequest = ApiClient.getInstance().reportSensitive(feedbackActivity.uid, arrayList);
                        // The report result goes to ResponseCallback.FEEDBACK_RESULT and its
                        // errors go to FallbackCallback.PRINT_ERROR; the Disposable is kept on the
                        // activity.
                        Disposable observer = reportRequest.subscribe(ResponseCallback.FEEDBACK_RESULT, FallbackCallback.PRINT_ERROR);
                        feedbackActivity.reportDisposable = observer;
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ReportActivity reportActivity = (ReportActivity) this.target;
                Throwable error = (Throwable) o;
                reportActivity.hideLoading();
                error.printStackTrace();
                return;
            case 4:
                SplashActivity splashActivity = (SplashActivity) this.target;
                Boolean bool = (Boolean) o;
                // Only true opens MainActivity and finishes the splash screen; false leaves the
                // splash screen in place.
                if (bool.booleanValue()) {
                    splashActivity.startActivity(new Intent(splashActivity, MainActivity.class));
                    splashActivity.finish();
                    return;
                }
                return;
            default:
                MakeFragment makeFragment = (MakeFragment) this.target;
                Throwable makeError = (Throwable) o;
                makeError.printStackTrace();
                makeFragment.dismissLoading();
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // type is not consulted here, so any instance used as a Function must have been built with
        // an ApiClient target.
        return ApiClient.parseTextExamine((ApiClient) this.target, (ResponseBody) obj);
    }

    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 1:
                OrderRefundActivity orderRefundActivity = (OrderRefundActivity) this.target;
                BillCashResponse billCashResponse = (BillCashResponse) o;
                // isLastPage is updated before the empty check, so an empty or null page still
                // records whether paging has ended.
                orderRefundActivity.isLastPage = billCashResponse.isLastPage();
                if (billCashResponse.getList() == null || billCashResponse.getList().isEmpty()) {
                    return;
                }
                // Page 1 replaces the adapter's data, and page 2 or later appends to it, so
                // pageNum must already hold the requested page when the response arrives.
                if (orderRefundActivity.pageNum == 1) {
                    orderRefundActivity.refundAdapter.setNewData(billCashResponse.getList());
                    return;
                } else {
                    orderRefundActivity.refundAdapter.addData(billCashResponse.getList());
                    return;
                }
            default:
                ReportListActivity reportListActivity = (ReportListActivity) this.target;
                ErrorBean errorBean = (ErrorBean) o;
                // Every type other than 1 expects an ErrorBean here and shows its message.
                MessageHelper.show(reportListActivity, errorBean.getErrorMsg());
                return;
        }
    }
}
