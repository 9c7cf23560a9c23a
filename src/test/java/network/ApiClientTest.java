/*
 * Calls the app's Retrofit service methods directly and blocks on the RxJava results. The tier
 * list and the text check are mapped through the app's own parsers. A refund-order request with no
 * known user is fed to RefundOrderObserver to show that the failure lands in the view model's
 * error LiveData.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.callback.CommonCallbacks;
import app.callback.VipPriceListType;

import com.normeren.fingerpy.TestSupport;
import com.normeren.fingerpy.bean.TextExamineResponse;
import com.normeren.fingerpy.bean.VipPriceModel;
import com.normeren.fingerpy.bean.v2model.QryUserJbVipListResponse;
import com.normeren.fingerpy.bean.v2model.ResultV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import viewmodel.RefundOrderObserver;
import viewmodel.RefundOrderViewModel;
import viewmodel.RetrofitClient;

/** The app's own network classes against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiClient api;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        api = ApiClient.getInstance();
    }

    @Test
    public void tierListAndTextCheckAreParsedAsTheStandInComputesThem() {
        // The server sends jbviplist as a JSON string inside the model (Backend builds it with
        // toJson), which is why it is parsed a second time below using VipPriceListType.
        QryUserJbVipListResponse tiers = api.apiService.queryUserJbVipList(api.createBody(new HashMap<>()))
                .map(new QryUserJbVipParser(api, api.gson)).blockingFirst();
        // For this path rc comes back as the text "0", whereas checkText's rc further down is the
        // number 0.
        assertEquals("0", tiers.getRc());
        List<VipPriceModel> list = api.gson.fromJson(tiers.getModel().getJbviplist(), new VipPriceListType().getType());
        List<String> types = new ArrayList<>();
        for (VipPriceModel m : list) {
            types.add(m.getViptype() + ":" + m.getRmb());
        }
        // No user id or ctime is sent, so Backend's tierList cannot parse a creation time, treats
        // the caller as not new and lists each tier's regular rmb. The tiers appear in seed order,
        // highest type first.
        assertEquals(Arrays.asList("4:98", "3:68", "2:38", "1:18"), types);

        HashMap<String, Object> text = new HashMap<>();
        text.put("content", "代开发票，另有枪支");
        ResultV2<TextExamineResponse> check = api.apiService.checkText(api.createBody(text))
                .map(new TextExamineResultParser(api, api.gson)).blockingFirst();
        assertEquals(0, check.getRc());
        // Backend matches the seed's sensitiveWords by case-insensitive substring and lists the
        // hits in seed order. Both words must therefore be seeded, in this order.
        assertEquals(Arrays.asList("代开发票", "枪支"), check.getModel().getKeywordlist());
        text.put("content", "今天天气很好");
        // No seeded word occurs in this text, so the suggestion is "pass".
        assertEquals("pass", api.apiService.checkText(api.createBody(text))
                .map(new TextExamineResultParser(api, api.gson)).blockingFirst().getModel().getSuggestion());
    }

    @Test
    public void aFailingAnswerReachesTheObserversErrorBranch() {
        RefundOrderViewModel model = new RefundOrderViewModel();
        HashMap<String, Object> map = new HashMap<>();
        map.put("page", 1);
        // No user is known for this request, so Backend's withUser answers rc 1001 with "用户未登录".
        // The observer's error branch must store that message and leave dataLiveData unset.
        RetrofitClient.getApi().getRefundOrders(map).map(CommonCallbacks.RESPONSE_BODY_PARSED)
                .blockingSubscribe(new RefundOrderObserver(model, model));
        assertEquals("用户未登录", model.errorLiveData.getValue().getErrorMsg());
        assertNull(model.dataLiveData.getValue());
    }
}
