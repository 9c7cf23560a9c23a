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
import java.util.Objects;

/**
 * Mode 1 loads message history and mode 2 handles request errors. Any other mode only hides the
 * loading indicator.
 */
public final class OrderDoubtItemListener implements BaseQuickAdapter.OnItemChildClickListener, androidx.lifecycle.Observer {
    public final OrderDoubtActivity activity;
    public final int mode;

    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 1:
                OrderDoubtActivity orderDoubtActivity = this.activity;
                List<RefundMsgResponse> list = (List) obj;
                int i = OrderDoubtActivity.DEFAULT_POSITION;
                Objects.requireNonNull(orderDoubtActivity);
                // A null or empty history leaves refundMsgs unchanged, and no default message is
                // added.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Every loaded message is marked send type "2" before the list replaces
                // refundMsgs.
                for (RefundMsgResponse sendmsgtype : list) {
                    sendmsgtype.setSendmsgtype("2");
                }
                orderDoubtActivity.refundMsgs = list;
                // Runs only after refundMsgs has been replaced by the loaded list.
                orderDoubtActivity.addDefaultRefundMsg();
                return;
            case 2:
                OrderDoubtActivity orderDoubtActivity2 = this.activity;
                ErrorBean errorBean = (ErrorBean) obj;
                int i2 = OrderDoubtActivity.DEFAULT_POSITION;
                Objects.requireNonNull(orderDoubtActivity2);
                // Only this exact error text counts as a rejected picture, which drops the pending
                // message and shows the picture dialog. Any other error text is shown as a plain
                // message.
                if ("图片不合规，请重新选择".equals(errorBean.getErrorMsg())) {
                    List<RefundMsgResponse> list2 = orderDoubtActivity2.refundMsgs;
                    // Assumes the rejected picture is the last entry and the list is non-empty.
                    list2.remove(list2.size() - 1);
                    orderDoubtActivity2.orderDoubtAdapter.notifyDataSetChanged();
                    orderDoubtActivity2.scrollToPosition(orderDoubtActivity2.refundMsgs.size());
                    orderDoubtActivity2.showSensitivesDialog("pic");
                    return;
                }
                MessageHelper.show(orderDoubtActivity2, errorBean.getErrorMsg());
                return;
            default:
                OrderDoubtActivity orderDoubtActivity3 = this.activity;
                Boolean bool = (Boolean) obj;
                int i3 = OrderDoubtActivity.DEFAULT_POSITION;
                Objects.requireNonNull(orderDoubtActivity3);
                LoadingHelper.hide();
                return;
        }
    }

    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        OrderDoubtActivity orderDoubtActivity = this.activity;
        int i2 = OrderDoubtActivity.DEFAULT_POSITION;
        Objects.requireNonNull(orderDoubtActivity);
        // Only taps on the phone view react. Other child views are ignored.
        if (view.getId() == R.id.tv_phone) {
            orderDoubtActivity.showPhoneDialog();
        }
    }

    public OrderDoubtItemListener(OrderDoubtActivity orderDoubtActivity, int i) {
        this.mode = i;
        this.activity = orderDoubtActivity;
    }
}
