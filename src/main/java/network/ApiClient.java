package network;

import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.PicExamineResponse;
import com.normeren.fingerpy.bean.ReportSensitiveRequest;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.UniversalUploadResponse;
import com.normeren.fingerpy.bean.v2model.LoginWechatResponse;
import com.normeren.fingerpy.bean.v2model.QryCouponResponse;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.bean.v2model.SyncTtsResponse;
import com.normeren.fingerpy.bean.v2model.UpdateInfoResponse;
import com.normeren.fingerpy.bean.v2model.V2Request;
import com.google.gson.Gson;

import helper.AppUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** usage : V2接口的统一入口（单例） Builds ApiService on BASE_URL over HttpClientManager's client. */
public final class ApiClient implements BodyReader {

    /** The one base-URL setting of the app (also read by viewmodel.RetrofitClient). */
    public static String BASE_URL = System.getProperty("fingerpy.baseUrl", "http://127.0.0.1:8089/");

    /** Content type of every V2 request body. */
    public static MediaType MEDIA_TYPE = HttpClientManager.formMediaType;

    public static final ApiClient INSTANCE = new ApiClient();
    public static ApiClient instance = INSTANCE;

    public ApiService apiService;
    public String serviceBaseUrl;
    public final Gson gson = new Gson();

    private ApiClient() {
        buildService();
    }

    /** Returns the singleton, rebuilding its ApiService when BASE_URL was changed since. */
    public static ApiClient getInstance() {
        synchronized (INSTANCE) {
            if (!BASE_URL.equals(INSTANCE.serviceBaseUrl)) {
                INSTANCE.buildService();
            }
        }
        return INSTANCE;
    }

    public static ApiClient getService() {
        return getInstance();
    }

    public static ApiClient getApi() {
        return getInstance();
    }

    private void buildService() {
        serviceBaseUrl = BASE_URL;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(HttpClientManager.getInstance().client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    /** The body text is the JSON request as is. */
    public String encodeParams(String json) {
        return json;
    }

    /** The answer is plain JSON text; an empty or missing body reads as "". */
    @Override
    public String read(ResponseBody body) throws IOException {
        if (body == null) {
            return "";
        }
        String text = body.string();
        return text == null ? "" : text;
    }

    /** Body of a V2 request: the params wrapped with the caller identity, encoded. */
    public RequestBody createBody(HashMap<String, Object> params) {
        return RequestBody.create(MEDIA_TYPE, encodeParams(gson.toJson(V2Request.wrap(params))));
    }

    private static <T> Observable<T> schedule(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Same rule as the parser classes: no "rc" in the text means an empty result, no parsing. */
    private <T> T parseBody(Gson gson, ResponseBody body, Type type, T empty) throws IOException {
        String responseString = read(body);
        if (!responseString.contains("rc")) {
            return empty;
        }
        return gson.fromJson(responseString, type);
    }

    /** The V2 answer of source parsed as type (a ResultV2), on the io thread, observed on the main thread. */
    public <T> Observable<ResultV2<T>> resultOf(Observable<ResponseBody> source, final Type type) {
        return schedule(source.map(new Function<ResponseBody, ResultV2<T>>() {
            @Override
            public ResultV2<T> apply(ResponseBody value) throws Exception {
                return parseBody(gson, value, type, new ResultV2<T>());
            }
        }));
    }

    private Observable<QryCouponResponse> couponsOf(Observable<ResponseBody> source) {
        return schedule(source.map(new Function<ResponseBody, QryCouponResponse>() {
            @Override
            public QryCouponResponse apply(ResponseBody value) throws Exception {
                return parseBody(gson, value, QryCouponResponse.class, new QryCouponResponse());
            }
        }));
    }

    @SuppressWarnings("unchecked")
    private static <T> Observable<ResultV2<T>> typed(Observable<ResultV2> observable) {
        return (Observable<ResultV2<T>>) (Observable<?>) observable;
    }

    // ---- coupons (MyVipActivity) ----

    /** Takes ("1") or declines ("0") the coupon yhqid. */
    public Observable<QryCouponResponse> createOrder(String yhqid, String flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("yhqid", yhqid);
        params.put("flag", flag);
        return couponsOf(apiService.getUserCoupon(createBody(params)));
    }

    /** The user's own coupons. */
    public Observable<QryCouponResponse> queryCoupons() {
        return couponsOf(apiService.queryUserCoupon(createBody(new HashMap<String, Object>())));
    }

    /** Coupons on offer for this creation time and VIP type. */
    public Observable<QryCouponResponse> queryVipRecord(String ctime, String type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ctime", ctime);
        params.put("viptype", type);
        return couponsOf(apiService.queryCoupon(createBody(params)));
    }

    // ---- upload and review ----

    /** Uploads a local file as multipart/form-data: part "requestinfo" (the encoded request, with filename) and the file. */
    public Observable<ResultV2<UniversalUploadResponse>> uploadFile(String path) {
        File file = new File(path);
        HashMap<String, Object> params = new HashMap<>();
        params.put("filename", file.getName());
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("requestinfo", encodeParams(gson.toJson(V2Request.wrap(params))))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        return resultOf(apiService.universalUpload(body), new UniversalUploadTypeToken().getType());
    }

    /** Picture review of an image (URL or path). */
    public Observable<ResultV2<PicExamineResponse>> examinePicture(String image, String sourceType) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("image", image);
        params.put("sourcetype", sourceType);
        return typed(schedule(apiService.checkImage(createBody(params)).map(new PicExamineResultParser(this, gson))));
    }

    /** Text review: sensitiveType "1"/"0", third-party check switch "1"/"0". */
    public Observable<ResultV2<TextExamineResponse>> checkText(String content, String sensitiveType, String thirdCheck) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("sensitivetype", sensitiveType);
        params.put("isopenthirdcheck", thirdCheck);
        return schedule(apiService.checkText(createBody(params)).map(new TextExamineResultParser(this, gson)));
    }

    // ---- sensitive words ----

    /** Reports the flagged words of a text; null arguments are left out of the request. */
    public Observable<ResultV2> reportSensitive(String reportType, String content, List<ReportSensitiveRequest> words) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", reportType);
        params.put("content", content);
        params.put("sensitivelist", words);
        return schedule(apiService.createSensitive(createBody(params)).map(new RawResultParser(this, gson)));
    }

    public Observable<ResultV2> reportSensitive(String reportType, List<ReportSensitiveRequest> words) {
        return reportSensitive(reportType, null, words);
    }

    public Observable<ResultV2> reportSensitiveWords(String uid, List<ReportSensitiveRequest> words) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("sensitivelist", words);
        return schedule(apiService.createSensitive(createBody(params)).map(new RawResultParser(this, gson)));
    }

    /** The user's reports (model: a list). */
    public Observable<ResultV2> queryReportList() {
        return schedule(apiService.queryReportList(createBody(new HashMap<String, Object>())).map(new RawResultParser(this, gson)));
    }

    // ---- user ----

    /** Everything about the stored user (userinfo + userrich). */
    public Observable<ResultV2<LoginWechatResponse>> getUserInfo() {
        return resultOf(apiService.queryUserAllInfo(createBody(new HashMap<String, Object>())), new LoginWechatTypeToken().getType());
    }

    public Observable<ResultV2<LoginWechatResponse>> userLogin(HashMap<String, Object> params) {
        return resultOf(apiService.userLogin(createBody(params)), new LoginWechatTypeToken().getType());
    }

    public Observable<ResultV2<LoginWechatResponse>> loginWechat(HashMap<String, Object> params) {
        return resultOf(apiService.loginWechat(createBody(params)), new LoginWechatTypeToken().getType());
    }

    // ---- app ----

    /** Boot configuration, parsed by BootUpResultParser (model AppBootupResponse2). */
    public Observable<ResultV2> bootUp() {
        return schedule(apiService.bootUp(createBody(new HashMap<String, Object>())).map(new BootUpResultParser(this, gson)));
    }

    public Observable<ResultV2<QryTtsZhuboResponse>> queryTtsZhubo() {
        return resultOf(apiService.queryTtsZhubo(createBody(new HashMap<String, Object>())), new QryTtsZhuboTypeToken().getType());
    }

    /** The request runs on make, its answer is read on audio. */
    public Observable<ResultV2<SyncTtsResponse>> syncTts(HashMap<String, Object> params, Scheduler make, Scheduler audio) {
        return resultOf(apiService.syncTts(createBody(params)).subscribeOn(make).observeOn(audio), new SyncTtsTypeToken().getType());
    }

    public Observable<ResultV2<UpdateInfoResponse>> getUpgradeInfo() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("versioncode", AppUtils.getVersionCode(BaseApplication.appContext));
        return resultOf(apiService.getUpgradeInfo(createBody(params)), new UpdateInfoTypeToken().getType());
    }

    // ---- map stages used by app.callback ----

    /** Text review answer: ResultV2<TextExamineResponse>. */
    public static Object parseTextExamine(ApiClient client, ResponseBody body) {
        try {
            return new TextExamineResultParser(client, client.gson).apply(body);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Upload answer: ResultV2<UniversalUploadResponse>. */
    public static Object parseUpload(ApiClient client, Gson gson, ResponseBody body) {
        try {
            return client.parseBody(gson, body, new UniversalUploadTypeToken().getType(), new ResultV2<UniversalUploadResponse>());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
