package api;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Refund side of the backend: the user's orders, the messages about one order and its question tags. */
public interface RefundOrderApi {

    /** One page of orders: page (from 1), rows, status ("1,3,4"). */
    @POST("/v2app/refund/qryorderlist")
    Observable<ResponseBody> getRefundOrders(@Body Map<String, Object> map);

    /** Messages of one order: crgid. */
    @POST("/v2app/refund/qrymsglist")
    Observable<ResponseBody> getRefundMsgs(@Body Map<String, Object> map);

    /** Sends one message: crgid, msgtype, content, stagid, stagname. */
    @POST("/v2app/refund/sendmsg")
    Observable<ResponseBody> sendRefundMsg(@Body Map<String, Object> map);

    /** Question tag groups of one order: crgid. */
    @POST("/v2app/refund/qryreporttags")
    Observable<ResponseBody> getReportTags(@Body Map<String, Object> map);
}
