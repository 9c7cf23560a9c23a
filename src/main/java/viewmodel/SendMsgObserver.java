package viewmodel;

/** Receives the answer to a sent message: any success goes to dataModel.sendLiveData, a failure as in RefundMsgListObserver. */
public final class SendMsgObserver extends RefundMsgListObserver {

    public SendMsgObserver(RefundMsgViewModel statusModel, RefundMsgViewModel dataModel) {
        super(statusModel, dataModel);
    }

    @Override
    public void onNext(Object value) {
        dataModel.sendLiveData.setValue(value);
    }
}
