/*
 * Serves OrderDoubtActivity in two roles: as a LiveData observer that picks by mode how to handle
 * the data, and as the chat list's child-click listener that opens the phone dialog.
 */
package app.callback;

import android.view.View;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.activity.OrderDoubtActivity;
import com.normeren.fingerpy.bean.ErrorBean;
import com.normeren.fingerpy.bean.RefundMsgResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;

import loading.LoadingHelper;
import message.MessageHelper;

import java.util.List;

public final class OrderDoubtItemListener implements BaseQuickAdapter.OnItemChildClickListener, androidx.lifecycle.Observer {
    public final OrderDoubtActivity activity;
    public final int mode;

    public final void onChanged(Object obj) {
        switch (this.mode) {
            // Mode 1 handles loaded chat history. A null or empty list leaves the screen
            // unchanged; otherwise every message is marked type 2 and replaces refundMsgs before
            // the default message is appended.
            case 1:
                List<RefundMsgResponse> list = (List) obj;
                if (list == null || list.isEmpty()) {
                    return;
                }
                for (RefundMsgResponse msg : list) {
                    msg.setSendmsgtype("2");
                }
                this.activity.refundMsgs = list;
                this.activity.addDefaultRefundMsg();
                return;
            case 2:
                ErrorBean errorBean = (ErrorBean) obj;
                // The fixed picture-rejection error drops the last chat entry, expected to be the
                // picture just added, and shows the picture dialog. An empty list would make
                // remove throw.
                if ("图片不合规，请重新选择".equals(errorBean.getErrorMsg())) {
                    List<RefundMsgResponse> msgs = this.activity.refundMsgs;
                    msgs.remove(msgs.size() - 1);
                    this.activity.orderDoubtAdapter.notifyDataSetChanged();
                    this.activity.scrollToPosition(this.activity.refundMsgs.size());
                    this.activity.showSensitivesDialog("pic");
                    return;
                }
                MessageHelper.show(this.activity, errorBean.getErrorMsg());
                return;
            default:
                // Any other mode only hides the loading view; the Boolean value itself is not
                // used.
                Boolean bool = (Boolean) obj;
                LoadingHelper.hide();
                return;
        }
    }

    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.tv_phone) {
            this.activity.showPhoneDialog();
        }
    }

    public OrderDoubtItemListener(OrderDoubtActivity orderDoubtActivity, int mode) {
        this.mode = mode;
        this.activity = orderDoubtActivity;
    }
}
