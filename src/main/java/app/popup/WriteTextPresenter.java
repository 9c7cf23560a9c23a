/*
 * Runs the text check for a WriteTextPopup and publishes passing answers through examineLiveData;
 * a rejected request or error ends in a toast or a printed trace instead. The observer is
 * registered forever on the first check and removed, together with all pending requests, by
 * detach, which the popup calls on dismiss.
 */
package app.popup;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.ArrayList;

import app.callback.CommonCallbacks;
import app.callback.DispatchCallback;
import app.callback.FallbackCallback;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import loading.LoadingHelper;
import network.ApiClient;
import util.SpHelper;
import util.ToastHelper;

/** Server calls of WriteTextPopup: the text check and the report of rejected words. */
public final class WriteTextPresenter {

    /** Text check answers; DispatchCallback(popup, 2) observes them. */
    public final MutableLiveData<TextExamineResponse> examineLiveData = new MutableLiveData<>();

    private final CompositeDisposable disposables = new CompositeDisposable();
    private DispatchCallback observer;

    /** Checks text on the server (mode "1" when the stored sensitive type is "1", else "0"). */
    public void checkText(WriteTextPopup popup, String text) {
        // Registered only once until detach; observeForever ignores lifecycles, so without detach
        // the observer and its popup would stay referenced.
        if (observer == null) {
            observer = new DispatchCallback(popup, 2);
            examineLiveData.observeForever(observer);
        }
        // Example: a stored sensitive type "1" sends mode "1"; null, "0" or any other value sends
        // "0".
        String mode = "1".equals(SpHelper.getSensitiveType(popup.context)) ? "1" : "0";
        LoadingHelper.show(popup.context);
        disposables.add(ApiClient.getInstance().checkText(text, mode, "1")
                .subscribe(new Consumer<ResultV2<TextExamineResponse>>() {
                    @Override
                    public void accept(ResultV2<TextExamineResponse> result) {
                        // Loading is hidden here only on failure; on success it is left running
                        // here.
                        if (result.getRc() == 0 && result.getModel() != null) {
                            // setValue must be called on the main thread, so this answer has to be
                            // delivered there.
                            examineLiveData.setValue(result.getModel());
                        } else {
                            LoadingHelper.hide();
                            // The server's rd is shown when present, otherwise a generic failure
                            // text.
                            ToastHelper.showToast(TextUtils.isEmpty(result.getRd()) ? "检测失败，请稍后再试" : result.getRd());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        LoadingHelper.hide();
                    }
                }));
    }

    /** Reports the rejected words (JSON array of ReportSensitiveRequest) for user uid. */
    public void reportSensitiveWords(WriteTextPopup popup, String uid, String wordsJson) {
        // wordsJson must be a JSON array; the anonymous TypeToken keeps the list's element type
        // for Gson.
        ArrayList<ReportSensitiveRequest> words = new Gson().fromJson(wordsJson, new TypeToken<ArrayList<ReportSensitiveRequest>>() {
        }.getType());
        disposables.add(ApiClient.getInstance().reportSensitiveWords(uid, words).subscribe(FallbackCallback.MAKE_RESULT, CommonCallbacks.PRINT_STACK_TRACE));
    }

    void detach(WriteTextPopup popup) {
        if (observer != null) {
            examineLiveData.removeObserver(observer);
            observer = null;
        }
        // clear disposes pending calls but leaves the composite usable, so a later checkText can
        // add to it again.
        disposables.clear();
    }
}
