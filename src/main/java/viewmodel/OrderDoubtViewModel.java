/*
 * Fetches the question tag groups for one order and publishes them on dataLiveData. The request
 * map carries the order id, the raw body is parsed off the main thread, and the list is set on the
 * main thread. The subscription is bound to the activity through RxUtils.autoDispose.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.normeren.fingerpy.activity.OrderDoubtActivity;
import com.normeren.fingerpy.bean.ReportResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.CommonCallbacks;
import common.ResponseParser;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;

/** The question tag groups of the order on screen (dataLiveData). */
public class OrderDoubtViewModel extends ViewModel {

    public final MutableLiveData<List<ReportResponse>> dataLiveData = new MutableLiveData<>();

    public OrderDoubtViewModel() {
    }

    /** Loads the tag groups of activity.crgId; a failure is only logged. */
    public void requestData(OrderDoubtActivity activity) {
        HashMap<String, Object> map = new HashMap<>();
        // The key "crgid" takes its value from the activity's crgId field as it is.
        map.put("crgid", activity.crgId);
        RetrofitClient.getApi().getReportTags(map)
                .map(new Function<ResponseBody, List<ReportResponse>>() {
                    @Override
                    public List<ReportResponse> apply(ResponseBody body) {
                        // Parsing runs on the io scheduler, because map sits upstream of
                        // subscribeOn and observeOn comes after it.
                        List<ReportResponse> list = ResponseParser.convert(ResponseParser.parseRaw(body), new TypeToken<List<ReportResponse>>() {
                        }.getType());
                        // A null parse result becomes an empty list, so observers never receive
                        // null.
                        return list == null ? new ArrayList<ReportResponse>() : list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxUtils.<List<ReportResponse>>autoDispose(activity))
                .subscribe(new Consumer<List<ReportResponse>>() {
                    @Override
                    public void accept(List<ReportResponse> list) {
                        // setValue is allowed here because observeOn has moved delivery to the
                        // main thread.
                        dataLiveData.setValue(list);
                    }
                }, CommonCallbacks.PRINT_STACK_TRACE);
    }
}
