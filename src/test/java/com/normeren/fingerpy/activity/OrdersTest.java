/*
 * Robolectric tests of the refund order screens: paging of the refund list, the doubt chat with
 * its sensitive-word check, and the input checks of the complaint dialog. setUp repoints the app
 * at a fresh server, clears RetrofitClient.retrofit and stores userId u10001. The paging tests
 * drive SmartRefreshLayout through autoLoadMore and autoRefresh, and use settle() between steps so
 * each load and its animation finish before the next one starts. The doubt test reads the stored
 * messages back from the server with its own OkHttp call.
 */
package com.normeren.fingerpy.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.normeren.fingerpy.TestSupport;
import com.normeren.fingerpy.dialog.SensitivesDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import databinding.ActivityOrderDetailsBinding;
import databinding.ActivityOrderDoubtBinding;
import databinding.ActivityOrderRefundBinding;
import databinding.DialogComplaintBinding;
import dialogs.ComplaintDialogFragment;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.StandInServer;
import util.SpHelper;
import viewmodel.RetrofitClient;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Order JSON passed to the doubt screen as billCashStr, and also posted to qrymsglist to read
     * that order's messages back.
     */
    private static final String ORDER = "{\"crgid\":\"CZ2024050101\"}";
    private final Context app = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.server();
        // With retrofit null, the next RetrofitClient.getApi builds a new instance, even when the
        // new server's base URL equals the previous one.
        RetrofitClient.retrofit = null;
        SpHelper.putString(app, "userId", "u10001");
    }

    @Test
    public void pullingUpPagesToNoMoreDataAndPullingDownReloadsPageOne() {
        OrderRefundActivity a = Robolectric.buildActivity(OrderRefundActivity.class).setup().get();
        // The first page for u10001 holds 20 items.
        TestSupport.waitUntil(() -> a.refundAdapter.getData().size() == 20);
        SmartRefreshLayout list = ((ActivityOrderRefundBinding) a.binding).refreshLayout;
        assertTrue(list.autoLoadMore());
        // Page 2 adds 3 items (20 + 3 = 23), and autoLoadMore returns true because the layout
        // started that load.
        settle(list, () -> a.refundAdapter.getData().size() == 23);
        assertTrue(list.autoLoadMore());
        settle(list, () -> true);
        // After the third pull-up the layout is in no-more-data state, so autoLoadMore refuses and
        // pageNum stays at 2.
        assertFalse("no more data after the last page", list.autoLoadMore());
        assertEquals(2, a.pageNum);
        assertTrue(list.autoRefresh());
        // A pull-down must reset to page 1 and replace the list with its 20 items.
        settle(list, () -> a.pageNum == 1 && a.refundAdapter.getData().size() == 20);
        // The reload must also clear no-more-data, otherwise autoLoadMore would keep returning
        // false.
        assertTrue("pulling up works again after a reload", list.autoLoadMore());
        settle(list, () -> a.refundAdapter.getData().size() == 23);
    }

    @Test
    public void pullingUpAOnePageListEndsWithNoMoreData() {
        // u10002's list fits on one page, so isLastPage is set by the first load.
        SpHelper.putString(app, "userId", "u10002");
        OrderRefundActivity a = Robolectric.buildActivity(OrderRefundActivity.class).setup().get();
        TestSupport.waitUntil(() -> a.isLastPage);
        SmartRefreshLayout list = ((ActivityOrderRefundBinding) a.binding).refreshLayout;
        assertTrue(list.autoLoadMore());
        settle(list, () -> true);
        assertFalse(list.autoLoadMore());
        // The pull-up only ends in no-more-data, and pageNum is never advanced past 1.
        assertEquals(1, a.pageNum);
        TestSupport.assertNoMoreDataShown(list);
    }

    /** Lets the refresh layout's animations and delayed finishes run until it rests and the condition holds. */
    private static void settle(SmartRefreshLayout list, BooleanSupplier condition) {
        TestSupport.waitUntil(() -> {
            // Advances the main looper's clock by 200 ms each round so delayed finishes and
            // animations move on. The wait ends once the layout rests in None and the condition
            // holds, and fails after 10 s of real time.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return list.getState() == RefreshState.None && condition.getAsBoolean();
        });
    }

    @Test
    public void doubtWithStandInWordIsTakenBackAndCleanOneIsStored() throws Exception {
        // Stores the switch and the config that turn the text check on, so sending first goes
        // through the sensitive check.
        SpHelper.putString(app, "is_sensitive_check", "1");
        SpHelper.putString(app, "sensitive_config", "{\"textsensitivecheck\":{\"isexaminestatus\":\"1\"}}");
        OrderDoubtActivity a = Robolectric.buildActivity(OrderDoubtActivity.class, new Intent().putExtra("billCashStr", ORDER)).setup().get();
        ActivityOrderDoubtBinding b = (ActivityOrderDoubtBinding) a.binding;
        // The order's existing messages load first, two of them.
        TestSupport.waitUntil(() -> a.refundMsgs.size() == 2);
        b.etContent.setText("我想赌博");
        b.tvSend.performClick();
        TestSupport.waitUntil(() -> !server.backend().records("sensitive").isEmpty());
        // The flagged text was recorded by the sensitive check but not added, so the list is still
        // at 2.
        assertEquals(2, a.refundMsgs.size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof SensitivesDialog);
        assertTrue(server.backend().records("sensitive").get(0).toString().contains("赌博"));
        b.etContent.setText("请尽快处理");
        b.tvSend.performClick();
        // The clean message raises the list from 2 to 4 entries.
        TestSupport.waitUntil(() -> a.refundMsgs.size() == 4);
        // Reads the server's stored messages directly with a separate OkHttpClient, so the check
        // does not depend on the screen's own list.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "v2app/refund/qrymsglist")
                .post(RequestBody.create(MediaType.get("application/json"), ORDER)).build())
                .execute().body().string();
        assertTrue(body.contains("请尽快处理"));
    }

    @Test
    public void complaintRefusesAnEmptyProblemAndAMalformedPhone() {
        OrderDetailsActivity a = Robolectric.buildActivity(OrderDetailsActivity.class).setup().get();
        ((ActivityOrderDetailsBinding) a.binding).tvOrderComplaint.performClick();
        // Idling lets the fragment transaction commit, so findFragmentByTag finds the dialog.
        shadowOf(getMainLooper()).idle();
        ComplaintDialogFragment d = (ComplaintDialogFragment) a.getSupportFragmentManager().findFragmentByTag("ComplaintDialogFragment");
        DialogComplaintBinding b = (DialogComplaintBinding) d.binding;
        // Submitting with an empty problem field must be refused with a toast.
        b.tvSubmit.performClick();
        assertEquals("请填写交易过程的具体问题", ShadowToast.getTextOfLatestToast());
        b.problemInput.setText("重复扣费");
        // Ten digits, one short of a full mobile number, so it must be rejected as invalid.
        b.phoneInput.setText("1380013800");
        b.tvSubmit.performClick();
        assertEquals("请填写有效的手机号", ShadowToast.getTextOfLatestToast());
    }
}
