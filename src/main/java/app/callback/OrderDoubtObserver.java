package app.callback;

import android.content.Intent;
import android.provider.MediaStore;

import androidx.lifecycle.Observer;

import com.normeren.fingerpy.activity.OrderDoubtActivity;

import dialog.AlbumDialogFragment;
import dialogs.TipDialogFragment;
import loading.LoadingHelper;

/**
 * Neither branch uses the emitted value. Type 0 appends the default refund message on every
 * change. Type 2 is the album dialog's listener: camera and album pickers answer with request
 * codes 901 and 902, which OrderDoubtActivity.onActivityResult handles.
 */
public final class OrderDoubtObserver implements Observer, TipDialogFragment.OnConfirmListener, AlbumDialogFragment.OnAlbumClickListener {
    public final int type;
    public final OrderDoubtActivity activity;

    public OrderDoubtObserver(OrderDoubtActivity orderDoubtActivity, int type) {
        this.type = type;
        this.activity = orderDoubtActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                this.activity.addDefaultRefundMsg();
                return;
            default:
                Boolean bool = (Boolean) obj;
                LoadingHelper.hide();
                return;
        }
    }

    @Override
    public final void onCameraClick() {
        this.activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 901);
    }

    @Override
    public final void onAlbumClick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        this.activity.startActivityForResult(intent, 902);
    }
}
