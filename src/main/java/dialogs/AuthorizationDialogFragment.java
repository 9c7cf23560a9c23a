/*
 * Dialog that shows an explanation text from its arguments, with agree and cancel buttons. Agree
 * closes it and runs the OnClickAgreementListener, for example one that asks for storage
 * permission again or opens the all-files-access setting. Cancel only closes it.
 */
package dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normeren.fingerpy.R;

/** Explains why a permission is needed (argument "body"). */
public class AuthorizationDialogFragment extends BaseDialogFragment {

    public OnClickAgreementListener listener;

    /**
     * The text is kept in the arguments bundle under "body". The listener is a plain field that
     * the caller sets separately.
     */
    public static AuthorizationDialogFragment newInstance(String body) {
        AuthorizationDialogFragment fragment = new AuthorizationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("body", body);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnClickAgreementListener(OnClickAgreementListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_authorization, container, false);
        Bundle arguments = getArguments();
        // Missing arguments or an empty body show an empty text rather than null.
        String body = arguments != null ? arguments.getString("body") : null;
        ((TextView) view.findViewById(R.id.tvContent)).setText(TextUtils.isEmpty(body) ? "" : body);
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener runs; with no listener, agree only closes
                // it.
                dismiss();
                if (listener != null) {
                    listener.onClickAgreement();
                }
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public interface OnClickAgreementListener {
        void onClickAgreement();
    }
}
