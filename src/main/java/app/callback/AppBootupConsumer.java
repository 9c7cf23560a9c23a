/*
 * Handles the startup configuration reply on the splash screen and copies its parts into
 * preferences through SpHelper. A non-zero rc or a missing model shows an error toast and writes
 * nothing. Otherwise it sets "appActive" to "0", stores the whole model as JSON, then stores each
 * object-storage field and the isatwill flag. Finally it parses the nested appcfg JSON string and
 * stores the fields it holds in the same way.
 */
package app.callback;

import android.text.TextUtils;

import com.normeren.fingerpy.activity.SplashActivity;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.AppCfgBean;
import com.normeren.fingerpy.bean.PayConfigBean;
import com.normeren.fingerpy.bean.SensitiveConfigBean;
import com.normeren.fingerpy.bean.v2model.AppBootupResponse2;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;
import util.SpHelper;
import util.ToastHelper;

public final class AppBootupConsumer implements Consumer<ResultV2<AppBootupResponse2>> {
    public final SplashActivity activity;

    public AppBootupConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(ResultV2<AppBootupResponse2> resultV2) throws Exception {
        int rc = resultV2.getRc();
        // Both checks come first so the later getModel() calls never see null; e.g. rc 0 with no
        // model still takes the error path and passes rc 0 to the toast.
        if (rc != 0 || resultV2.getModel() == null) {
            ToastHelper.showRcError(this.activity, rc);
            return;
        }
        SpHelper.putString(BaseApplication.appContext, "appActive", "0");
        // The full model is saved as JSON before the per-field keys, so it is written even when
        // every field below is empty.
        SpHelper.putString(BaseApplication.appContext, "appconfig", new Gson().toJson(resultV2.getModel()));
        String wchatAppId = ((AppBootupResponse2) resultV2.getModel()).getWxappid();
        ((AppBootupResponse2) resultV2.getModel()).getAlyloginsec();
        TextUtils.isEmpty(wchatAppId);
        String ossBucket = ((AppBootupResponse2) resultV2.getModel()).getOssbucket();
        String ossEndpoint = ((AppBootupResponse2) resultV2.getModel()).getOssendpoint();
        String ossHttpurl = ((AppBootupResponse2) resultV2.getModel()).getOsshttpurl();
        String ossUploadFile = ((AppBootupResponse2) resultV2.getModel()).getOssupdir();
        // Each key is written only for a non-empty value; TextUtils.isEmpty treats null and ""
        // alike, so neither overwrites a value already stored under that key.
        if (!TextUtils.isEmpty(ossBucket)) {
            SpHelper.putString(BaseApplication.appContext, "ossBucket", ossBucket);
        }
        if (!TextUtils.isEmpty(ossEndpoint)) {
            SpHelper.putString(BaseApplication.appContext, "ossEndpoint", ossEndpoint);
        }
        if (!TextUtils.isEmpty(ossHttpurl)) {
            SpHelper.putString(BaseApplication.appContext, "ossHttpurl", ossHttpurl);
        }
        if (!TextUtils.isEmpty(ossUploadFile)) {
            SpHelper.putString(BaseApplication.appContext, "ossUpdir", ossUploadFile);
        }
        String isatwill = ((AppBootupResponse2) resultV2.getModel()).getIsatwill();
        if (!TextUtils.isEmpty(isatwill)) {
            SpHelper.putString(BaseApplication.appContext, "isatwill", isatwill);
        }
        // appcfg is itself a JSON string and is parsed a second time into AppCfgBean; when it is
        // empty, none of the keys inside this block are touched.
        String appcfg = ((AppBootupResponse2) resultV2.getModel()).getAppcfg();
        if (!TextUtils.isEmpty(appcfg)) {
            AppCfgBean appCfgBean = (AppCfgBean) new Gson().fromJson(appcfg, AppCfgBean.class);
            String qyid = appCfgBean.getQyid();
            if (!TextUtils.isEmpty(qyid)) {
                SpHelper.putString(BaseApplication.appContext, "qy_id", qyid);
            }
            String kfurl = appCfgBean.getKfurl();
            if (!TextUtils.isEmpty(kfurl)) {
                SpHelper.putString(BaseApplication.appContext, "kf_url", kfurl);
            }
            String customerService = appCfgBean.getCustomerserviceconfig();
            if (!TextUtils.isEmpty(customerService)) {
                SpHelper.putString(BaseApplication.appContext, "customer_service_config", customerService);
            }
            String serviceQr = appCfgBean.getCustomerserviceqrcode();
            if (!TextUtils.isEmpty(serviceQr)) {
                SpHelper.putString(BaseApplication.appContext, "customer_service_qrcode", serviceQr);
            }
            // Nested config objects are turned back into JSON strings because they are stored
            // through putString; a null object is skipped and leaves the stored value as it was.
            PayConfigBean payConfig = appCfgBean.getPayconfig();
            if (payConfig != null) {
                SpHelper.putString(BaseApplication.appContext, "pay_config", new Gson().toJson(payConfig));
            }
            String isSensitive = appCfgBean.getIssensitivecheck();
            if (!TextUtils.isEmpty(isSensitive)) {
                SpHelper.putString(BaseApplication.appContext, "is_sensitive_check", isSensitive);
            }
            // Same rule as the pay config: only a non-null bean is serialised and saved under
            // "sensitive_config".
            SensitiveConfigBean sensitiveBean = appCfgBean.getSensitiveconfig();
            if (sensitiveBean != null) {
                SpHelper.putString(BaseApplication.appContext, "sensitive_config", new Gson().toJson(sensitiveBean));
            }
        }
    }
}
