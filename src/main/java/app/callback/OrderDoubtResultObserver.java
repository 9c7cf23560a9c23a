/*
 * Reacts to two OrderDoubtActivity results by mode: mode 0 handles a finished picture upload, and
 * mode 2 and the others handle a text review. After an upload it either submits the picture at
 * once or sends it to picture review, whose handler later submits or rejects it. After a text
 * review it submits the typed text on pass; otherwise it takes the message back, shows the warning
 * dialog and reports the flagged keywords.
 */
package app.callback;

import com.normeren.fingerpy.activity.OrderDoubtActivity;
import com.normeren.fingerpy.bean.RefundMsgResponse;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.google.gson.Gson;

import dialog.QuestionDialogFragment;
import loading.LoadingHelper;
import util.SpHelper;

import java.util.ArrayList;
import java.util.List;

public final class OrderDoubtResultObserver implements androidx.lifecycle.Observer, QuestionDialogFragment.OnQuestionClickListener {
    public final OrderDoubtActivity activity;
    public final int mode;

    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                OrderDoubtActivity orderDoubtActivity = this.activity;
                UniversalUploadResponse universalUploadResponse = (UniversalUploadResponse) obj;
                LoadingHelper.hide();
                // A null upload response only hides the loading view.
                if (universalUploadResponse != null) {
                    // The uploaded URL is kept in uploadedPictureUrl. The picture-review handler later
                    // submits this same value.
                    orderDoubtActivity.uploadedPictureUrl = universalUploadResponse.getBgmusicurl();
                    // Choosing review: with sensitiveType 1 the shopExamineStatus flag decides,
                    // otherwise shopNoExamineStatus does. A value of 1 sends the picture to
                    // review; anything else adds the URL message and submits it directly. For
                    // example, sensitiveType 1 with shopExamineStatus 0 submits without review.
                    if ("1".equals(orderDoubtActivity.sensitiveType)) {
                        if ("1".equals(orderDoubtActivity.shopExamineStatus)) {
                            LoadingHelper.show(orderDoubtActivity);
                            orderDoubtActivity.refundViewModel.examinePicture(orderDoubtActivity, orderDoubtActivity.uploadedPictureUrl);
                            return;
                        }
                        orderDoubtActivity.addRefundMsg("2", orderDoubtActivity.uploadedPictureUrl, "", "");
                        orderDoubtActivity.submitRefund("2", orderDoubtActivity.uploadedPictureUrl, "", "");
                        return;
                    } else if ("1".equals(orderDoubtActivity.shopNoExamineStatus)) {
                        LoadingHelper.show(orderDoubtActivity);
                        orderDoubtActivity.refundViewModel.examinePicture(orderDoubtActivity, orderDoubtActivity.uploadedPictureUrl);
                        return;
                    } else {
                        orderDoubtActivity.addRefundMsg("2", orderDoubtActivity.uploadedPictureUrl, "", "");
                        orderDoubtActivity.submitRefund("2", orderDoubtActivity.uploadedPictureUrl, "", "");
                        return;
                    }
                } else {
                    return;
                }
            default:
                TextExamineResponse textExamineResponse = (TextExamineResponse) obj;
                // The count grows on every text review result, pass or not.
                int c = SpHelper.getInt(this.activity.context, "txt_write_sensitive_count") + 1;
                SpHelper.putInt(this.activity.context, "txt_write_sensitive_count", c);
                if ("pass".equals(textExamineResponse.getSuggestion())) {
                    this.activity.submitRefund("1", this.activity.inputText, "", "");
                    return;
                }
                // Removes the last chat entry, which is expected to be the text just sent; an
                // empty list would make remove throw.
                List<RefundMsgResponse> list = this.activity.refundMsgs;
                list.remove(list.size() - 1);
                this.activity.orderDoubtAdapter.notifyDataSetChanged();
                this.activity.scrollToPosition(this.activity.refundMsgs.size());
                this.activity.showSensitivesDialog("write");
                List<String> keywordlist = textExamineResponse.getKeywordlist();
                // Each flagged keyword becomes a ReportSensitiveRequest with second field 0, and
                // the list is sent as one JSON array together with the typed text. If there are no
                // keywords, nothing is reported.
                if (keywordlist != null && !keywordlist.isEmpty()) {
                    ArrayList arrayList = new ArrayList();
                    for (String keyword : keywordlist) {
                        arrayList.add(new ReportSensitiveRequest(keyword, "0"));
                    }
                    this.activity.questionViewModel.reportSensitive(this.activity, this.activity.inputText, new Gson().toJson(arrayList));
                    return;
                }
                return;
        }
    }

    public OrderDoubtResultObserver(OrderDoubtActivity orderDoubtActivity, int mode) {
        this.mode = mode;
        this.activity = orderDoubtActivity;
    }
}
