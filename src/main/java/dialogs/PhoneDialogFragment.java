/*
 * Displays a phone number passed as the "phoneNum" argument, with copy and cancel buttons.
 * onCreate copies the argument into the public field, and onCreateView, which the fragment
 * lifecycle runs afterwards, shows it in tvPhone. The copy button is handled by an
 * ActionClickListener built with this fragment and the code 2, while cancel only dismisses the
 * dialog.
 */
package dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normeren.fingerpy.R;

import app.callback.ActionClickListener;

/** Shows the customer-service phone number (argument "phoneNum") with a copy button. */
public class PhoneDialogFragment extends BaseDialogFragment {

    public String phoneNum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments the field stays null, and onCreateView shows that as empty text.
            phoneNum = arguments.getString("phoneNum");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_phone, container, false);
        TextView tvPhone = view.findViewById(R.id.tvPhone);
        tvPhone.setText(TextUtils.isEmpty(phoneNum) ? "" : phoneNum);
        view.findViewById(R.id.tvCopy).setOnClickListener(new ActionClickListener(this, 2));
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
