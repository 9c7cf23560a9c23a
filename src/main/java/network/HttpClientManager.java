/*
 * Holds one process-wide OkHttpClient behind a lazily created singleton, along with the callback
 * interface the request adapters use. getInstance builds the client on its first call.
 * CancelRequestListener reads client's dispatcher to cancel calls, while CallbackDelegate and
 * DialogCallback pass OkHttp results to HttpCallback.
 */
package network;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class HttpClientManager {

    /**
     * The field is public and not final. CancelRequestListener reads it when cancelling, so calls
     * on a replaced client can no longer be found.
     */
    public OkHttpClient client;//与服务器端沟通的桥梁

    public static final MediaType formMediaType;
    /**
     * 单例创建时的同步锁
     */
    public static final byte[] instanceLock;

    static {
        MediaType.parse("application/json; charset=utf-8");
        MediaType.parse("text/plain;charset=utf-8");
        formMediaType = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");
        MediaType.parse("multipart/form-data;charset=utf-8");
        MediaType.parse("application/octet-stream");
        // An empty array used only as the monitor for getInstance; because it is static and final,
        // every thread locks the same object.
        instanceLock = new byte[]{};
    }

    public HttpClientManager() {
        // Each timeout is 200 seconds, against OkHttp's default of 10, so a stalled server holds a
        // call, and any DialogCallback dialog, for over three minutes before onFailure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .readTimeout(200, TimeUnit.SECONDS)
                .connectTimeout(200, TimeUnit.SECONDS)
                .writeTimeout(200, TimeUnit.SECONDS);

        // 使用系统默认的证书校验与主机名校验
        client = builder.build();
    }

    public final PermissiveTrustManager trustManager = new PermissiveTrustManager();

    /**
     * 双重校验单例模式
     */
    public static volatile HttpClientManager instance;

    /**
     * Double-checked locking: the unlocked check skips synchronisation once the instance exists,
     * and volatile makes the fully built object visible. If two threads both see null, the second
     * finds the instance set inside the lock.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    public static final class PermissiveHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }

    }

    public static final class PermissiveTrustManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    public final class TrustAllManager implements X509TrustManager {

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }

    /**
     * interface声明
     */
    public interface HttpCallback {
        /**
         * Receives the IOException OkHttp reports, including for a cancelled call.
         */
        void onFailure(IOException e);

        /**
         * Can throw IOException, which the adapters pass back to OkHttp.
         */
        void onResponse(Response response) throws IOException;
    }

}
