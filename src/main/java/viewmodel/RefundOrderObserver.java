/*
 * RxJava observer for one order-page request. It converts the emitted value to a BillCashResponse
 * for the data model, sends errors to the status model and sets the status to false when the
 * request completes.
 */
package viewmodel;

import com.normeren.fingerpy.bean.BillCashResponse;

import common.ResponseParser;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Receives one page of orders: the page goes to dataModel, a failure to statusModel as an ErrorBean. */
public final class RefundOrderObserver implements Observer<Object> {

    public final RefundOrderViewModel statusModel;
    public final RefundOrderViewModel dataModel;

    public RefundOrderObserver(RefundOrderViewModel statusModel, RefundOrderViewModel dataModel) {
        this.statusModel = statusModel;
        this.dataModel = dataModel;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object value) {
        BillCashResponse response = ResponseParser.convert(value, BillCashResponse.class);
        // A null conversion becomes an empty BillCashResponse, so observers never see null.
        dataModel.dataLiveData.setValue(response == null ? new BillCashResponse() : response);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        ResponseParser.postError(statusModel.errorLiveData, statusModel.statusLiveData, e);
    }

    @Override
    public void onComplete() {
        // Set only on completion; on the error path the status is left to postError.
        statusModel.statusLiveData.setValue(false);
    }
}
