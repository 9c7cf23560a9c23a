/*
 * Bottom-sheet complaint form for one order. onCreate reads the order id from the arguments and
 * the cached sensitive-content settings. Each picked picture is stored as a local path, shown as a
 * thumbnail and uploaded at once, and a successful upload appends its URL to imageUrls.
 * examineContent checks the problem text, and in picture mode examineImage then checks the URLs
 * one by one; only a full pass reaches submit. Storage permission results come back here and
 * reopen the picker when granted, and every request joins disposables, which onDestroy clears.
 */
package dialogs;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.BillCashResponse;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.SensitiveConfigBean;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.dialog.SensitivesDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.ActionClickListener;
import app.callback.CommonCallbacks;
import app.callback.StorageClickListener;
import databinding.DialogComplaintBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import loading.LoadingHelper;
import network.ApiClient;
import network.RawResultParser;
import util.SpHelper;
import util.UriUtils;

/** Complaint about one order (argument "billCashStr", the order as JSON, or "crgid"). */
public class ComplaintDialogFragment extends BaseDialogFragment {

    /** Request code of the picture picker (StorageClickListener). */
    public static final int REQUEST_PICK_IMAGE = 902;
    /** Request code of the first storage permission request (StorageBottomListener). */
    public static final int REQUEST_STORAGE = 903;
    /** Request code of a storage permission request after an earlier refusal. */
    public static final int REQUEST_STORAGE_AGAIN = 904;

    /**
     * Typed as ViewBinding and cast to DialogComplaintBinding where used. It is null until
     * onCreateView, which showImage and removeImage check.
     */
    public ViewBinding binding;

    /**
     * Order id sent with the complaint. It stays "" when the arguments carry neither a bill with a
     * crgid nor a crgid.
     */
    public String crgid = "";
    /**
     * problem and phone are read by examineContent, reportSensitive and submit, so they must be
     * filled before those run.
     */
    public String problem = "";
    public String phone = "";
    /**
     * Local paths in the same order as the thumbnails in llImages; removeImage uses a path's index
     * here to find its view.
     */
    public List<String> imagePaths = new ArrayList<>();
    public String imagePathsStr = "";
    /**
     * URLs of uploaded pictures, appended as each upload succeeds.
     */
    public List<String> imageUrls = new ArrayList<>();
    public String imageUrlsStr = "";

    /** "1": the picture-and-text check path; otherwise the text check path. */
    public String checkMode;
    public String imageCheckSwitch;
    public String textCheckSwitch;
    /** The third-party check switch; "0" with the counter above sensitiveLimit turns it off. */
    public String limitSwitch;
    public int sensitiveLimit;

    /**
     * Holds every request subscription of this dialog so onDestroy can dispose them together.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /** The storage permissions the picker needs, as util.CommonUtils.hasStoragePermission checks them. */
    public static String[] storagePermissions() {
        // API 33 and up asks only for READ_MEDIA_IMAGES, API 29 to 32 only for read access, and
        // older releases for both read and write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public ComplaintDialogFragment() {
        // Makes the form a bottom sheet through BaseDialogFragment.onStart.
        gravity = Gravity.BOTTOM;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bill in billCashStr takes precedence over a plain crgid argument; a bill without a
        // crgid leaves crgid at "".
        Bundle arguments = getArguments();
        if (arguments != null) {
            String billCashStr = arguments.getString("billCashStr");
            if (!TextUtils.isEmpty(billCashStr)) {
                BillCashResponse.BillCashBean bill = new Gson().fromJson(billCashStr, BillCashResponse.BillCashBean.class);
                if (bill != null && bill.getCrgid() != null) {
                    crgid = bill.getCrgid();
                }
            } else if (arguments.getString("crgid") != null) {
                crgid = arguments.getString("crgid");
            }
        }
        // The same cached sensitive config OrderDoubtActivity reads.
        checkMode = SpHelper.getSensitiveType(context);
        // These reads use context, which is already set because onAttach runs before onCreate.
        // With no cached config, the switch fields stay null and sensitiveLimit stays 0.
        SensitiveConfigBean.SensitiveCheckBean checkBean = SpHelper.getTextSensitiveCheck(context);
        if (checkBean != null) {
            imageCheckSwitch = checkBean.getIsexaminestatus();
            textCheckSwitch = checkBean.getIsnoexaminestatus();
            limitSwitch = checkBean.getIsopenthirdcheck();
            sensitiveLimit = checkBean.getThirdcheckcount();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is used only for layout parameters and is not attached; the fragment
        // returns the root itself.
        DialogComplaintBinding complaintBinding = DialogComplaintBinding.inflate(inflater, container, false);
        binding = complaintBinding;
        // Submit and add-picture clicks go to shared listener classes that take this fragment.
        complaintBinding.tvSubmit.setOnClickListener(new ActionClickListener(this, 3));
        complaintBinding.ivAddImage.setOnClickListener(new StorageClickListener(this, 5));
        complaintBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // When the view is created again, thumbnails are re-added for paths picked earlier, since
        // imagePaths outlives the view.
        for (String path : imagePaths) {
            showImage(path);
        }
        return complaintBinding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Disposing pending requests keeps their callbacks from touching the dialog after it is
        // destroyed.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result carrying a Uri is used; other request codes and empty results are
        // ignored.
        if (requestCode != REQUEST_PICK_IMAGE || data == null || data.getData() == null) {
            return;
        }
        // A Uri that cannot be turned into a file path is dropped without a message.
        String path = UriUtils.getPath(context, data.getData());
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The path is recorded before the thumbnail is added, which keeps list order and view
        // order the same. The upload starts right away.
        imagePaths.add(path);
        showImage(path);
        uploadImage(path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_STORAGE && requestCode != REQUEST_STORAGE_AGAIN) {
            return;
        }
        // granted needs at least one result, with every result granted. An empty array, as when
        // the request is interrupted, counts as a refusal.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            // Same click as before, now with the permission: opens the picker.
            new StorageClickListener(this, 5).onClick(((DialogComplaintBinding) binding).ivAddImage);
            return;
        }
        // Any refusal, first or repeated, is stored under refuse_Storage.
        SpHelper.putBoolean(context, "refuse_Storage", true);
        // Only a repeated request whose permission the system will no longer ask about opens the
        // app details screen; the first request never does.
        if (requestCode == REQUEST_STORAGE_AGAIN && permissions.length > 0
                && !shouldShowRequestPermissionRationale(permissions[0])) {
            // The system no longer asks: the permission can only be given in the app's settings.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
            startActivity(intent);
        }
    }

    /**
     * Adds one thumbnail and does nothing before the view exists. It inserts at childCount - 1:
     * with only the add button present, childCount 1 gives index 0; with two pictures and the
     * button, index 2.
     */
    public void showImage(String path) {
        if (binding == null) {
            return;
        }
        LinearLayout llImages = ((DialogComplaintBinding) binding).llImages;
        int size = getResources().getDimensionPixelSize(R.dimen.complaint_image_size);
        ImageView imageView = new ImageView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.complaint_image_margin);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Pictures go before the add button, which stays last.
        llImages.addView(imageView, llImages.getChildCount() - 1);
        Glide.with(this).load(new File(path)).into(imageView);
    }

    /** Uploads one picked picture; its URL joins imageUrls. */
    public void uploadImage(final String path) {
        // The URL comes from the upload model's getBgmusicurl. An rc other than 0, a missing model
        // or an empty URL counts as a failure.
        disposables.add(ApiClient.getService().uploadFile(path).subscribe(new Consumer<ResultV2<UniversalUploadResponse>>() {
            @Override
            public void accept(ResultV2<UniversalUploadResponse> result) {
                if (result.getRc() == 0 && result.getModel() != null
                        && !TextUtils.isEmpty(result.getModel().getBgmusicurl())) {
                    imageUrls.add(result.getModel().getBgmusicurl());
                } else {
                    // A failed upload removes the thumbnail and its path, so the picture is not
                    // kept without a URL.
                    removeImage(path);
                    showToast(TextUtils.isEmpty(result.getRd()) ? "图片上传失败，请重试" : result.getRd());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                removeImage(path);
                showToast("图片上传失败，请重试");
            }
        }));
    }

    /**
     * Finds the view by the path's index in imagePaths; an unknown path is ignored.
     */
    public void removeImage(String path) {
        int index = imagePaths.indexOf(path);
        if (index < 0) {
            return;
        }
        // The same index works for the view because thumbnails sit in llImages in imagePaths
        // order, ahead of the add button.
        imagePaths.remove(index);
        if (binding != null) {
            ((DialogComplaintBinding) binding).llImages.removeViewAt(index);
        }
    }

    /** Text check of the problem (checkType "1"/"0", limitFlag "1"/"0" as OrderDoubtActivity passes them). */
    public void examineContent(final String checkType, String limitFlag) {
        // The loading indicator stays up along the pass path into examineImage and is hidden by
        // whichever step ends the chain.
        LoadingHelper.show(context);
        disposables.add(ApiClient.getInstance().checkText(problem, checkType, limitFlag).subscribe(new Consumer<ResultV2<TextExamineResponse>>() {
            @Override
            public void accept(ResultV2<TextExamineResponse> result) {
                // The txt_write_sensitive_count counter grows on every reply, failed or not,
                // before the result is checked.
                int count = SpHelper.getInt(context, "txt_write_sensitive_count") + 1;
                SpHelper.putInt(context, "txt_write_sensitive_count", count);
                if (result.getRc() != 0 || result.getModel() == null) {
                    LoadingHelper.hide();
                    showToast(TextUtils.isEmpty(result.getRd()) ? "检测失败，请稍后再试" : result.getRd());
                    return;
                }
                TextExamineResponse examine = result.getModel();
                // Any suggestion other than "pass" blocks the complaint, shows SensitivesDialog
                // and reports the returned keywords.
                if (!"pass".equals(examine.getSuggestion())) {
                    LoadingHelper.hide();
                    new SensitivesDialog(context).show();
                    reportSensitive(examine.getKeywordlist());
                    return;
                }
                // Pictures are checked only when checkType is "1" and at least one upload
                // succeeded. Otherwise a passed text goes straight to submit.
                if ("1".equals(checkType) && !imageUrls.isEmpty()) {
                    examineImage(0);
                } else {
                    LoadingHelper.hide();
                    submit();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LoadingHelper.hide();
                showToast("网络异常，请稍后再试");
            }
        }));
    }

    /** Picture check of imageUrls from index on, one after the other; all passed submits. */
    public void examineImage(final int index) {
        // The recursion ends past the last URL. With two URLs, examineImage(0) and examineImage(1)
        // each pass, and examineImage(2) hides loading and submits.
        if (index >= imageUrls.size()) {
            LoadingHelper.hide();
            submit();
            return;
        }
        final String url = imageUrls.get(index);
        disposables.add(ApiClient.getService().examinePicture(url, "1").subscribe(new Consumer<ResultV2<PicExamineResponse>>() {
            @Override
            public void accept(ResultV2<PicExamineResponse> result) {
                // A pass moves on to the next index. A reply with rc 0 and a model but another
                // suggestion rejects the picture.
                if (result.getRc() == 0 && result.getModel() != null && "pass".equals(result.getModel().getSuggestion())) {
                    examineImage(index + 1);
                    return;
                }
                LoadingHelper.hide();
                if (result.getRc() == 0 && result.getModel() != null) {
                    // Drop the rejected picture, then say why.
                    imageUrls.remove(index);
                    // The path at the same index as the rejected URL is removed along with its
                    // thumbnail. The chain stops there and the complaint is not sent.
                    if (index < imagePaths.size()) {
                        removeImage(imagePaths.get(index));
                    }
                    imageUrlsStr = util.CommonUtils.listToString(imageUrls);
                    new SensitivesDialog(context).show();
                } else {
                    // A failed call (rc not 0 or no model) only shows the server's rd or a fixed
                    // text and leaves the lists as they are.
                    showToast(TextUtils.isEmpty(result.getRd()) ? "图片不合规，请重新选择" : result.getRd());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LoadingHelper.hide();
                showToast("网络异常，请稍后再试");
            }
        }));
    }

    /**
     * Reports each keyword with flag "0" under type complaint, together with the problem text. The
     * reply is ignored, and errors go to CommonCallbacks.PRINT_STACK_TRACE.
     */
    public void reportSensitive(List<String> keywords) {
        if (keywords == null || keywords.isEmpty()) {
            return;
        }
        List<ReportSensitiveRequest> words = new ArrayList<>();
        for (String keyword : keywords) {
            words.add(new ReportSensitiveRequest(keyword, "0"));
        }
        disposables.add(ApiClient.getInstance().reportSensitive("complaint", problem, words).subscribe(new Consumer<ResultV2>() {
            @Override
            public void accept(ResultV2 result) {
            }
        }, CommonCallbacks.PRINT_STACK_TRACE));
    }

    /** Sends the complaint (/v2app/coil/crtreport): order crgid, problem, phone and the picture URLs. */
    public void submit() {
        ApiClient client = ApiClient.getInstance();
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "complaint");
        params.put("crgid", crgid);
        params.put("content", problem);
        params.put("phone", phone);
        // imgurls is "" when there are no uploaded pictures; otherwise it is the joined text held
        // in imageUrlsStr.
        params.put("imgurls", imageUrls.isEmpty() ? "" : imageUrlsStr);
        LoadingHelper.show(context);
        // RawResultParser maps the raw reply to a ResultV2 on the IO thread, and the result is
        // handled on the main thread.
        disposables.add(client.apiService.createReport(client.createBody(params))
                .map(new RawResultParser(client, client.gson))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResultV2>() {
                    @Override
                    public void accept(ResultV2 result) {
                        LoadingHelper.hide();
                        // Only rc 0 closes the dialog; otherwise it stays open with its input for
                        // another try.
                        if (result.getRc() == 0) {
                            showToast("投诉成功");
                            dismiss();
                        } else {
                            showToast(TextUtils.isEmpty(result.getRd()) ? "提交失败，请稍后再试" : result.getRd());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LoadingHelper.hide();
                        showToast("提交失败，请稍后再试");
                    }
                }));
    }
}
