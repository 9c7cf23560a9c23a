/*
 * Shows the name of one question tag and, when confirmed, records and submits it through the
 * question screen that owns the dialog. onCreate turns the tagStr argument into a ReportTagBean,
 * and onCreateView shows its name. The confirm button closes the dialog and calls submitQuestion,
 * while cancel only closes it.
 */
package dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normeren.fingerpy.activity.OrderDoubtActivity;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.ReportTagBean;

import app.callback.OrderDoubtResultObserver;
import dialogs.BaseDialogFragment;

/** Confirms one question tag of an order (arguments "bTagId" and "tagStr", the tag as JSON). */
public class QuestionDialogFragment extends BaseDialogFragment {

    public OnQuestionClickListener listener;

    public String bTagId;

    public ReportTagBean tagBean;

    public void setOnQuestionClickListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            bTagId = arguments.getString("bTagId");
            String tagStr = arguments.getString("tagStr");
            if (!TextUtils.isEmpty(tagStr)) {
                // Parsed in onCreate so tagBean is ready before onCreateView reads its name. An
                // empty or missing tagStr leaves it null.
                tagBean = new Gson().fromJson(tagStr, ReportTagBean.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_question, container, false);
        String name = tagBean != null ? tagBean.getStagname() : null;
        ((TextView) view.findViewById(R.id.tvContent)).setText(TextUtils.isEmpty(name) ? "" : name);
        view.findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                submitQuestion();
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

    public void submitQuestion() {
        // Does nothing without a tag or when the listener is not an OrderDoubtResultObserver,
        // since the activity to act on is taken from that observer.
        if (tagBean == null || !(listener instanceof OrderDoubtResultObserver)) {
            return;
        }
        OrderDoubtActivity activity = ((OrderDoubtResultObserver) listener).activity;
        // A null id or name becomes "", so the calls below always get strings.
        String stagid = tagBean.getStagid() == null ? "" : tagBean.getStagid();
        String stagname = tagBean.getStagname() == null ? "" : tagBean.getStagname();
        // addRefundMsg runs before submitRefund, both with "1", the tag name, its id and the name
        // again. isLoading is set only after both calls.
        activity.addRefundMsg("1", stagname, stagid, stagname);
        activity.submitRefund("1", stagname, stagid, stagname);
        activity.isLoading = true;
    }

    /** Marker of the dialog's owner; the owner's class is what the submit acts on. */
    public interface OnQuestionClickListener {
    }
}
