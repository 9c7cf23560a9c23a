/*
 * Wires the question tags of OrderDoubtActivity. As a LiveData observer it loads the refund tag
 * group in mode 1, applies the picture review result in mode 2, or shows an error in other modes.
 * As the tag list's click listener it opens the question dialog. The loaded group sets title,
 * isLoading and the tags shown in questionAdapter, and a click reads title and isLoading, so the
 * load must happen first for a click to carry the right tag id and submitted state.
 */
package app.callback;

import android.os.Bundle;
import android.view.View;

import com.normeren.fingerpy.activity.OrderDoubtActivity;
import com.normeren.fingerpy.bean.ErrorBean;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.RefundMsgResponse;
import com.normeren.fingerpy.bean.ReportResponse;
import com.normeren.fingerpy.bean.ReportTagBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import dialog.QuestionDialogFragment;
import dialog.SubmittedDialogFragment;
import loading.LoadingHelper;
import message.MessageHelper;

import java.util.List;

public final class OrderDoubtTagClickHandler implements BaseQuickAdapter.OnItemClickListener, androidx.lifecycle.Observer {
    public final OrderDoubtActivity activity;
    public final int mode;

    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 1:
                OrderDoubtActivity orderDoubtActivity = this.activity;
                List<ReportResponse> list = (List) obj;
                // A null or empty list changes nothing.
                if (list != null && !list.isEmpty()) {
                    for (ReportResponse reportResponse : list) {
                        // Takes the first group whose name matches the fixed refund tag name. The
                        // field is assigned only on a match, so a list without that group leaves
                        // any earlier group in place.
                        if ("我要退款".equals(reportResponse.getBtagname())) {
                            orderDoubtActivity.reportResponse = reportResponse;
                            break;
                        }
                    }
                    ReportResponse reportResponse2 = orderDoubtActivity.reportResponse;
                    if (reportResponse2 != null) {
                        orderDoubtActivity.title = reportResponse2.getBtagid();
                        reportResponse2.getBtagname();
                        // isLoading mirrors the server's submitted flag; when true, every later
                        // tag click shows the submitted dialog instead.
                        orderDoubtActivity.isLoading = reportResponse2.isSubmited();
                        List<ReportTagBean> list2 = reportResponse2.getList();
                        orderDoubtActivity.reportTags = list2;
                        // The phone number comes from the first tag only, so the group must hold
                        // at least one tag.
                        orderDoubtActivity.phoneNum = list2.get(0).getPhonenum();
                        orderDoubtActivity.questionAdapter.setNewData(orderDoubtActivity.reportTags);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                PicExamineResponse picExamineResponse = (PicExamineResponse) obj;
                // Loading is hidden first, even for a null result, which changes nothing else.
                LoadingHelper.hide();
                if (picExamineResponse != null) {
                    // Only "pass" submits the uploaded picture URL held in uploadedPictureUrl. Any other
                    // suggestion drops the last chat message and shows the picture dialog.
                    if ("pass".equals(picExamineResponse.getSuggestion())) {
                        this.activity.submitRefund("2", this.activity.uploadedPictureUrl, "", "");
                        return;
                    }
                    List<RefundMsgResponse> msgs = this.activity.refundMsgs;
                    msgs.remove(msgs.size() - 1);
                    this.activity.orderDoubtAdapter.notifyDataSetChanged();
                    this.activity.scrollToPosition(this.activity.refundMsgs.size());
                    this.activity.showSensitivesDialog("pic");
                    return;
                }
                return;
            default:
                ErrorBean errorBean = (ErrorBean) obj;
                MessageHelper.show(this.activity, errorBean.getErrorMsg());
                return;
        }
    }

    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        OrderDoubtActivity orderDoubtActivity = this.activity;
        // Already submitted: shows the submitted notice with empty arguments and opens no
        // question.
        if (orderDoubtActivity.isLoading) {
            SubmittedDialogFragment submittedDialog = new SubmittedDialogFragment();
            submittedDialog.setArguments(new Bundle());
            submittedDialog.show(orderDoubtActivity.getSupportFragmentManager(), "SubmittedDialogFragment");
            return;
        }
        ReportTagBean reportTagBean = (ReportTagBean) baseQuickAdapter.getData().get(i);
        // The clicked tag goes to the dialog as JSON under tagStr, with the group's id under
        // bTagId; the dialog's listener is an OrderDoubtResultObserver in mode 2.
        String json = new Gson().toJson(reportTagBean);
        QuestionDialogFragment questionDialog = new QuestionDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bTagId", orderDoubtActivity.title);
        bundle.putString("tagStr", json);
        questionDialog.setArguments(bundle);
        questionDialog.setOnQuestionClickListener(new OrderDoubtResultObserver(orderDoubtActivity, 2));
        questionDialog.show(orderDoubtActivity.getSupportFragmentManager(), "QuestionDialogFragment");
    }

    public OrderDoubtTagClickHandler(OrderDoubtActivity orderDoubtActivity, int mode) {
        this.mode = mode;
        this.activity = orderDoubtActivity;
    }
}
