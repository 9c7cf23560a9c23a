package com.normeren.fingerpy.activity;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/** V2 requests of the screens for endpoints the ApiClient facade has no method for: the body is ApiClient's ... */
public final class RequestHelper {

    private RequestHelper() {
    }

    public static RequestBody body(HashMap<String, Object> params) {
        return ApiClient.getInstance().createBody(params);
    }

    public static <T> Observable<T> parse(Observable<ResponseBody> source, final Type type) {
        final ApiClient apiClient = ApiClient.getInstance();
        return source.map(new Function<ResponseBody, T>() {
            @Override
            public T apply(ResponseBody responseBody) throws Exception {
                return new Gson().fromJson(apiClient.read(responseBody), type);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
