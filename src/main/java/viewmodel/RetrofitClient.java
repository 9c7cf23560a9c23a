package viewmodel;

import api.RefundOrderApi;
import network.ApiClient;
import okhttp3.HttpUrl;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The shared Retrofit of the refund API, on ApiClient.BASE_URL. */
public class RetrofitClient {

    public static Retrofit retrofit;

    /** Builds the Retrofit on first use (double-checked on RetrofitClient.class), again when BASE_URL has changed. */
    public static RefundOrderApi getApi() {
        if (retrofit == null || !retrofit.baseUrl().equals(HttpUrl.get(ApiClient.BASE_URL))) {
            synchronized (RetrofitClient.class) {
                if (retrofit == null || !retrofit.baseUrl().equals(HttpUrl.get(ApiClient.BASE_URL))) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiClient.BASE_URL)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .client(HttpClientProvider.getClient())
                            .build();
                }
            }
        }
        return retrofit.create(RefundOrderApi.class);
    }
}
