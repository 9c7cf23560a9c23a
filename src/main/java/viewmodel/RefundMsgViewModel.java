/*
 * Holds the chat screen's LiveData and runs the picture steps. uploadFile publishes the upload
 * result; examinePicture takes a picture URL, such as the one uploadFile delivered, and publishes
 * the review on picExamineLiveData. Each non-zero code, missing model or thrown error in these two
 * methods ends in ResponseParser.postError.
 */
package viewmodel;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normeren.fingerpy.bean.ErrorBean;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.RefundMsgResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.List;

import common.ResponseParser;
import io.reactivex.functions.Consumer;
import network.ApiClient;

/** State of the order-doubt chat: history (dataLiveData), send acknowledgement (sendLiveData), the uploaded picture (uploadLiveData) and its review (picExamineLiveData). */
public class RefundMsgViewModel extends ViewModel {

    /**
     * Written by RefundMsgListObserver, not by this class.
     */
    public final MutableLiveData<List<RefundMsgResponse>> dataLiveData = new MutableLiveData<>();
    public final MutableLiveData<Object> sendLiveData = new MutableLiveData<>();
    public final MutableLiveData<UniversalUploadResponse> uploadLiveData = new MutableLiveData<>();
    public final MutableLiveData<PicExamineResponse> picExamineLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorBean> errorLiveData = new MutableLiveData<>();
    /**
     * Both error fields are written only through postError, by way of fail or ErrorSink.
     */
    public final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();

    public RefundMsgViewModel() {
    }

    /** Uploads a picture of the chat; its URL arrives on uploadLiveData. */
    public void uploadFile(LifecycleOwner owner, String path) {
        // No scheduler is set here, so the setValue below depends on ApiClient delivering results
        // on the main thread.
        ApiClient.getInstance().uploadFile(path)
                .as(RxUtils.<ResultV2<UniversalUploadResponse>>autoDispose(owner))
                .subscribe(new Consumer<ResultV2<UniversalUploadResponse>>() {
                    @Override
                    public void accept(ResultV2<UniversalUploadResponse> result) {
                        // Code 0 without a model is also a failure, reported with the server's rd
                        // text.
                        if (result.getRc() == 0 && result.getModel() != null) {
                            uploadLiveData.setValue(result.getModel());
                        } else {
                            fail(result.getRd());
                        }
                    }
                }, new ErrorSink());
    }

    /** Reviews an uploaded picture (its URL); the review arrives on picExamineLiveData. */
    public void examinePicture(LifecycleOwner owner, String imageUrl) {
        ApiClient.getInstance().examinePicture(imageUrl, "1")
                .as(RxUtils.<ResultV2<PicExamineResponse>>autoDispose(owner))
                .subscribe(new Consumer<ResultV2<PicExamineResponse>>() {
                    @Override
                    public void accept(ResultV2<PicExamineResponse> result) {
                        if (result.getRc() == 0 && result.getModel() != null) {
                            picExamineLiveData.setValue(result.getModel());
                        } else {
                            fail(result.getRd());
                        }
                    }
                }, new ErrorSink());
    }

    /**
     * Turns a server message into an exception so it takes the same postError path as thrown
     * errors.
     */
    void fail(String message) {
        ResponseParser.postError(errorLiveData, statusLiveData, new IllegalStateException(message));
    }

    /**
     * An inner class so it can reach this view model's LiveData; each request gets a new sink,
     * which prints the stack trace before posting.
     */
    final class ErrorSink implements Consumer<Throwable> {
        @Override
        public void accept(Throwable e) {
            e.printStackTrace();
            ResponseParser.postError(errorLiveData, statusLiveData, e);
        }
    }
}
