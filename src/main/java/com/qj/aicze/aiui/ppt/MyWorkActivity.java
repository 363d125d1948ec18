/*
 * Shows the signed-in user's generated presentations as a two-column paged grid, and routes each
 * tap by the item's remark stage, status and source. Pull-to-refresh and load-more both go through
 * loadWorkPage, which fills workItems and then notifies workAdapter by hand; autoRefresh starts
 * the first load. A child tap stores selectedPosition, and the rename, delete and speech flows
 * later read it to find the row to update, so that tap must happen first. Server calls go through
 * ApiClient2 by request code. An RxBus "refresh" subscription is registered in initTitleBar,
 * dropped in onDestroy, and reloads the list on matching events.
 */
package com.qj.aicze.aiui.ppt;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.ActivityMyWorkBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.WorkListAdapter;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetListBean;
import com.qj.aicze.network.bean.WorkItemBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import logging.core.util.Logger;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWorkActivity extends BaseVBActivity<ActivityMyWorkBinding> {


    /**
     * Backing rows for the grid. loadWorkPage clears them on page 1 and appends to them on later
     * pages, then notifies the adapter itself.
     */
    private List<WorkItemBean> workItems = new ArrayList<>();
    private WorkListAdapter workAdapter;

    /**
     * Page last requested, starting at 1. onPullRefresh resets it to 1 and onLoadMore increments
     * it, each before calling loadWorkPage.
     */
    private int pageNo = 1;

    /**
     * Adapter position of the last row whose child view was tapped. showRenameDialog,
     * submitRename, updateWork and markWorkRegenerating read it instead of taking the item, so it
     * must be set before the menu opens.
     */
    private int selectedPosition = 0;

    @Override
    protected void initTitleBar() {
        // Pairs with the unregister in onDestroy; onRefresh receives events only while registered.
        // setupRecyclerView runs after this, so the first autoRefresh happens with the
        // subscription already in place.
        RxBus.get().register(this);
        applyStatusBarImmersionBase(getBinding().titleBar.statusBarView, true, false);
        setTitleView("作品库");
        setupRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // Starts hidden; loadWorkPage shows it only when a first-page load leaves workItems empty.
        getBinding().emptyLayout.emptyView.setVisibility(View.GONE);
        workAdapter = new WorkListAdapter();
        workAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Recorded before any check, so the menu actions below work on this row.
                selectedPosition = position;
                // Stage "0" blocks the menu only while status is 0, and stage "1" always blocks
                // it. Any other stage, including "2" and "3", opens the menu. Example: stage "0"
                // with status 2 still opens the menu.
                if (Objects.equals(workAdapter.getItem(position).getRemarkStage(), "0")) {
                    if (workAdapter.getItem(position).getStatus() == 0) {
                        showToastResId(R.string.正在生成中);
                        return;
                    }
                } else if (Objects.equals(workAdapter.getItem(position).getRemarkStage(), "1")) {
                    showToastResId(R.string.正在生成中);
                    return;
                }
                showWorkMenu(workAdapter.getItem(position));
            }
        });
        workAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tap routing. Stage "0" depends on status: 0 is generating, 1 opens the preview,
                // 2 has failed. Stage "1" is still generating. Stage "2" either prompts an
                // external download or opens the preview, depending on pptSrc. Stage "3" shows the
                // server's reason. An unmatched stage or status does nothing.
                WorkItemBean item = workAdapter.getItem(position);
                if (Objects.equals(item.getRemarkStage(), "0")) {
                    if (item.getStatus() == 0) {
                        showToastResId(R.string.正在生成中);
                    } else if (item.getStatus() == 1) {
                        Intent intent = new Intent(MyWorkActivity.this, PPTPreviewActivity.class);
                        intent.putExtra("MainIdea", item.getPptName());
                        // The preview URL is the configured base with "2" appended, the same for
                        // every item. Which record to show travels in the extras below.
                        intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptBaseUrl() + "2");
                        intent.putExtra("OutlineId", item.getOutlineId()); // 传递outlineId
                        intent.putExtra("RecordId", item.getId());
                        intent.putExtra("TaskId", item.getTaskId());
                        intent.putExtra("FileUrl", item.getFileUrl());
                        intent.putExtra("TraceId", item.getTraceId());
                        intent.putExtra("RemarkStage", item.getRemarkStage());
                        intent.putExtra("extra_from_my_work", true); // 标记来自我的作品
                        startActivity(intent);
                    } else if (item.getStatus() == 2) {
                        showToastResId(R.string.生成失败);
                    }
                } else if (Objects.equals(item.getRemarkStage(), "1")) {
                    showToastResId(R.string.正在生成中);
                } else if (Objects.equals(item.getRemarkStage(), "2")) {
                    // pptSrc "1" leads to the download prompt, whose callback runs downloadToLocal
                    // with this item's fileUrl and name. Any other value opens the same preview as
                    // stage "0" with status 1.
                    if (item.getPptSrc().equals("1")) {
                        DialogUtils.showExternalDownloadPrompt(MyWorkActivity.this, new BottomDialog.SimpleCallback() {
                            @Override
                            public void onCallback() {
                                downloadToLocal(item.getFileUrl(), item.getPptName());
                            }
                        });

                    } else {
                        Intent intent = new Intent(MyWorkActivity.this, PPTPreviewActivity.class);
                        intent.putExtra("MainIdea", item.getPptName());
                        intent.putExtra("PPTUrl", ConfigManager.getInstance().getPptBaseUrl() + "2");
                        intent.putExtra("OutlineId", item.getOutlineId()); // 传递outlineId
                        intent.putExtra("RecordId", item.getId());
                        intent.putExtra("TaskId", item.getTaskId());
                        intent.putExtra("FileUrl", item.getFileUrl());
                        intent.putExtra("TraceId", item.getTraceId());
                        intent.putExtra("RemarkStage", item.getRemarkStage());
                        intent.putExtra("extra_from_my_work", true); // 标记来自我的作品
                        startActivity(intent);
                    }

                } else if (Objects.equals(item.getRemarkStage(), "3")) {
                    showToast(item.getReason());
                }
            }
        });
        // The same workItems instance is handed to setNewInstance. loadWorkPage later edits workItems
        // directly and calls workAdapter's notify methods.
        workAdapter.setNewInstance(workItems);
        getBinding().recyclerView.setAdapter(workAdapter);
        // Two columns. The decoration below gives each cell 10dp of bottom spacing and no other
        // offsets.
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // 添加间隔
        getBinding().recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, Utils.dip2px(MyWorkActivity.this, 10));
            }
        });
        getBinding().refreshLayout.setOnRefreshListener(refreshLayout -> onPullRefresh(refreshLayout));
        getBinding().refreshLayout.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        // Fires the refresh listener, so page 1 loads as soon as the list is set up.
        getBinding().refreshLayout.autoRefresh();
    }

    /**
     * 显示作品操作菜单（重命名、开始演讲、删除、导出）
     */
    private void showWorkMenu(WorkItemBean work) {
        // Builds the bottom action sheet for one work. Only the rename, speech and download rows
        // change visibility; delete and cancel stay as the layout defines them.
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setLayoutRes(R.layout.dialog_work_menu)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        // 根据工作状态显示/隐藏对应的动作按钮
        LinearLayout renameLayout = (LinearLayout) builder.findViewById(R.id.m_rename_ll);
        LinearLayout speechLayout = (LinearLayout) builder.findViewById(R.id.m_do_speech_ll);
        LinearLayout downloadLayout = (LinearLayout) builder.findViewById(R.id.m_download_ll);
        // Stage "0" shows rename and speech and hides download. Otherwise, pptSrc "1" shows only
        // download, and hides it too when the stage is "3". Any other source shows only rename.
        // Example: stage "2" with pptSrc "1" shows download alone.
        if (Objects.equals(work.getRemarkStage(), "0")) {
            renameLayout.setVisibility(View.VISIBLE);
            speechLayout.setVisibility(View.VISIBLE);
            downloadLayout.setVisibility(View.GONE);
        } else if (work.getPptSrc().equals("1")) {
            if (Objects.equals(work.getRemarkStage(), "3")) {
                downloadLayout.setVisibility(View.GONE);
            } else {
                downloadLayout.setVisibility(View.VISIBLE);
            }
            renameLayout.setVisibility(View.GONE);
            speechLayout.setVisibility(View.GONE);
        } else {
            renameLayout.setVisibility(View.VISIBLE);
            speechLayout.setVisibility(View.GONE);
            downloadLayout.setVisibility(View.GONE);
        }

        // 取消
        builder.setOnClickListener(R.id.m_cancel_tv, (d, v) -> {
            if (d != null) d.dismiss();
        });
        // 删除作品
        builder.setOnClickListener(R.id.m_delete_tv, (d, v) -> {
            onDeleteClick(work, d, v);
        });
        // 重命名（修改文件标题）
        builder.setOnClickListener(R.id.m_rename_tv, (d, v) -> {
            // Rename is not given the work; the rename dialog and submitRename read the row at
            // selectedPosition instead.
            onRenameClick(d, v);
        });
        // 导出为PPT文件到本地
        builder.setOnClickListener(R.id.m_download_tv, (d, v) -> {
            onDownloadClick(work, d, v);
        });
        // 开始演讲（关闭菜单，查询后提交演讲任务）
        builder.setOnClickListener(R.id.m_do_speech_tv, (d, v) -> {
            onSpeechClick(work, d, v);
        });
        builder.show();
    }


    /**
     * 提交演讲稿生成任务，提交后刷新列表
     */
    private void submitSpeechTask(WorkItemBean work) {
        // Sends traceId, userId and taskId as JSON under request code "1090". On success the row
        // is marked as generating and the list reloads.
        Map<String, Object> params = new HashMap<>();
        params.put("traceId", work.getTraceId());
        params.put("userId", UserManager.getInstance().userId);
        params.put("taskId", work.getTaskId());
        ApiClient2.request(MyWorkActivity.this, "1090", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                // 判断是否为VIP次数用完的错误信息
                if (handleVipLimitError(msg)) {
                    return; // 已处理VIP次数限制，无需继续
                }
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onFailed(String requestCode, List<String> errMsg) {
                dismissLoading();
                if (errMsg == null || errMsg.isEmpty()) return;
                Logger.log(errMsg.get(0));
                try {
                    showToast(String.format("请检查敏感词[%s]", errMsg.get(0)));
                } catch (Exception e) {
                    showToast("请检查敏感词");
                }
            }

            @Override
            public void onSuccess(String data) {
                Logger.log(GsonUtils.beanToJson(data));
                try {
                    // Only code 200 counts as success. optInt reads a missing code as -1, which
                    // falls to the failure branch.
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code", -1);
                    String message = jsonObject.optString("message");
                    if (code == 200) {
                        showToast("演讲稿任务已提交");
                        // 标记为生成中并刷新列表
                        markWorkRegenerating(work);
                        refreshWorks();
                    } else {
                        // 失败时也尝试识别VIP次数限制
                        if (handleVipLimitError(message)) {
                            return;
                        }
                        showToast(StringUtil.isEmpty(message) ? "演讲稿任务提交失败" : message);
                    }
                } catch (Exception e) {
                    // 若返回非预期结构，仍然视为成功并尝试刷新
                    Logger.error(e.getMessage());
                    showToast("演讲稿任务已提交");
                    markWorkRegenerating(work);
                    refreshWorks();
                }
            }
        });
    }

    /**
     * 标记作品为“生成中”以便列表即时显示演讲稿生成状态
     */
    private void markWorkRegenerating(WorkItemBean work) {
        // Changes the passed bean but redraws the row at selectedPosition. The two match when the
        // work came from the menu opened on that row.
        work.setRemarkStage("1");
        workAdapter.notifyItemChanged(selectedPosition);
    }

    /**
     * Returns true when msg is a quota message that has now been handled: VIP users get a
     * try-tomorrow toast, and everyone else gets a confirm dialog whose result goes to
     * onVipDialogResult. Returns false for any other text, leaving the caller to show it.
     */
    private boolean handleVipLimitError(String msg) {
        if (!containsVipLimitMessage(msg)) {
            return false;
        }
        if (VipManager.getInstance().isVip()) {
            showToast("今日次数已用尽，请明日再试");
        } else {
            DialogUtils.showActionTipDialog(this, "提示", "试用次数已用尽，开通会员后可继续生成完整作品", "取消", "开通会员",
                    this::onVipDialogResult);
        }
        return true;
    }

    /**
     * Plain substring match against fixed phrases; null or empty input never counts as a quota
     * message. Example: "今日剩余次数不足" matches through "剩余次数不足".
     */
    private boolean containsVipLimitMessage(String msg) {
        if (StringUtil.isEmpty(msg)) {
            return false;
        }
        return msg.contains("次数已用完")
                || msg.contains("次数已用尽")
                || msg.contains("试用次数已用尽")
                || msg.contains("剩余次数不足")
                || msg.contains("当前功能需要开通会员使用");
    }

    /**
     * 查询演讲稿状态：data 为 true 时弹出提示，否则提交生成任务
     */
    private void checkSpeechEligibility(WorkItemBean item) {
        // Sends only userId under request code "1092". If the reply's data is true, the generating
        // notice is shown; if false, submitSpeechTask runs for this item.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", UserManager.getInstance().userId);
        ApiClient2.request(MyWorkActivity.this, "1092", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToast(msg);
                dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                Logger.log(data);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // getInt, getString and getBoolean throw JSONException when a key is missing
                    // or has the wrong type. A reply without a boolean data field therefore only
                    // prints the trace and submits nothing.
                    int code = jsonObject.getInt("code");
                    String message = jsonObject.getString("message");
                    boolean exists = jsonObject.getBoolean("data");
                    if (exists) {
                        DialogUtils.showGeneratingNotice(MyWorkActivity.this, null);
                    } else {
                        submitSpeechTask(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Stops any fling first, then posts the scroll so it runs after the layout that the adapter
     * notifications queued.
     */
    private void scrollToTopAfterLoad() {
        RecyclerView.LayoutManager layoutManager = getBinding().recyclerView.getLayoutManager();
        getBinding().recyclerView.stopScroll();
        getBinding().recyclerView.post(() -> scrollListToTop(layoutManager));
    }

    private void scrollListToTop(RecyclerView.LayoutManager layoutManager) {
        // A GridLayoutManager gets offset 0 so item 0 sits flush at the top edge. Any other
        // manager, or none at all, falls back to a plain position scroll.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(0, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        } else {
            getBinding().recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 拉取作品列表
     * @param pageNo 页码，从1开始
     */
    private void loadWorkPage(int pageNo) {
        // A logged-out user gets no request. The matching refresh or load-more indicator is
        // finished as failed so it stops spinning.
        if (!UserManager.getInstance().isLogin()) {
            if (pageNo == 1) {
                getBinding().refreshLayout.finishRefresh(false);
            } else {
                getBinding().refreshLayout.finishLoadMore(false);
            }
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Page size is fixed at 20. taskId is put as null, and time is the current epoch
        // milliseconds.
        params.put("pageNo", pageNo);
        params.put("pageSize", 20);
        params.put("taskId", null);
        params.put("time", System.currentTimeMillis());
        params.put("isCustomCover", true);
        ApiClient2.request(this, "1046", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                // pageNo here is the method parameter, not the field, so each callback finishes
                // the indicator for the page it requested.
                int curPageNo = pageNo;
                if (curPageNo == 1) {
                    getBinding().refreshLayout.finishRefresh(false);
                } else {
                    if (MyWorkActivity.this.pageNo == curPageNo) MyWorkActivity.this.pageNo = curPageNo - 1;
                    getBinding().refreshLayout.finishLoadMore(false);
                }
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onSuccess(String data) {
                int curPageNo = pageNo;
                // TypeToken keeps the generic element type, so Gson builds WorkItemBean records
                // rather than maps.
                Type type = new TypeToken<BaseNetListBean<WorkItemBean>>() {
                }.getType();
                BaseNetListBean<WorkItemBean> listBean = GsonUtils.buildGson().fromJson(data, type);
                Log.d("requestPptGenerateFile", "onSuccess: " + GsonUtils.beanToJson(listBean));
                // Page 1 replaces the list. Rows are cleared, and the reply's prefix URL is stored
                // in SPUtils under PPT_LINK_WORK.
                if (curPageNo == 1) {
                    workItems.clear();
                    workAdapter.notifyDataSetChanged();
                    getBinding().refreshLayout.finishRefresh(true);
                    if (listBean != null && listBean.getData() != null) {
                        SPUtils.put("PPT_LINK_WORK", listBean.getData().getPrefixUrl());
                    }
                } else {
                    getBinding().refreshLayout.finishLoadMore(true);
                }
                // A missing or empty record list ends paging when this is not page 1. On page 1 it
                // instead sets the empty view from workItems, which is empty after the clear
                // above.
                if (listBean == null || listBean.getData() == null || listBean.getData().getRecord() == null || listBean.getData().getRecord().isEmpty()) {
                    if (curPageNo != 1) {
                        getBinding().refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        scrollToTopAfterLoad();
                        if (workItems.isEmpty()) {
                            getBinding().emptyLayout.emptyView.setVisibility(View.VISIBLE);
                        } else {
                            getBinding().emptyLayout.emptyView.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                // New records are appended after the existing ones, and start is the index of the
                // first new row. Example: 20 rows plus a second page of 20 gives start = 20 and a
                // list size of 40.
                int start = workItems.size();
                workItems.addAll(listBean.getData().getRecord());
                workAdapter.notifyItemRangeInserted(start, workItems.size() - start);
                getBinding().emptyLayout.emptyView.setVisibility(View.GONE);
                if (curPageNo == 1) {
                    scrollToTopAfterLoad();
                }

            }

            @Override
            public void onFailed(String requestCode, String retrunContent) {
                int curPageNo = pageNo;
                if (curPageNo == 1) {
                    getBinding().refreshLayout.finishRefresh(false);
                } else {
                    if (MyWorkActivity.this.pageNo == curPageNo) MyWorkActivity.this.pageNo = curPageNo - 1;
                    getBinding().refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Page 1 always goes through the clear-and-replace branch in loadWorkPage.
     */
    private void onPullRefresh(RefreshLayout refreshLayout) {
        pageNo = 1;
        loadWorkPage(pageNo);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        pageNo += 1;
        loadWorkPage(pageNo);
    }

    /**
     * Delete sends delFlag "1" with no name. On success, updateWork removes the row at
     * selectedPosition from the adapter.
     */
    private void onDeleteClick(WorkItemBean item, BottomDialog bottomDialog, View view) {
        if (bottomDialog != null) bottomDialog.dismiss();
        updateWork(item, null, "1");
    }

    private void onRenameClick(BottomDialog bottomDialog, View view) {
        if (bottomDialog != null) bottomDialog.dismiss();
        showRenameDialog();
    }

    /**
     * Same path as tapping a stage "2" external file, but without the prompt dialog.
     */
    private void onDownloadClick(WorkItemBean item, BottomDialog bottomDialog, View view) {
        if (bottomDialog != null) bottomDialog.dismiss();
        downloadToLocal(item.getFileUrl(), item.getPptName());
    }

    /**
     * Eligibility is checked first; the task is submitted only if no speech task already exists.
     */
    private void onSpeechClick(WorkItemBean item, BottomDialog bottomDialog, View view) {
        if (bottomDialog != null) bottomDialog.dismiss();
        checkSpeechEligibility(item);
    }

    private void showRenameDialog() {
        // Centered dialog, pre-filled with the current name of the row at selectedPosition.
        BottomDialog.Builder builder = new BottomDialog.Builder(this);
        builder.setLayoutRes(R.layout.dialog_rename)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.cancel_tv, (d, v) -> {
                    if (d != null) d.dismiss();
                })
                .setOnClickListener(R.id.submit_tv, (d, v) -> {
                    submitRename(builder, d, v);
                });
        EditText renameEt = (EditText) builder.findViewById(R.id.rename_et);
        renameEt.setText(workAdapter.getItem(selectedPosition).getPptName());
        builder.show();
    }

    /**
     * 读取输入的新标题并提交重命名
     */
    private void submitRename(BottomDialog.Builder builder, BottomDialog bottomDialog, View view) {
        // Read through the builder because the EditText belongs to its inflated layout. Empty
        // input keeps the dialog open and shows a prompt toast.
        String newName = ((EditText) builder.findViewById(R.id.rename_et)).getText().toString();
        if (StringUtil.isEmpty(newName)) {
            showToastResId(R.string.请输入ppt主题);
            return;
        }
        if (bottomDialog != null) bottomDialog.dismiss();
        // delFlag "-1" makes updateWork leave that field out, so only the name changes.
        updateWork(workAdapter.getItem(selectedPosition), newName, "-1");
    }

    private void downloadToLocal(String url, String filename) {
        // 导出/下载功能仅会员可用
        if (!VipManager.getInstance().isVip()) {
            showToast("当前功能需要开通会员使用");
            startActivity(new Intent(this, VipCenterActivity.class));
            return;
        }
        // Without the storage permission it sends the user to the permission flow and returns, so
        // the download has to be started again afterwards.
        if (!PermissionUtils.checkPermission(this, android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> permsDes = new ArrayList<>();
            permsDes.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> perms = new ArrayList<>();
            perms.add(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, permsDes, perms);
            return;
        }
        // The saved name is the work title, a dot, then whatever FileUtil.getExtensionName returns
        // for the url.
        DialogUtils.downloadFile(this, url, filename + "." + FileUtil.getExtensionName(url), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                String save = file.getAbsolutePath();
                // Inserts a MediaStore row for the downloaded path, typed as a presentationml
                // presentation, with DATE_ADDED and DATE_MODIFIED in seconds. An exception here is
                // only printed and does not stop the success toast.
                try {
                    ContentResolver resolver = getContentResolver();
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.MediaColumns.DATA, save);
                    values.put(MediaStore.MediaColumns.TITLE, file.getName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "application/vnd.openxmlformats-officedocument.presentationml.presentation");
                    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                    values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
                    resolver.insert(MediaStore.Files.getContentUri("external"), values);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The scan broadcast targets the works directory from CommonConfig, not the single
                // saved file.
                Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                scan.setData(Uri.fromFile(new File(CommonConfig.getWorksPath())));
                sendBroadcast(scan);
                showToast(getString(R.string.保存成功_路径_) + save);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                showToast(getString(R.string.导出失败_) + (e == null ? "" : e.getMessage()));
            }
        });

    }


    /**
     * 提交重命名/删除操作到服务端
     * @param pptName 重命名时的新标题；为空时不修改标题
     * @param delFlag 逻辑删除标识，-1 表示不提交该字段，1 表示删除
     */
    private void updateWork(WorkItemBean item, String pptName, String delFlag) {
        // The loading dialog shown here is dismissed on every callback path below.
        showLoading(getString(R.string.请稍后)); //请稍等一会儿
        Map<String, Object> params = new HashMap<>();
        params.put("id", item.getId());
        // A null or empty name leaves pptName out, so a delete sends only id and delFlag.
        if (!StringUtil.isEmpty(pptName)) {
            params.put("pptName", pptName);
        }
        if (!"-1".equals(delFlag)) {
            params.put("delFlag", delFlag);
        }
        ApiClient2.request(this, "1048", GsonUtils.beanToJson(params), 0, new ApiCallback() {
            @Override
            public void onFailed(String msg) {
                showToastResId(R.string.操作失败);
                dismissLoading();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoading();
                // 本地同步更新：删除移除项，重命名更新项
                if ("1".equals(delFlag)) {
                    workAdapter.removeAt(selectedPosition);
                } else {
                    workAdapter.getItem(selectedPosition).setPptName(pptName);
                    workAdapter.notifyItemChanged(selectedPosition);
                }
            }

            @Override
            public void onFailed(String requestCode, List<String> errMsg) {
                dismissLoading();
                if (errMsg == null || errMsg.isEmpty()) return;
                showToast("注意敏感词：" + errMsg.get(0));
            }
        });
    }
    /**
     * Uses autoRefresh so it takes the same path as pull-to-refresh, going back to page 1.
     */
    private void refreshWorks() {
        getBinding().refreshLayout.autoRefresh();
    }
    @Override
    public void onDestroy() {
        // Pairs with the register in initTitleBar.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            }, thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent2 event) {
        // Only the "SHOW_MY_WORK" and "login" actions on the "refresh" tag reload the list, and
        // both do the same thing; other actions are ignored. Delivery is on the main thread
        // because the handler touches views.
        if (Objects.equals(event.action, "SHOW_MY_WORK")) {
            getBinding().refreshLayout.autoRefresh();
        } else if (Objects.equals(event.action, "login")) {
            getBinding().refreshLayout.autoRefresh();
        }
    }
    /**
     * Only pos 1 opens the VIP center, passing 0. Any other result from the confirm dialog does
     * nothing.
     */
    private void onVipDialogResult(int pos) {
        if (pos == 1) {
            Utils.goVipCenter(this, 0);
        }
    }
}
