package viewmodel;

import common.ResponseParser;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Receives the answer to a sent message: any success goes to dataModel.sendLiveData, a failure to ... */
public final class SendMsgObserver implements Observer<Object> {

    public final RefundMsgViewModel statusModel;
    public final RefundMsgViewModel dataModel;

    public SendMsgObserver(RefundMsgViewModel statusModel, RefundMsgViewModel dataModel) {
        this.statusModel = statusModel;
        this.dataModel = dataModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        dataModel.sendLiveData.setValue(value);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        statusModel.errorLiveData.setValue(ResponseParser.errorOf(e));
        statusModel.statusLiveData.setValue(false);
    }

    @Override
    public void onComplete() {
    }
}
