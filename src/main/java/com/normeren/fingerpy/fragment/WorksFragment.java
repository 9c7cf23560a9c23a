/*
 * Lists the logged-in user's works page by page. Each row can open a more menu that saves a remark
 * or deletes the work, or an export flow that downloads the work's audio into a file. onCreateView
 * builds the list and hands pull-to-refresh and load-more events to listener objects, while
 * onResume and onHiddenChanged reload page 1 through loadWorks. works is the shared list:
 * loadWorks fills it, WorksAdapter draws it, and showMore, onMoreSelected and selectExport look
 * entries up in it by position. selectedWork carries the chosen work from selectExport through the
 * export dialogs to exportWork, and every request is added to disposables.
 */
package com.normeren.fingerpy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.base.BaseApplication;
import com.normeren.fingerpy.bean.v2model.ResultV2;
import com.normeren.fingerpy.dialog.ExportDialog;
import com.normeren.fingerpy.dialog.SelectExportDialog;
import com.normeren.fingerpy.dialog.TipsExportDialog;
import com.normeren.fingerpy.dialog.WorksMoreDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callback.CommonCallbacks;
import app.listeners.ExportDialogListener;
import app.listeners.SelectExportListener;
import app.listeners.TipsExportListener;
import app.listeners.WorksFragmentListener;
import app.listeners.WorksLoadListener;
import app.listeners.WorksMoreListener;
import app.listeners.WorksRefreshListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import network.ApiClient;
import network.DelWorkResultParser;
import okhttp3.ResponseBody;
import util.SpHelper;
import util.ToastHelper;

/** The works tab: the user's works page by page, the more menu (remark, delete) and the export. */
public class WorksFragment extends Fragment {
    /**
     * Sent as pagesize with every page request. It is static and not final, so changing it affects
     * every later load in any instance.
     */
    public static int PAGE_SIZE = 20;

    /** "2" exports without the membership checks; "1" after the VIP tip. */
    public String exportMode = "1";
    /**
     * Null until a row's export button is tapped. It is set by selectExport and exportSelected and
     * read by startExport and exportWork.
     */
    public WorkBean selectedWork;
    /**
     * Reset to 1 by onResume and onHiddenChanged only; loadWorks takes its page as an argument and
     * does not change this field.
     */
    public int page = 1;
    /**
     * Recomputed from each successful page answer in loadWorks.
     */
    public boolean noMoreData;
    /**
     * Replaced by a new dialog on each showMore.
     */
    public WorksMoreDialog moreDialog;
    /** Remark of the work the more menu is open for (the remark input writes it back). */
    public String remark;

    /**
     * Adapter positions index into this list, and each change made here is followed by
     * notifyDataSetChanged.
     */
    public final List<WorkBean> works = new ArrayList<>();
    public WorksAdapter worksAdapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public TextView tvWorksEmpty;
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_works, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recycler_view);
        tvWorksEmpty = view.findViewById(R.id.tvWorksEmpty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        worksAdapter = new WorksAdapter(this);
        recyclerView.setAdapter(worksAdapter);
        // Both listener objects are handed this fragment, and the pull and load-more gestures go
        // through them.
        refreshLayout.setOnRefreshListener(new WorksFragmentListener(this));
        refreshLayout.setOnLoadMoreListener(new WorksRefreshListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the tab reloads from page 1, which replaces the whole list rather than
        // appending to it.
        page = 1;
        loadWorks(1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            page = 1;
            loadWorks(1);
        }
    }

    /** Page pageNum of the user's works: page 1 replaces the list, later pages append; the last page sets noMoreData. */
    public void loadWorks(final int pageNum) {
        // A guest gets an empty list and the empty label, and both spinners are stopped so that a
        // pull gesture does not keep spinning without a request.
        if (TextUtils.isEmpty(SpHelper.getString(BaseApplication.appContext, "userId", ""))) {
            works.clear();
            worksAdapter.notifyDataSetChanged();
            tvWorksEmpty.setVisibility(View.VISIBLE);
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // The map is turned into the request body by createBody, so its keys page and pagesize are
        // what the server receives.
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("pagesize", PAGE_SIZE);
        ApiClient apiClient = ApiClient.getInstance();
        // The anonymous TypeToken subclass keeps the generic type ResultV2<WorkPage> at runtime,
        // which Gson needs in order to parse the model as a WorkPage.
        disposables.add(apiClient.<WorkPage>resultOf(apiClient.apiService.queryWorkList(apiClient.createBody(params)),
                new TypeToken<ResultV2<WorkPage>>() {
                }.getType()).subscribe(new Consumer<ResultV2<WorkPage>>() {
            @Override
            public void accept(ResultV2<WorkPage> result) {
                // The spinners stop before any check, so they also stop on error answers.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // An rc other than 0 or a missing model gives a toast and leaves the list as it
                // was.
                if (result == null || result.getRc() != 0 || result.getModel() == null) {
                    ToastHelper.showToast("服务器开小差了，请稍后再试");
                    return;
                }
                WorkPage model = result.getModel();
                // Page 1 replaces the list and any other page appends to it, e.g. pages 1 and 2 of
                // 20 works each leave 40 rows.
                if (pageNum == 1) {
                    works.clear();
                }
                if (model.list != null) {
                    works.addAll(model.list);
                }
                // Either of the two last-page flags in the answer is enough to set noMoreData.
                noMoreData = model.isLastPage || model.lastPage;
                worksAdapter.notifyDataSetChanged();
                // The empty label shows only when the list ends up empty, e.g. page 1 answered
                // with a null list.
                tvWorksEmpty.setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // On failure only the spinners stop, and the list and the empty label keep their
                // state.
                throwable.printStackTrace();
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }));
    }

    /** The more menu of work position. */
    public void showMore(int position) {
        // position must still be a valid index into works, otherwise get throws.
        WorkBean work = works.get(position);
        // The remark is copied into the field so the remark input can edit it before
        // onMoreSelected sends it.
        remark = work.remark;
        moreDialog = new WorksMoreDialog(requireActivity());
        // The listener receives this fragment, the work's type and its position.
        moreDialog.setOnClickBottomListener(new WorksMoreListener(this, work.type, position));
        moreDialog.show();
    }

    /** A choice of the more menu for the work at position: which 0 saves remark, 1 deletes. */
    public void onMoreSelected(String type, int position, int which) {
        // works may have been reloaded or shortened after the menu opened, so a position outside
        // it is ignored.
        if (position < 0 || position >= works.size()) {
            return;
        }
        WorkBean work = works.get(position);
        HashMap<String, Object> params = new HashMap<>();
        params.put("workid", work.workid);
        // which 1 sends isdel "1", and any other value sends the remark, with null sent as an
        // empty string, e.g. which 0 with remark null sends remark "".
        if (which == 1) {
            params.put("isdel", "1");
        } else {
            params.put("remark", remark == null ? "" : remark);
        }
        ApiClient apiClient = ApiClient.getInstance();
        // The request runs on the io thread, and its body is parsed by DelWorkResultParser; the
        // result then reaches WorksLoadListener on the main thread.
        disposables.add(apiClient.apiService.uploadWork(apiClient.createBody(params))
                .map(new DelWorkResultParser(apiClient, new Gson()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new WorksLoadListener(this), CommonCallbacks.PRINT_STACK_TRACE));
    }

    /** The export button of work position: the export choice (SelectExportDialog). */
    public void selectExport(int position) {
        // Same precondition as showMore: position must index an entry of works.
        selectedWork = works.get(position);
        SelectExportDialog dialog = new SelectExportDialog(requireActivity());
        dialog.setOnClickBottomListener(new SelectExportListener(this, dialog));
        dialog.show();
    }

    /** Offers mp3 export and WeChat share of work (ExportDialog). */
    public void exportSelected(WorkBean work) {
        // A null work means nothing was chosen, so no dialog opens.
        if (work == null) {
            return;
        }
        selectedWork = work;
        ExportDialog dialog = new ExportDialog(requireActivity());
        dialog.setOnClickBottomListener(new ExportDialogListener(this, dialog));
        dialog.show();
    }

    /** Starts the export again after the VIP tip, in mode. */
    public void startExport(boolean direct, String mode) {
        // The mode is stored before the dialog reopens, and selectedWork must still hold the work
        // chosen in selectExport.
        exportMode = mode;
        exportSelected(selectedWork);
    }

    /** Exports the selected work: "mp3" writes its audio into the app's export folder and says where; "wxfile" only says that sharing failed. */
    public static void exportWork(final WorksFragment fragment, String type) {
        // The work is read from the fragment once, when the call starts.
        final WorkBean work = fragment.selectedWork;
        // A work without an audio URL gets a toast and stops before any download or file work.
        if (work == null || TextUtils.isEmpty(work.voiceurl)) {
            ToastHelper.showToast("作品音频不存在");
            return;
        }
        if ("wxfile".equals(type)) {
            ToastHelper.showToast("分享失败，请稍后再试");
            return;
        }
        // Files go to the app's own external folder named export, one file per work named
        // workid.mp3, so exporting the same work again overwrites its file.
        final File dir = fragment.requireContext().getExternalFilesDir("export");
        fragment.disposables.add(ApiClient.getInstance().apiService.fetchByUrl(work.voiceurl)
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        // The folder is created on first use, on the io thread where this map
                        // runs.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File out = new File(dir, work.workid + ".mp3");
                        // try-with-resources closes both streams even when the copy throws, and
                        // the exception then reaches the error consumer below.
                        try (InputStream in = body.byteStream(); OutputStream os = new FileOutputStream(out)) {
                            // The copy runs in 8 KB chunks, where n is the byte count of each read
                            // and -1 marks the end of the stream.
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                os.write(buffer, 0, n);
                            }
                        }
                        return out;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        // The toast shows the absolute path of the written file.
                        ToastHelper.showToast("已导出到：" + file.getAbsolutePath());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Any failure, whether in the download or in writing the file, ends here
                        // with a toast.
                        ToastHelper.showToast("导出失败，请稍后再试");
                    }
                }));
    }

    /** Export needs VIP: the tip whose button opens the VIP center. */
    public static void showVipTip(WorksFragment fragment) {
        // Title and message are set on the dialog's fields before show, and the listener gets both
        // the fragment and the dialog.
        TipsExportDialog dialog = new TipsExportDialog(fragment.requireActivity());
        dialog.title = "提示";
        dialog.message = "导出作品需要开通会员";
        dialog.setOnClickBottomListener(new TipsExportListener(fragment, dialog));
        dialog.show();
    }

    @Override
    public void onDestroyView() {
        // Only cleared, so the same container accepts requests again when the view is created
        // anew.
        disposables.clear();
        super.onDestroyView();
    }

    /** One work of the user (answer of qryworklist / synctts). */
    public static class WorkBean {
        /**
         * Field names match the JSON keys, because Gson maps plain public fields by name.
         */
        public String workid;
        public String title;
        public String text;
        public String remark;
        /** "2" is a finished recording. */
        public String type;
        /**
         * exportWork downloads from this URL and refuses to export when it is empty.
         */
        public String voiceurl;
        public String ctime;
    }

    /** One page of works. */
    public static class WorkPage {
        public List<WorkBean> list;
        /**
         * The answer may carry either of these two flags, and loadWorks treats either one as the
         * last page.
         */
        public boolean isLastPage;
        public boolean lastPage;
    }

    /**
     * Holds the two text views of a row so binding does not look them up again.
     */
    static final class WorkHolder extends RecyclerView.ViewHolder {
        final TextView tvWorkTitle;
        final TextView tvWorkRemark;

        WorkHolder(View itemView) {
            super(itemView);
            tvWorkTitle = itemView.findViewById(R.id.tvWorkTitle);
            tvWorkRemark = itemView.findViewById(R.id.tvWorkRemark);
        }
    }

    /** One row per work with its export and more buttons. */
    public static final class WorksAdapter extends RecyclerView.Adapter<WorkHolder> {
        private final WorksFragment fragment;

        public WorksAdapter(WorksFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public WorkHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screens_work, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull WorkHolder holder, int position) {
            WorkBean work = fragment.works.get(position);
            // The title is shown, falling back to the text when the title is empty, and a null
            // remark shows as empty text.
            holder.tvWorkTitle.setText(TextUtils.isEmpty(work.title) ? work.text : work.title);
            holder.tvWorkRemark.setText(work.remark == null ? "" : work.remark);
            // Position captured at bind time, so a click passes the position the row had when it
            // was last bound.
            final int index = position;
            // Both listeners are set again on every bind, replacing the ones left from the row's
            // previous work.
            holder.itemView.findViewById(R.id.tvWorkExport).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.selectExport(index);
                }
            });
            holder.itemView.findViewById(R.id.tvWorkMore).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.showMore(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Always the current size of the fragment's list, so the row count follows works after
            // each notify.
            return fragment.works.size();
        }
    }
}
