package dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.normeren.fingerpy.R;

/** Bottom sheet for adding a picture: take a photo or pick one from the album. */
public class AlbumDialogFragment extends DialogFragment implements View.OnClickListener {

    public OnAlbumClickListener listener;

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BaseDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_album, container, false);
        view.findViewById(R.id.tvCamera).setOnClickListener(this);
        view.findViewById(R.id.tvAlbum).setOnClickListener(this);
        view.findViewById(R.id.tvCancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tvCamera) {
            listener.onCameraClick();
        } else if (id == R.id.tvAlbum) {
            listener.onAlbumClick();
        }
    }

    public interface OnAlbumClickListener {
        /** Take a photo (request code 901). */
        void onCameraClick();

        /** Pick a picture from the album (request code 902). */
        void onAlbumClick();
    }
}
