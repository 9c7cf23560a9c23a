/*
 * Routes clicks from several screens and dialogs through one listener. The constructor's type
 * chooses both what onClick does and the class that target is cast to. Type 0 opens a phone dialog
 * from an order-details screen and type 1 closes a service screen. Type 2 copies a phone dialog's
 * number to the clipboard, and every other type validates and submits a complaint dialog's form.
 * The target must match the type, or the cast throws ClassCastException.
 */
package app.callback;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.normeren.fingerpy.activity.OrderDetailsActivity;
import com.normeren.fingerpy.activity.ServiceActivity;

import databinding.DialogComplaintBinding;
import dialogs.ComplaintDialogFragment;
import dialogs.PhoneDialogFragment;
import util.CommonUtils;
import util.SpHelper;

import java.util.regex.Pattern;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Host object whose fields and methods the chosen branch reads; its class is fixed by type and
     * is only checked when the cast runs.
     */
    public final Object target;
    public final int type;

    public ActionClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                OrderDetailsActivity orderDetailsActivity = (OrderDetailsActivity) this.target;
                String phoneNum = orderDetailsActivity.phoneNum;
                PhoneDialogFragment phoneDialog = new PhoneDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNum", phoneNum);
                phoneDialog.setArguments(bundle);
                phoneDialog.show(orderDetailsActivity.getSupportFragmentManager(), "PhoneDialogFragment");
                return;
            case 1:
                ServiceActivity serviceActivity = (ServiceActivity) this.target;
                serviceActivity.finish();
                return;
            default:
                // Reached by every type except 0, 1 and 2, because case 2 below is matched by
                // value whatever its position; every path here returns, so control never falls
                // into case 2.
                ComplaintDialogFragment complaintDialog = (ComplaintDialogFragment) this.target;
                String problem = ((DialogComplaintBinding) complaintDialog.binding).problemInput.getText().toString();
                // The entered text is stored on the dialog's field before it is validated, so the
                // field holds it even when validation fails.
                complaintDialog.problem = problem;
                if (TextUtils.isEmpty(problem)) {
                    complaintDialog.showToast("请填写交易过程的具体问题");
                    return;
                }
                String phone = ((DialogComplaintBinding) complaintDialog.binding).phoneInput.getText().toString();
                complaintDialog.phone = phone;
                if (TextUtils.isEmpty(phone)) {
                    complaintDialog.showToast("请填写手机号");
                    return;
                } else if (!Pattern.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$", complaintDialog.phone)) {
                    complaintDialog.showToast("请填写有效的手机号");
                    return;
                } else {
                    // The paths string is rebuilt on every submit, while imageUrlsStr keeps its
                    // previous value when imageUrls is empty.
                    complaintDialog.imagePathsStr = CommonUtils.listToString(complaintDialog.imagePaths);
                    if (!complaintDialog.imageUrls.isEmpty()) {
                        complaintDialog.imageUrlsStr = CommonUtils.listToString(complaintDialog.imageUrls);
                    }
                    // With checkMode "1", examineContent runs with a first argument of "1" only
                    // when imageCheckSwitch is "1"; otherwise the form is submitted directly.
                    if ("1".equals(complaintDialog.checkMode)) {
                        if ("1".equals(complaintDialog.imageCheckSwitch)) {
                            complaintDialog.examineContent("1", "1");
                            return;
                        } else {
                            complaintDialog.submit();
                            return;
                        }
                    } else if ("1".equals(complaintDialog.textCheckSwitch)) {
                        int count = SpHelper.getInt(complaintDialog.context, "txt_write_sensitive_count");
                        String limitFlag = "1";
                        // limitFlag drops to "0" only when limitSwitch is "0" and the stored count
                        // exceeds sensitiveLimit: with a limit of 3, a count of 4 gives "0" and a
                        // count of 3 gives "1".
                        if ("0".equals(complaintDialog.limitSwitch) && count > complaintDialog.sensitiveLimit) {
                            limitFlag = "0";
                        }
                        complaintDialog.examineContent("0", limitFlag);
                        return;
                    } else {
                        complaintDialog.submit();
                        return;
                    }
                }
            case 2:
                PhoneDialogFragment phoneDialogFragment = (PhoneDialogFragment) this.target;
                // The dialog closes before the empty check, so an empty number still dismisses it
                // but shows no toast.
                phoneDialogFragment.dismiss();
                if (TextUtils.isEmpty(phoneDialogFragment.phoneNum)) {
                    return;
                }
                Context context = phoneDialogFragment.context;
                String text = phoneDialogFragment.phoneNum;
                boolean copied = false;
                try {
                    ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Label", text));
                    copied = true;
                } catch (Exception ignored) {
                }
                if (copied) {
                    phoneDialogFragment.showToast("复制成功");
                    return;
                } else {
                    phoneDialogFragment.showToast("复制失败");
                    return;
                }
        }
    }
}
