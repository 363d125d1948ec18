/*
 * Shows the user's saved signatures in a three-column grid loaded with request "13072", and lets
 * one be picked and sent back on RxBus tag "refresh" as a RefreshEvent2 of type "sign" before
 * closing. Deleting goes through a confirm dialog and request "13071", followed by a silent
 * reload. The add button opens SignAddActivity, and the list reloads when a "refresh" event of
 * type "sign_add_succsee" arrives. The URL passed through start marks the matching entry as
 * checked on each load. RxBus registration in initTitleBar is paired with unregistering in
 * onDestroy.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import logging.core.util.Logger;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.HandSignListBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.SignAdapter;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.SignListBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HandSignListActivity extends BaseVBActivity<HandSignListBinding> {


    private SignAdapter signAdapter;
    /**
     * Filled from the "signImageUrl" extra; getStringExtra returns null when the extra is absent.
     */
    private String selectedUrl = "";
    /**
     * The same list instance is handed to the adapter and refilled in place on each load, so click
     * positions index into it.
     */
    private List<SignListBean.DataDTO> signList = new ArrayList<>();

    private void bindClickListeners() {
        getBinding().confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL sent on confirm comes from the adapter's getSelectedUrl, not from the
                // checked flags kept in this class.
                if (TextUtils.isEmpty(signAdapter.getSelectedUrl())) {
                    showToast("请选择签名");
                    GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                    return;
                }
                RefreshEvent2 event = new RefreshEvent2("sign");
                event.signUrl = signAdapter.getSelectedUrl();
                // This activity also receives events on "refresh", but onRefresh only reacts to
                // type "sign_add_succsee", so this "sign" event doesn't make it reload before it
                // finishes.
                RxBus.get().post("refresh", event);
                finish();
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        getBinding().addSignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HandSignListActivity.this, SignAddActivity.class);
                startActivity(intent);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });

    }

    /**
     * Pass false for silent reloads after adding or deleting.
     */
    private void loadSignList(boolean showLoading) {
        if (showLoading) {
            showLoading("加载中...");
        }

        ApiClient2.request(this, "13072", new HashMap<>(), new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("获取结果", result);
                dismissLoading();
                SignListBean signListBean = GsonUtils.jsonToBean(result, SignListBean.class);
                // Only code "0" replaces the list; any other code leaves the current list and
                // shows nothing.
                if (TextUtils.equals("0", signListBean.getCode())) {
                    signList.clear();
                    signList.addAll(signListBean.getData());
                    for (int i = 0; i < signList.size(); i++) {
                        // An entry whose server URL equals the URL passed in is checked, so the
                        // caller's earlier choice stays highlighted.
                        if (signList.get(i).getSignatureUrl().equals(selectedUrl)) {
                            signList.get(i).setChecked(true);
                        } else {
                            if (i == 0) {
                                signList.get(i).setChecked(false);
                            }
                        }
                    }
                    // The list is handed to the adapter through setList only after its flags are
                    // set.
                    signAdapter.setList(signList);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showToast("获取失败: " + errorMsg);
                dismissLoading();
            }

            @Override
            public void onFailed(String code, List<String> args) {
                showToast("获取失败: " + code);
                dismissLoading();
            }
        });
    }

    /**
     * signUrl becomes the entry that is checked when the list loads.
     */
    public static void start(Context context, String signUrl) {
        Intent intent = new Intent(context, HandSignListActivity.class);
        intent.putExtra("signImageUrl", signUrl);
        context.startActivity(intent);
    }

    private void initRecyclerView() {
        signAdapter = new SignAdapter();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        getBinding().signRecyclerView.setLayoutManager(gridLayoutManager);
        getBinding().signRecyclerView.setAdapter(signAdapter);
        signAdapter.setList(signList);
        signAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Single selection: clear every flag, check the tapped entry, then redraw the
                // whole grid.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    SignListBean.DataDTO o = (SignListBean.DataDTO) adapter.getData().get(i);
                    o.setChecked(false);
                }
                signList.get(position).setChecked(true);
                signAdapter.notifyDataSetChanged();
            }
        });

        //子控件
        signAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Among child views, only the delete icon reacts.
                if (view.getId() == R.id.iv_delete) {
                    DialogHelper.showConfirmDialog(HandSignListActivity.this, "温馨提示",
                            "确定删除该签名吗？", "删除", "取消", new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onDialogConfirm() {
                                    Map<String, Object> params = new HashMap<>();
                                    // The id is read from the adapter's data at the tapped
                                    // position and sent as an int.
                                    params.put("id", signAdapter.getData().get(position).getId().intValue());
                                    ApiClient2.request(HandSignListActivity.this, "13071", params, new ApiCallbacks.ApiCallback() {
                                        @Override
                                        public void onSuccess(String result) {
                                            // The adapter selection is cleared because the deleted
                                            // entry may have been the one selected, then the list
                                            // reloads without a spinner.
                                            signAdapter.setSelectedUrl("");
                                            showToast("删除成功");
                                            loadSignList(false);
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFailed(String errorMsg) {
                                            showToast("删除失败: " + errorMsg);
                                        }

                                        @Override
                                        public void onFailed(String code, List<String> args) {
                                            showToast("删除失败: " + code);
                                        }
                                    });

                                }

                                @Override
                                public void onCancelDelete() {
                                    showToast("取消删除");
                                }
                            });

                }
            }
        });
    }

    private void readIntentExtras() {
        if (getIntent() == null) {
            return;
        }
        selectedUrl = getIntent().getStringExtra("signImageUrl");
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleBarView);
        updateTitle("签名列表");
        // Registered before the first load; onDestroy unregisters this same instance.
        RxBus.get().register(this);
        readIntentExtras();
        initRecyclerView();
        loadSignList(true);
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Delivered on the main thread, so loadSignList can show toasts and update the adapter
     * directly.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 refreshEvent) {
        if (refreshEvent.type.equals("sign_add_succsee")) {
            loadSignList(false);
        }
    }


}
