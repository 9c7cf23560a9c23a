/*
 * Shows the first-run consent prompt: a text with two tappable labels that each open
 * WebviewActivity on a URL taken from a string resource, and two buttons that report the choice to
 * the splash activity. onCreate builds the text through appendLink and wires the buttons. onClick
 * always dismisses first and then acts only when the listener is a SplashAgreementDialogListener,
 * calling onAgreementAccepted for tvSure and onAgreementRefused for any other button.
 */
package com.normeren.fingerpy.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.activity.SplashActivity;
import com.normeren.fingerpy.activity.WebviewActivity;
import com.normeren.fingerpy.base.BaseDialog;

import app.callback.SplashAgreementDialogListener;
import utils.ClickListenerBase;

/** First-run consent on the splash: the user agreement and the privacy policy. */
public class AgreementDialog extends BaseDialog implements View.OnClickListener {

    public TextView tvContent;

    public AgreementDialogCallback listener;

    public AgreementDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(AgreementDialogCallback onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement);
        // Back and outside taps are both disabled, so the user must press one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.tvSure).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用！我们非常重视您的个人信息和隐私保护。在使用本应用前，请您仔细阅读");
        appendLink(text, "《用户协议》", R.string.agreement, "用户协议");
        text.append("和");
        appendLink(text, "《隐私政策》", R.string.privacy, "隐私政策");
        text.append("，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述协议。");
        tvContent.setText(text);
        // Without LinkMovementMethod, taps on the labels would not reach their spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        fillWidth(getWindow(), Gravity.CENTER);
    }

    /**
     * Appends label and covers exactly its characters with a span; for example "《用户协议》" appended
     * after the opening sentence spans just those six characters, and the exclusive flags keep the
     * following "和" outside it. The URL is read from urlRes at tap time, not when the text is
     * built.
     */
    private void appendLink(SpannableStringBuilder text, String label, final int urlRes, final String title) {
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickListenerBase() {
            @Override
            public void onClick(View widget) {
                // The context is taken from the dialog at tap time and also serves to read the URL
                // resource.
                Context context = getContext();
                WebviewActivity.start(context, context.getResources().getString(urlRes), title);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // A null listener, or one of another class, leaves the dialog closed with nothing else
        // done.
        if (!(listener instanceof SplashAgreementDialogListener)) {
            return;
        }
        SplashActivity activity = ((SplashAgreementDialogListener) listener).activity;
        if (v.getId() == R.id.tvSure) {
            activity.onAgreementAccepted();
        } else {
            activity.onAgreementRefused();
        }
    }

    /** Marker of the dialog's owner; the owner's class is what the buttons act on. */
    public interface AgreementDialogCallback {
    }
}
