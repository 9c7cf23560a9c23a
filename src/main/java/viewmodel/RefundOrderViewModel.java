package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normeren.fingerpy.bean.BillCashResponse;
import com.normeren.fingerpy.bean.ErrorBean;

/** State of the order list: the last page loaded, errors, and false when a request has ended. */
public class RefundOrderViewModel extends ViewModel {

    public final MutableLiveData<BillCashResponse> dataLiveData = new MutableLiveData<>();
    public final MutableLiveData<ErrorBean> errorLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> statusLiveData = new MutableLiveData<>();

    public RefundOrderViewModel() {
    }
}
