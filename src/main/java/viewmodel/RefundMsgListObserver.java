/*
 * RxJava observer for the message-history request that converts each emitted value to a message
 * list. Its output is split between two view models, the data to one and errors to the other,
 * which can be the same instance.
 */
package viewmodel;

import com.normeren.fingerpy.bean.RefundMsgResponse;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import common.ResponseParser;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Receives the message history of an order into dataModel; a failure goes to statusModel as an ErrorBean. */
public class RefundMsgListObserver implements Observer<Object> {

    public final RefundMsgViewModel statusModel;
    public final RefundMsgViewModel dataModel;

    public RefundMsgListObserver(RefundMsgViewModel statusModel, RefundMsgViewModel dataModel) {
        this.statusModel = statusModel;
        this.dataModel = dataModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        // convert maps the untyped value onto the list type through a Gson TypeToken, and its
        // result is passed on as it is.
        List<RefundMsgResponse> list = ResponseParser.convert(value, new TypeToken<List<RefundMsgResponse>>() {
        }.getType());
        dataModel.dataLiveData.setValue(list);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ResponseParser.postError(statusModel.errorLiveData, statusModel.statusLiveData, e);
    }

    @Override
    public void onComplete() {
    }
}
