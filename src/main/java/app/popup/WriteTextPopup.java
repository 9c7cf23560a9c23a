/*
 * Dialog where the user types text for the make screen. Confirm rejects blank input and hands the
 * rest to WriteTextPresenter for a server check; submitText and showSensitiveTip are the two
 * outcomes, copying the text into the target input or warning. Every close goes through dismiss,
 * which detaches the presenter.
 */
package app.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normeren.fingerpy.R;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import util.SpHelper;
import util.ToastHelper;

/** Popup for writing the text to synthesize. */
public class WriteTextPopup extends Dialog implements View.OnClickListener {
    public Context context;
    public String uid;
    public WriteTextPresenter presenter;

    public EditText etWrite;
    public TextView tvSure;
    public TextView tvCancel;

    /** The make screen's input that receives the text. */
    public final EditText target;

    public WriteTextPopup(Context context, EditText target) {
        super(context, R.style.BaseDialog);
        this.context = context;
        this.target = target;
        // Read once when the popup is built, with an empty default.
        this.uid = SpHelper.getString(context, "userId", "");
        this.presenter = new WriteTextPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_write_text);
        // Views exist only after onCreate, which is why submitText checks etWrite for null.
        etWrite = findViewById(R.id.etWrite);
        tvSure = findViewById(R.id.tvSure);
        tvCancel = findViewById(R.id.tvCancel);
        tvSure.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvSure) {
            String text = etWrite.getText().toString();
            // Whitespace-only input is refused, yet the untrimmed text is what gets checked and
            // later copied.
            if (TextUtils.isEmpty(text.trim())) {
                ToastHelper.showToast("请输入文字");
                return;
            }
            presenter.checkText(this, text);
        } else if (id == R.id.tvCancel) {
            dismiss();
        }
    }

    /** The text passed the check: it replaces the make input's text and the popup closes. */
    public void submitText() {
        if (etWrite != null && target != null) {
            String text = etWrite.getText().toString();
            target.setText(text);
            // Puts the cursor after the last character of the copied text.
            target.setSelection(target.getText().length());
        }
        dismiss();
    }

    /** The text did not pass: the "not compliant" warning shows (type "write" is a text). */
    public void showSensitiveTip(String type) {
        new SensitivesDialog(context).show();
    }

    @Override
    public void dismiss() {
        // Detaching first removes the presenter's observer and drops its pending requests,
        // whichever way the popup closes.
        presenter.detach(this);
        super.dismiss();
    }
}
