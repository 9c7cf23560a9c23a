/*
 * Bottom sheet with camera, album and cancel entries that passes the choice to an
 * OnAlbumClickListener set by the caller. Every entry closes the sheet first. Camera and album
 * then call the listener, and cancel does nothing more.
 */
package dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.normeren.fingerpy.R;

import dialogs.BaseDialogFragment;

/** Bottom sheet for adding a picture: take a photo or pick one from the album. */
public class AlbumDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    public OnAlbumClickListener listener;

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set in the constructor so BaseDialogFragment.onStart places the window at the bottom.
     */
    public AlbumDialogFragment() {
        gravity = Gravity.BOTTOM;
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
    public void onClick(View v) {
        // Closed before any callback, so the sheet goes away even with no listener set or when the
        // view is tvCancel.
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
