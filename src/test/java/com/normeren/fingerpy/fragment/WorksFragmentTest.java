/*
 * Opens MainActivity for a given user id, switches to the works tab and exercises WorksFragment's
 * list. The tests cover paging with one item per page, the more menu's remark and delete dialogs,
 * and the MP3 export that requires a VIP account. The helpers look views up in the latest dialog
 * after idling the main looper, click a row's button followed by a chain of dialog buttons, and
 * trigger load-more with a second of looper time on each side.
 */
package com.normeren.fingerpy.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.normeren.fingerpy.MainActivity;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.TestSupport;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import network.ApiClient;
import util.SpHelper;

@RunWith(RobolectricTestRunner.class)
public class WorksFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WorksFragment f;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // PAGE_SIZE is static, so a value set by one test would otherwise carry into the next one.
        WorksFragment.PAGE_SIZE = 20;
    }

    private void open(String uid) {
        SpHelper.putString(app, "userId", uid);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        a.tabWorks.performClick();
        f = a.worksFragment;
        // Waits for both data and at least one bound row, because click() reaches rows through the
        // RecyclerView's child views.
        TestSupport.waitUntil(() -> f.works.size() > 0 && f.recyclerView.getChildCount() > 0);
    }

    private View dialog(int id) {
        // Idling the main looper first lets the dialog opened by the previous click be shown
        // before it is looked up.
        shadowOf(getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void click(int row, int id, int... dialogIds) {
        f.recyclerView.getChildAt(row).findViewById(id).performClick();
        for (int i : dialogIds) {
            dialog(i).performClick();
        }
    }

    private void loadMore() {
        // The looper is advanced a second before and after autoLoadMore so that delayed work
        // posted around the load can run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        f.refreshLayout.autoLoadMore();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void listPagesUntilTheLastPage() {
        WorksFragment.PAGE_SIZE = 1;
        open("u10001");
        loadMore();
        // With one work per page, the second page brings the list to two works. The server's
        // page() marks it last because 2 pages × 1 row ≥ 2 works, so a further load-more must
        // leave page at 2.
        TestSupport.waitUntil(() -> f.works.size() == 2 && f.noMoreData);
        loadMore();
        assertTrue(f.page == 2);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.assertNoMoreDataShown(f.refreshLayout);
    }

    @Test
    public void moreMenuSavesARemarkAndDeletes() {
        open("u10001");
        // The remark goes on row 1 and row 0 is then deleted. The remaining work, which has moved
        // up to row 0, must therefore show the new remark.
        click(1, R.id.tvWorkMore, R.id.tvRemark);
        ((TextView) dialog(R.id.etInput)).setText("开场白");
        dialog(R.id.tvSure).performClick();
        click(0, R.id.tvWorkMore, R.id.tvDelete, R.id.tvSure);
        TestSupport.waitUntil(() -> f.works.size() == 1 && "开场白".equals(((TextView) f.recyclerView.getChildAt(0).findViewById(R.id.tvWorkRemark)).getText().toString()));
    }

    @Test
    public void mp3ExportNeedsVipAndWritesTheFile() {
        open("u10001");
        click(0, R.id.tvWorkExport, R.id.linearExportMp3, R.id.tvExportMp3);
        // Without a VIP type stored, the export is expected to stop at the open-VIP prompt.
        assertTrue(dialog(R.id.tvOpenVip).isShown());
        // A lifetime VIP type ("4") is stored, and a work is synthesized for u10002 straight
        // through the API. This gives that user a work to export when the fragment reopens for
        // them.
        SpHelper.putString(app, "userrich", "{\"viptype\":\"4\"}");
        ApiClient.INSTANCE.apiService.syncTts(ApiClient.INSTANCE.createBody(new HashMap<>(Map.of("text", "会员作品", "userId", "u10002")))).blockingFirst().close();
        open("u10002");
        click(0, R.id.tvWorkExport, R.id.linearExportMp3, R.id.tvExportMp3);
        // The export is expected under the app's external "export" directory, named by the first
        // work's workid with the .mp3 extension.
        File out = new File(app.getExternalFilesDir("export"), f.works.get(0).workid + ".mp3");
        TestSupport.waitUntil(() -> out.length() > 0);
    }
}
