/*
 * Lazily builds one shared OkHttpClient from HttpClientManager's client and adds an interceptor
 * that looks up the stored user id each time a request is sent.
 */
package viewmodel;

import com.normeren.fingerpy.base.BaseApplication;

import java.io.IOException;

import network.HttpClientManager;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import util.SpHelper;

/** The OkHttp client of the refund API: HttpClientManager's client (same pool and timeouts), whose requests carry the stored userId as header userId. */
public class HttpClientProvider {

    public static OkHttpClient client;

    /**
     * Synchronized so that concurrent first calls build only one client; later calls return the
     * cached instance.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = HttpClientManager.getInstance().client.newBuilder()
                    .addInterceptor(new UserIdInterceptor())
                    .build();
        }
        return client;
    }

    static final class UserIdInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read on every request, so a login or clearUserInfo takes effect without rebuilding
            // the client; an empty id leaves the request unchanged.
            String userId = SpHelper.getString(BaseApplication.context, "userId", "");
            Request request = chain.request();
            if (userId != null && !userId.isEmpty()) {
                request = request.newBuilder().header("userId", userId).build();
            }
            return chain.proceed(request);
        }
    }
}
