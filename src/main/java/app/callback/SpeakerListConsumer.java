/*
 * Caches the text-to-speech speaker lists from a ResultV2 response into shared preferences, using
 * BaseApplication.appContext. On rc 0 with a model, it stores the default list and picks the first
 * default speaker when no speaker is saved. It also stores the full list, minus four named
 * categories, as JSON. Otherwise it shows an error toast for rc on the splash activity.
 */
package app.callback;

import android.text.TextUtils;

import com.normeren.fingerpy.activity.SplashActivity;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.v2model.QryTtsZhuboResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.google.gson.Gson;

import util.SpHelper;
import util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public final class SpeakerListConsumer implements io.reactivex.functions.Consumer {
    /**
     * Used only to show the error toast when the response fails.
     */
    public final SplashActivity activity;

    public SpeakerListConsumer(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void accept(Object o) throws Exception {
        ResultV2 resultV2 = (ResultV2) o;
        int rc = resultV2.getRc();
        QryTtsZhuboResponse model = (QryTtsZhuboResponse) resultV2.getModel();
        // An rc of zero with a null model also counts as failure and shows the code error.
        if (rc == 0 && model != null) {
            List<QryTtsZhuboResponse.DefaultTtszhuboListBean> defaultTtszhuboList = model.getDefaultTtszhuboList();
            if (defaultTtszhuboList.size() > 0) {
                String savedDefaultList = SpHelper.getString(BaseApplication.appContext, "speakerDefaultList", "");
                // A missing or empty saved list is filled from the response; a non-empty one is
                // kept unless the check below finds an entry without a zbid.
                if (TextUtils.isEmpty(savedDefaultList)) {
                    SpHelper.putString(BaseApplication.appContext, "speakerDefaultList", new Gson().toJson(defaultTtszhuboList));
                } else {
                    // TtsZhuboListType supplies the element type that Gson uses, so the entries
                    // can be cast to DefaultTtszhuboListBean below.
                    List list = (List) new Gson().fromJson(savedDefaultList, new TtsZhuboListType().getType());
                    if (list.size() > 0) {
                        // A stored list with entries lacking a zbid is replaced by the fresh one.
                        int missingIdCount = 0;
                        for (int index = 0; index < list.size(); index++) {
                            if (TextUtils.isEmpty(((QryTtsZhuboResponse.DefaultTtszhuboListBean) list.get(index)).getZbid())) {
                                missingIdCount++;
                            }
                        }
                        if (missingIdCount > 0) {
                            SpHelper.putString(BaseApplication.appContext, "speakerDefaultList", new Gson().toJson(defaultTtszhuboList));
                        }
                    }
                }
                String savedSpeakerCode = SpHelper.getString(BaseApplication.appContext, "speakerCode", "");
                String savedSpeakerHead = SpHelper.getString(BaseApplication.appContext, "speakerHead", "");
                // If either the code or the head is empty, all five speaker keys are overwritten
                // from the first default entry; otherwise the saved speaker stays.
                if (TextUtils.isEmpty(savedSpeakerCode) || TextUtils.isEmpty(savedSpeakerHead)) {
                    String speakercode = defaultTtszhuboList.get(0).getSpeakercode();
                    String zbcover = defaultTtszhuboList.get(0).getZbcover();
                    String speakername = defaultTtszhuboList.get(0).getSpeakername();
                    String zbid = defaultTtszhuboList.get(0).getZbid();
                    SpHelper.putString(BaseApplication.appContext, "speakerCode", speakercode);
                    SpHelper.putString(BaseApplication.appContext, "speakerHead", zbcover);
                    SpHelper.putString(BaseApplication.appContext, "speakerName", speakername);
                    SpHelper.putString(BaseApplication.appContext, "speakerInfo", new Gson().toJson(defaultTtszhuboList.get(0)));
                    SpHelper.putString(BaseApplication.appContext, "zbid", zbid);
                }
            }
            // The full list is processed even when the default list was empty.
            List<QryTtsZhuboResponse.TtsZhuboAllListBean> ttsZhuboAllList = model.getTtsZhuboAllList();
            if (ttsZhuboAllList.size() > 0) {
                ArrayList arrayList = new ArrayList();
                for (QryTtsZhuboResponse.TtsZhuboAllListBean ttsZhuboAllListBean : ttsZhuboAllList) {
                    // Entries in the four excluded categories are dropped; if every entry is
                    // excluded, "[]" is still written and replaces the previous full list.
                    if (!"金牌主播".equals(ttsZhuboAllListBean.getCatname()) && !"优质主播".equals(ttsZhuboAllListBean.getCatname()) && !"情绪主播".equals(ttsZhuboAllListBean.getCatname()) && !"超级主播".equals(ttsZhuboAllListBean.getCatname())) {
                        arrayList.add(ttsZhuboAllListBean);
                    }
                }
                SpHelper.putString(BaseApplication.appContext, "speakerAllList", new Gson().toJson(arrayList));
            }
        } else {
            ToastHelper.showCodeError(this.activity, rc);
        }
    }
}
