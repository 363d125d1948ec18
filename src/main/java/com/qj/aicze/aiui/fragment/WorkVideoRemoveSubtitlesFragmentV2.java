/*
 * Shows the user's subtitle-removal video works as a paged list and lets them open, download,
 * rename or delete each one. Pages of 20 come from request "1066" in loadWorkList. Page one
 * replaces the list and is reloaded by pull-to-refresh, the refresh icon, a "refresh" bus event
 * and a once-a-minute timer, while later pages are appended by load-more. The fields currentPage,
 * the timer with its counter, and the download loadingDialog are shared by these paths, which read
 * and reset them. Row taps and the bottom-sheet menu check login, membership and status 3 before
 * downloadWork saves the file to the media store, while rename and delete post "1067" and "1068"
 * and update the adapter in place.
 */
package com.qj.aicze.aiui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.tools.VideoRemoveSubtitlesSelectActivityV2;
import com.qj.aicze.aiui.adapter.rv.WorkVideoAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.binding.WorkVideoRemoveSubtitlesBinding;
import com.qj.aicze.event.RefreshWorkListEvent;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetListBean2;
import com.qj.aicze.network.bean.WorkVideoRemoveSubtitlesBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import logging.core.util.Logger;

/**
 * The generic argument ties the fragment to its view binding, whose views initViews copies into
 * the three view fields below.
 */
public class WorkVideoRemoveSubtitlesFragmentV2 extends BaseFragment2<WorkVideoRemoveSubtitlesBinding> {

    @BindView(R.id.work_rv)
    RecyclerView mWorkRv;
    @BindView(R.id.refresh_iv)
    ImageView mRefreshIv;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Created once in initAdapter; every click handler, page load and rename or delete callback
     * reads rows from it by adapter position.
     */
    private WorkVideoAdapter workAdapter;
    /**
     * Page most recently requested: every full reload resets it to 1 and loadNextPage
     * pre-increments it, so the next load-more asks for the page after it.
     */
    int currentPage = 1;
    /**
     * Sent as pageSize with each request; a later page that comes back with no rows is what ends
     * load-more.
     */
    final int pageSize = 20;

    /**
     * Non-null only while an auto-refresh schedule is running; startAutoRefresh reads null as
     * "none running", so every cancel also clears the field.
     */
    private Timer refreshTimer;
    private final int autoRefreshLimit = 60;
    private int autoRefreshCount = 0;

    private static final String LOG_TAG = "WorkVideoRemoveSubtitle";

    /**
     * Created lazily by downloadWork to show progress text and reused after that; hideLoading
     * hides it along with the base loading view.
     */
    LoadingDialog loadingDialog;

    @Override
    public void initViews(@NonNull View view) {
        // These assignments overwrite the BindView fields with the binding's views, and they must
        // come before initAdapter, which attaches the adapter and listeners to them.
        mWorkRv = binding.workRv;
        mRefreshIv = binding.refreshIv;
        mSmartRefreshLayout = binding.smartRefreshLayout;
        initAdapter();
        bindClicks();
    }

    @Override
    public void onDestroy() {
        // Unregistering from the bus keeps the onRefresh subscriber from being called after the
        // fragment is gone.
        unregisterBus();
        super.onDestroy();
    }

    /**
     * Runs on the main thread for events posted with tag "refresh"; a true flag reloads page one
     * without the blocking loading view, and a false flag is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshWorkListEvent event) {
        LogUtils.d("TAG", "onRefresh: " + event.isRefresh());
        if (event.isRefresh()) {
            currentPage = 1;
            loadWorkList(currentPage, false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(LOG_TAG, "onStart: ");
        // Paired with the cancel in onStop. Because startAutoRefresh resets the counter whenever
        // it creates a timer, each return to the foreground gets a fresh run budget.
        startAutoRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.d(LOG_TAG, "onStop: ");
        // Cancelling the timer and nulling the field lets the next onStart build a new one, since
        // startAutoRefresh does nothing while the field is set.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public void lazyLoad() {
        LogUtils.d(LOG_TAG, "lazyLoad: ");
        // Shows the pull indicator and fires the refresh listener set in initAdapter, which loads
        // page one.
        mSmartRefreshLayout.autoRefresh();
    }

    protected void bindClicks() {
        mRefreshIv.setOnClickListener(v -> onRefreshClick(v));
    }

    private void onRefreshClick(View v) {
        // Unlike pull-to-refresh, this reload shows the blocking loading view.
        reloadList();
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public void reloadList() {
        currentPage = 1;
        loadWorkList(currentPage, true);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The base loading view is hidden first; the download dialog is left alone when the host
        // activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

         if (loadingDialog != null)
        {
            loadingDialog.hideDialog();
        }
    }

    private void initAdapter() {
        workAdapter = new WorkVideoAdapter();
        workAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // A row that is still generating or has failed only shows a toast; any other row
                // hands its result URL to the select activity.
                WorkVideoRemoveSubtitlesBean workBean = workAdapter.getItem(position);

                Logger.d(GsonUtils.beanToJson(workBean));

                if (workBean.isNotGenerating()) {
                    showToast("生成中，请耐心等待");
                    return;
                }
                if (workBean.isError()) {
                    showToast("生成失败");
                    return;
                }
                VideoRemoveSubtitlesSelectActivityV2.startWithUrl(requireActivity(), workBean.getResultUrl(), "视频去字幕");
            }
        });
        workAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WorkVideoRemoveSubtitlesBean workBean = workAdapter.getItem(position);

                String message = "是否要删除作品（" + workBean.getTaskName() + "）？";

                DialogUtils.showConfirmDialog(requireActivity(), "温馨提示", message, "删除", "取消", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {
                        showToast("删除成功!");
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
                return false;
            }
        });

        // Taps on the child views iv_more and tvWorkDownLoad are dispatched by view id in
        // onItemChildClick.
        workAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        workAdapter.setAnimationEnable(true);
        // This layout is shown in place of rows when the list is empty.
        workAdapter.setEmptyView(LayoutInflater.from(requireActivity()).inflate(R.layout.item_empty_movie, null));
        mWorkRv.setAdapter(workAdapter);
        mWorkRv.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        mWorkRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the bottom edge gets an offset, 10 dp converted to pixels, so rows are
                // spaced apart with no extra gap on top.
                outRect.set(0, 0, 0, Utils.dip2px(requireContext(), 10.0F));
            }
        });
        // Pull-down always restarts at page one, and load-more asks for the page after
        // currentPage.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> refreshList(refreshLayout));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> loadNextPage(refreshLayout));

    }

    // Reloads the first page once a minute, at most autoRefreshLimit times.
    private void startAutoRefresh() {
        // The null check means repeated calls, such as the one after every page-one load, leave a
        // running schedule untouched.
        if (getActivity() != null && !requireActivity().isDestroyed() && refreshTimer == null) {
            final Timer timer = new Timer();
            refreshTimer = timer;
            autoRefreshCount = 0;
            // java.util.Timer runs this task on its own background thread, first with no delay and
            // then every 60 000 ms.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    autoRefreshCount = autoRefreshCount + 1;
                    LogUtils.d(LOG_TAG, "autoRefreshWorkList: " + autoRefreshCount);

                    // Trace: runs 1 to 59 each reload page one. Run 60 brings the count to 60,
                    // cancels the timer and loads nothing, so one schedule gives 59 loads over
                    // about 58 minutes.
                    if (autoRefreshCount >= autoRefreshLimit) {
                        timer.cancel();
                        WorkVideoRemoveSubtitlesFragmentV2.this.post(() -> {
                            if (refreshTimer == timer) {
                                refreshTimer = null;
                            }
                        });
                        return;
                    }
                    // Passes 1 directly; currentPage is reset when page one arrives, so a later
                    // load-more asks for page two.
                    loadWorkList(1, false);
                }
            }, 0, 60 * 1000);
        }

    }


    private void showMoreDialog(int position) {
        WorkVideoRemoveSubtitlesBean workBean = workAdapter.getItem(position);
        // A row that is still generating is refused before the permission check or the menu.
        if (workBean.isNotGenerating()) {
            showToast("生成中，请耐心等待");
            return;
        }
        // Without MANAGE_EXTERNAL_STORAGE, the user is sent to the permission flow with one
        // explanation per permission, the two lists matched by index, and the menu does not open.
        if (!PermissionUtils.checkPermission(requireActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> msg = new ArrayList<>();
            msg.add("存储权限用于选择视频素材");
            ArrayList<String> per = new ArrayList<>();
            per.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(requireActivity(), msg, per);
            return;
        }
        // Each menu action receives the bean and position captured when the sheet was built.
        BottomDialog.Builder builder = new BottomDialog.Builder<>(requireActivity())
                .setContentView(R.layout.dialog_more2)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (dialog, v) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.export_tv, (dialog, v) -> exportWork(workBean, dialog, v))
                .setOnClickListener(R.id.rename_tv, (dialog, v) -> tryRename(workBean, position, dialog, v))
                .setOnClickListener(R.id.del_tv, (dialog, v) -> confirmDelete(workBean, position, dialog, v))
        ;
        builder.show();
    }


    private void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only iv_more and tvWorkDownLoad are handled; any other child id falls through with no
        // action.
        switch (view.getId()) {
            case R.id.iv_more:
                showMoreDialog(position);
                break;
            case R.id.tvWorkDownLoad:
                // Downloads are gated in the same order as in exportWork: login, then membership,
                // then finished status.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }

                if (!VipManager.getInstance().isVip()) {
                    showToast("请开通会员");
                    Utils.goVipCenter(requireActivity(), 0);
                    return;
                }

                WorkVideoRemoveSubtitlesBean workBean = workAdapter.getItem(position);
                int status = workBean.getStatus();
                // 3: finished
                if (status != 3) {
                    showToast("未完成的作品无法下载");
                    return;
                }
                downloadWork(workBean);
                break;
        }
    }

    private void refreshAll() {
        // Runs when the user is not logged in: it passes null to setList and ends both the refresh
        // and load-more indicators as successful, so the spinners stop.
        workAdapter.setList(null);
        mSmartRefreshLayout.finishRefresh(true);
        mSmartRefreshLayout.finishLoadMore(true);
    }

    private void refreshList(RefreshLayout refreshLayout) {
        currentPage = 1;
        loadWorkList(1, false);
    }

    private void loadNextPage(RefreshLayout refreshLayout) {
        // The pre-increment stores the new page before the request is sent; onFailed steps it
        // back if that request fails.
        loadWorkList(++currentPage, false);
    }

    private void loadWorkList(int page, boolean showLoading) {
        // Logged-out users get no request; refreshAll is posted 1000 ms later, and the page
        // argument is not used.
        if (!UserManager.getInstance().isLogin()) {
            postDelayed(() -> {
                refreshAll();
            }, 1000);
            return;
        }
        if (showLoading) {
            showLoading("请稍后");
        }
        HashMap<String, Object> params = new HashMap<>();
        // The paging parameters are serialized to JSON and sent with request "1066", and the reply
        // is parsed as a BaseNetListBean2 of WorkVideoRemoveSubtitlesBean.
        params.put("currentPage", page);
        params.put("pageSize", pageSize);
        ApiClient2.get(requireActivity(), "1066", GsonUtils.beanToJson(params), new ApiCallback() {
            @Override
            public void onSuccess(String value) {
                BaseNetListBean2<WorkVideoRemoveSubtitlesBean> baseNet = GsonUtils.buildGson().fromJson(value, new TypeToken<BaseNetListBean2<WorkVideoRemoveSubtitlesBean>>() {
                }.getType());
                // Pages after the first are appended; a null or empty data list marks the end, so
                // load-more stops offering further pages.
                if (page > 1) {
                    workAdapter.addData(baseNet.getData());
                    if (baseNet.getData() == null || baseNet.getData().isEmpty()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSmartRefreshLayout.finishLoadMore(true);
                    }
                } else {
                    // Page one restarts auto-refresh if onStop or the run limit stopped it, then
                    // hands the rows to setList and ends the pull indicator.
                    startAutoRefresh();
                    currentPage = 1;
                    workAdapter.setList(baseNet.getData());
                    mSmartRefreshLayout.finishRefresh(true);
                }

                if (showLoading) {
                    hideLoading();
                }
            }

            @Override
            public void onFailed(String msg) {
                // Both indicators are closed as failed because the caller may have been either
                // refresh or load-more.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                if (page > 1 && currentPage == page) {
                    currentPage = page - 1;
                }
                if (showLoading) {
                    hideLoading();
                }
            }

        });
    }

    private void downloadWork(WorkVideoRemoveSubtitlesBean work) {

        try {
            // The dialog is created and shown only on the first download; later downloads reuse
            // the same instance through onDownloading.
            if (loadingDialog==null)
            {
                loadingDialog = new LoadingDialog(requireActivity());
                loadingDialog.showDialogWithText("下载中:0%");
            }
            // A timestamp name keeps successive downloads in the temp folder from overwriting each
            // other, unless two start in the same millisecond.
            String name = System.currentTimeMillis() + ".mp4";
        DownloadUtil.get().download(new URL(work.getResultUrl()), CommonConfig.getTmpPath(), name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Success and progress are both handed to the fragment's post, so the dialog and
                // the media-store copy are handled in a posted runnable, not in the download
                // callback itself.
                WorkVideoRemoveSubtitlesFragmentV2.this.post(() -> {
                    saveFile(file, name);
                });
            }

            @Override
            public void onDownloading(int progress) {
                WorkVideoRemoveSubtitlesFragmentV2.this.post(new Runnable() {
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void run() {
                        // Progress that arrives after the activity is finishing is dropped;
                        // otherwise the same dialog shows the percent, for example "下载中:45%".
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (loadingDialog != null) {
                            loadingDialog.showDialogWithText("下载中:" + progress + "%");
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed(Exception e) {
                hideLoading();
                showToast("下载失败");
                Logger.e(e.getMessage());
            }

            private void saveFile(File file, String name) {
                // The path is rebuilt from the temp folder and the name instead of using the File
                // passed in; once the copy to the media store is done, the loading views are
                // hidden.
                FileUtil.saveToMediaStore(new File(CommonConfig.getTmpPath() + name)
                        , WorkVideoRemoveSubtitlesFragmentV2.this.requireActivity());
                hideLoading();
            }
        });
        }catch (Exception e){
            // Failures before the download starts, such as new URL throwing on an invalid result
            // URL, end here; they are logged, the loading views are hidden and a toast is shown.
            e.printStackTrace();
            Logger.d(e.getMessage());
            hideLoading();
            showToast("下载失败");
        }
    }

    private void tryRename(WorkVideoRemoveSubtitlesBean workBean, int position, BottomDialog dialog, View v) {
        int status = workBean.getStatus();
        // Only finished works (status 3) can be renamed; after the refusal toast the menu stays
        // open.
        if (status != 3) {
            showToast("未完成的作品无法重命名");
            return;
        }
        // The rename dialog opens before the menu is dismissed, and it reads the bean again by
        // position.
        showRenameDialog(position);
        dialog.dismiss();
    }

    private void confirmDelete(WorkVideoRemoveSubtitlesBean workBean, int position, BottomDialog dialog, View v) {
        // The menu closes first so that the confirmation dialog stands alone.
        dialog.dismiss();

        String message = "是否要删除作品（" + workBean.getTaskName() + "）？";

        DialogUtils.showConfirmDialog(requireActivity(), "温馨提示", message, "删除", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                HashMap<String, Object> params = new HashMap<>();
                // Only the work id is sent with request "1068".
                params.put("id", workBean.getId());
                ApiClient2.post(requireActivity(), "1068", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String value) {
                        // On success the row with the deleted id is removed, and the list is not
                        // reloaded.
                        List<WorkVideoRemoveSubtitlesBean> rows = workAdapter.getData();
                        for (int i = 0; i < rows.size(); i++) {
                            if (Objects.equals(rows.get(i).getId(), workBean.getId())) {
                                workAdapter.removeAt(i);
                                break;
                            }
                        }
                        showToast("删除成功!");
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast("删除失败!");

                    }
                });
            }

            @Override
            public void onDialogCancel() {

            }
        });
    }


    private void exportWork(WorkVideoRemoveSubtitlesBean workBean, BottomDialog dialog, View v) {
        // The menu is dismissed before the checks, so a refused export still closes it.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(requireActivity());
            return;
        }

        if (!VipManager.getInstance().isVip()) {
            showToast("请开通会员");
            Utils.goVipCenter(requireActivity(), 0);
            return;
        }

        int status = workBean.getStatus();
        if (status != 3) {
            showToast("未完成的作品无法下载");
            return;
        }
        downloadWork(workBean);
    }

    private void showRenameDialog(int position) {
        WorkVideoRemoveSubtitlesBean workBean = workAdapter.getItem(position);
        BottomDialog.Builder builder = new BottomDialog.Builder<>(requireActivity())
                .setContentView(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                ;
        // The edit field is looked up through the builder before show and prefilled with the
        // current task name.
        EditText newNameEt = (EditText) builder.findViewById(R.id.rename_et);
        newNameEt.setText(workBean.getTaskName());
        builder
                .setOnClickListener(R.id.cancel_tv, (dialog, v) -> {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.submit_tv, (dialog, v) -> submitRename(newNameEt, workBean, position, dialog, v))
        ;
        builder.show();
    }

    private void submitRename(EditText newNameEt, WorkVideoRemoveSubtitlesBean workBean, int position, BottomDialog dialog, View v) {
        // Empty input is refused before any network call, and the dialog stays open.
        String newName = newNameEt.getText().toString();
        if (StringUtil.isEmpty(newName)) {
            ToastUtils.show(requireActivity(), "请输入新的文件名");
            return;
        }

        // The loading view stays up through both the sensitivity check and the rename request, and
        // every outcome below hides it.
        showLoading("重命名中...");

        // The name is first checked for sensitive words; only a passing check sends request
        // "1067".
        SensitivityCheckUtils.tweetSensitivityCheck2(requireContext(), newName, new ApiCallback() {
            @Override
            public void onSuccess(String value) {
                Utils.toolUsedSuccessfully();
                dialog.dismiss();
                HashMap<String, Object> params = new HashMap<>();
                params.put("id", workBean.getId());
                params.put("taskName", newName);
                // Keyword state in SensitivityCheckUtils is cleared once the check has passed.
                SensitivityCheckUtils.clearKeyWord();

                ApiClient2.post(requireActivity(), "1067", params, new ApiCallback() {
                    @Override
                    public void onSuccess(String value) {
                        hideLoading();
                        // The local row is updated and redrawn at the captured position, so the
                        // new name appears without reloading the list.
                        workAdapter.getItem(position).setTaskName(newName);
                        workAdapter.notifyItemChanged(position);
                        showToast("重命名成功!");
                    }

                    @Override
                    public void onFailed(String msg) {
                        hideLoading();
                        showToast("重命名失败!");

                    }
                });
            }

            @Override
            public void onFailed(String msg, List<String> illegalMessage) {
                hideLoading();
                // A rejected name shows the first flagged word and passes the list, the field and
                // the name to Utils.illegalMessageCode; a null or empty list only hides the
                // loading view.
                if (illegalMessage != null) {
                    try {
                        if (!illegalMessage.isEmpty()) {
                            showToast("敏感词：" + illegalMessage.get(0));
                            Utils.illegalMessageCode(illegalMessage, newNameEt, newName);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String msg) {
                // Other failures of the check only hide the loading view, leaving the rename
                // dialog open.
                hideLoading();
            }
        });
    }

}
