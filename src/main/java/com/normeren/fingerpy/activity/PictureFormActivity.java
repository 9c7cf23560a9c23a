/*
 * Holds the shared flow of a form made of a text and up to four album pictures. Picked file paths
 * collect in imagePaths, which the grid adapter shows. checkText sends the text check, and
 * uploadImages runs each picture through a content check and then the subclass's uploader, one
 * after another, collecting URLs in imageUrls. The subclass's submit runs only when every picture
 * passes and uploads; a rejected picture stops the chain and shows SensitivesDialog. Subclasses
 * fix the album request code and check mode through the constructor, and onDestroy disposes the
 * subscriptions.
 */
package com.normeren.fingerpy.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;

import com.normeren.fingerpy.base.BaseActivity;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import java.util.ArrayList;
import java.util.List;

import app.callback.PictureExamineSource;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;
import util.UriUtils;

/** Base of the feedback and report forms: a text and up to 4 pictures from the album, each checked and uploaded before the form is sent. */
public abstract class PictureFormActivity extends BaseActivity {

    public static final int MAX_IMAGES = 4;

    /**
     * Shared by reference with ImageGridAdapter, so it must be changed in place, not replaced.
     */
    public List<String> imagePaths = new ArrayList<>();
    /** URLs of the uploaded pictures, in order. */
    public final List<String> imageUrls = new ArrayList<>();
    public Disposable disposable;
    public Disposable checkDisposable;
    public Disposable uploadDisposable;
    public Disposable submitDisposable;

    /**
     * Created by the subclass; onActivityResult calls notifyDataSetChanged on it, so it must be
     * set before a pick returns.
     */
    public ImageGridAdapter imageAdapter;

    /** Request code of the album picker. */
    public final int pickImage;
    /** PictureExamineSource mode of the picture check. */
    public final int checkMode;

    protected PictureFormActivity(int pickImage, int checkMode) {
        // Results are filtered by this code alone, so it must differ from any other request code
        // the screen uses.
        this.pickImage = pickImage;
        this.checkMode = checkMode;
    }

    /** The upload of the picture at index, emitting its UniversalUploadResponse. */
    protected abstract ObservableOnSubscribe<UniversalUploadResponse> uploader(int index);

    /** Sends the form with imageUrls. */
    protected abstract void submit();

    /** Text check of the form's text; the answer goes to resultConsumer. */
    protected void checkText(EditText editText, String emptyTip, Consumer<Object> resultConsumer) {
        String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastHelper.showToast(emptyTip);
            return;
        }
        // Only a stored setting of exactly "1" sends "1"; any other value, or none, sends "0".
        String sensitiveType = "1".equals(SpHelper.getSensitiveType(this)) ? "1" : "0";
        showLoading("正在提交");
        // Only the error path below hides the loading; a successful answer goes straight to
        // resultConsumer.
        checkDisposable = ApiClient.getInstance().checkText(content, sensitiveType, "1")
                .subscribe(resultConsumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        hideLoading();
                    }
                });
    }

    /** Checks (PictureExamineSource with checkMode) and uploads (uploader) each picture in turn, then submits. */
    public void uploadImages() {
        // Cleared first, so a retry after a rejection or an error keeps no URLs from the earlier
        // attempt.
        imageUrls.clear();
        showLoading("正在上传");
        // concatMap over the range handles indexes 0 to n-1 strictly in order, so imageUrls[i]
        // belongs to imagePaths[i]; with no pictures the range is empty and completes at once,
        // going straight to submit.
        uploadDisposable = Observable.range(0, imagePaths.size())
                .concatMap(new Function<Integer, ObservableSource<UniversalUploadResponse>>() {
                    @Override
                    public ObservableSource<UniversalUploadResponse> apply(final Integer index) {
                        Observable<PicExamineResponse> check = Observable.create(new PictureExamineSource(PictureFormActivity.this, index, checkMode));
                        // Only the first check result is used, and take(1) ends the check source
                        // after it.
                        return check.take(1).concatMap(new Function<PicExamineResponse, ObservableSource<UniversalUploadResponse>>() {
                            @Override
                            public ObservableSource<UniversalUploadResponse> apply(PicExamineResponse pic) {
                                // Anything but suggestion "pass", or no result, fails the whole
                                // chain, so later pictures are neither checked nor uploaded and
                                // submit never runs.
                                if (pic == null || !"pass".equals(pic.getSuggestion())) {
                                    return Observable.error(new ImageRejected());
                                }
                                return Observable.create(uploader(index)).take(1);
                            }
                        });
                    }
                })
                .subscribe(new Consumer<UniversalUploadResponse>() {
                    @Override
                    public void accept(UniversalUploadResponse response) {
                        imageUrls.add(response.getBgmusicurl());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Every failure hides the loading; only a rejected picture is shown to the
                        // user, and other errors are just printed.
                        hideLoading();
                        if (throwable instanceof ImageRejected) {
                            new SensitivesDialog(PictureFormActivity.this).show();
                        } else {
                            throwable.printStackTrace();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        // Runs only after every picture is uploaded; the loading is not hidden
                        // here.
                        submit();
                    }
                });
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, pickImage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a result without a URI.
        if (requestCode != pickImage || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = UriUtils.getPath(this, data.getData());
        // Drops a path that cannot be resolved and any pick beyond MAX_IMAGES, e.g. a fifth
        // picture while four are held.
        if (!TextUtils.isEmpty(path) && imagePaths.size() < MAX_IMAGES) {
            imagePaths.add(path);
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        dispose(checkDisposable);
        dispose(uploadDisposable);
        dispose(submitDisposable);
        dispose(disposable);
        super.onDestroy();
    }

    protected static void dispose(Disposable d) {
        // Accepts null and skips subscriptions already disposed, so onDestroy can pass fields that
        // were never assigned.
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    /** A picture the image check did not pass. */
    public static final class ImageRejected extends Exception {
    }
}
