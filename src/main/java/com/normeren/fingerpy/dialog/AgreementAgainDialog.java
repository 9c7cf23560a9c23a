/*
 * Shows a second consent prompt whose text has two tappable spans, one for the user agreement and
 * one for the privacy policy, and turns its two buttons into calls on the splash activity.
 * onCreate builds the spanned text and wires both buttons to this dialog. onClick always dismisses
 * first and then acts only when the stored listener is a SplashAgainDialogListener, whose activity
 * field it uses.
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
import com.normeren.fingerpy.base.BaseDialog;

import app.callback.SplashAgainDialogListener;

/** Second chance after the first consent was declined. */
public class AgreementAgainDialog extends BaseDialog implements View.OnClickListener {

    public TextView tvContent;

    public AgreementAgainDialogCallback listener;

    public AgreementAgainDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setOnClickBottomListener(AgreementAgainDialogCallback onClickBottomListener) {
        this.listener = onClickBottomListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_agreement_again);
        // Neither back nor an outside tap closes the dialog, so the two buttons are the only way
        // out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvContent = findViewById(R.id.tvContent);
        findViewById(R.id.tvSure).setOnClickListener(this);
        findViewById(R.id.tvCancel).setOnClickListener(this);

        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("我们需要您同意");
        // start is taken before each label is appended so the span covers exactly the label;
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after it, such as "和", out of the
        // span.
        int start = text.length();
        text.append("《用户协议》");
        text.setSpan(new AgreementClickListener(this), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("和");
        start = text.length();
        text.append("《隐私政策》");
        text.setSpan(new PrivacyClickListener(this), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append("后才能继续使用本应用。若您仍不同意，将无法使用本应用。");
        tvContent.setText(text);
        // Without LinkMovementMethod, taps on the text are not passed to clickable spans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        fillWidth(getWindow(), Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // With no listener, or a listener of another class, the dialog only closes.
        if (!(listener instanceof SplashAgainDialogListener)) {
            return;
        }
        SplashActivity activity = ((SplashAgainDialogListener) listener).activity;
        // tvSure accepts; any other id, which here is tvCancel, finishes the splash activity
        // rather than refusing through it.
        if (v.getId() == R.id.tvSure) {
            activity.onAgreementAccepted();
        } else {
            activity.finish();
        }
    }

    /** Marker of the dialog's owner; AgreementClickListener and PrivacyClickListener cast it. */
    public interface AgreementAgainDialogCallback {
    }
}
