/*
 * Sends chat text for a sensitive-content review and reports flagged words. A review with result
 * code 0 and a model is published on dataLiveData. Server refusals and thrown errors both go
 * through ResponseParser.postError into errorLiveData and statusLiveData.
 */
package viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normeren.fingerpy.bean.ErrorBean;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.callback.CommonCallbacks;
import common.ResponseParser;
import io.reactivex.functions.Consumer;
import network.ApiClient;

/** Text review of the order-doubt chat: the review arrives on dataLiveData, a failure on errorLiveData. */
public class QuestionViewModel extends ViewModel {

    public final MutableLiveData<TextExamineResponse> dataLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorBean> errorLiveData = new MutableLiveData<>();
    /**
     * In this class it is written only through ResponseParser.postError.
     */
    public final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();

    public QuestionViewModel() {
    }

    /** sensitiveType "1"/"0" and the third-party check switch "1"/"0" go to the review as given. */
    public void checkSensitiveText(LifecycleOwner owner, String text, String sensitiveType, String thirdCheck) {
        // No scheduler is set here, so the setValue calls below depend on checkText already
        // delivering on the main thread.
        ApiClient.getInstance().checkText(text, sensitiveType, thirdCheck)
                .as(RxUtils.<ResultV2<TextExamineResponse>>autoDispose(owner))
                .subscribe(new Consumer<ResultV2<TextExamineResponse>>() {
                    @Override
                    public void accept(ResultV2<TextExamineResponse> result) {
                        // A code of 0 with a null model is treated as a failure, with the server's
                        // rd text as the message.
                        if (result.getRc() == 0 && result.getModel() != null) {
                            dataLiveData.setValue(result.getModel());
                        } else {
                            // Wrapping rd in an exception lets server refusals take the same error
                            // path as network failures.
                            ResponseParser.postError(errorLiveData, statusLiveData, new IllegalStateException(result.getRd()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        // The error is printed and then posted, so it is both logged and visible
                        // to observers.
                        ResponseParser.postError(errorLiveData, statusLiveData, e);
                    }
                });
    }

    /** Reports the flagged words (JSON array of ReportSensitiveRequest) of a text; the answer is not used. */
    public void reportSensitive(LifecycleOwner owner, String text, String wordsJson) {
        // Parsed before the request, so invalid JSON throws here in the caller and not in the
        // error consumer.
        List<ReportSensitiveRequest> words = new Gson().fromJson(wordsJson, new TypeToken<List<ReportSensitiveRequest>>() {
        }.getType());
        ApiClient.getInstance().reportSensitive(null, text, words)
                .as(RxUtils.<ResultV2>autoDispose(owner))
                .subscribe(new Consumer<ResultV2>() {
                    @Override
                    public void accept(ResultV2 result) {
                        result.getRc();
                    }
                }, CommonCallbacks.PRINT_STACK_TRACE);
    }
}
