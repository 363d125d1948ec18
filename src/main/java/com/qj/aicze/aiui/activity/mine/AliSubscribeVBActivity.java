/*
 * Lists the user's subscription records for platform code "ALI" and lets the user cancel one.
 * initTitleBar wires the title bar, a HistoryAdapter with an empty view and a vertical list,
 * then loads the list through request "10407" if a user is logged in. Tapping an item's type_tv
 * opens a confirmation dialog that sends request "10408" and reloads the list on success; feed_tv
 * opens FeedBackTypeActivity. Every network callback first checks isActivityDestroyed so that
 * results arriving after the screen closes touch no views.
 */
package com.qj.aicze.aiui.activity.mine;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.qj.aicze.binding.AliSubscribeBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.HistoryAdapter;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.Bills;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;

import java.util.HashMap;
import java.util.List;

public class AliSubscribeVBActivity extends BaseVBActivity<AliSubscribeBinding> {

    TextView titleTv;
    LinearLayout rootLl;
    HistoryAdapter adapter;
    /**
     * Last list received from request "10407"; a failed response leaves it as it was.
     */
    List<Bills.HistoryBean> historyBeans;

    @Override
    protected void initTitleBar() {
        rootLl = getBinding().titleLayout.mRootLl;
        titleTv = getBinding().titleLayout.mTitleTv;

        applyStatusBarImmersion(rootLl);
        titleTv.setText("自动续费设置");

        adapter = new HistoryAdapter();
        adapter.setAnimationEnable(true);
        // The empty view stays until data arrives; it also stays when no user is logged in, since
        // no request is made then.
        adapter.setEmptyView(R.layout.item_empty);

        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (UserManager.getInstance().isLogin()) {
            loadSubscribeList();
        }

        setItemClickListener();
    }

    public void setItemClickListener() {
        // Child clicks are told apart by view id; only feed_tv and type_tv react, and other child
        // views only log.
        adapter.setOnItemChildClickListener((quickAdapter, view, pos) -> {
            logging.core.util.Logger.log("position:" + pos);
            logging.core.util.Logger.log("view.getId():" + view.getId());
            logging.core.util.Logger.log("feed_tv:2131362722");
            logging.core.util.Logger.log("type_tv:2131365273");
            if (view.getId() == R.id.feed_tv) {
                Intent intent = new Intent();
                intent.setClass(this, FeedBackTypeActivity.class);
                startActivity(intent);
            } else if (view.getId() == R.id.type_tv) {
                // Passes the HistoryBean that adapter.getItem returns for pos; showCancelDialog
                // then decides whether anything happens.
                showCancelDialog(adapter.getItem(pos));
            }
        });
    }

    private void showCancelDialog(Bills.HistoryBean historyBean) {
        // Only records whose status is exactly "1" can be cancelled; any other status, including
        // null, returns without showing a dialog.
        if (!"1".equals(historyBean.getStatus())) {
            return;
        }
        DialogHelper.showConfirmDialog(this, "提示", "取消订阅后，会员到期将会失去相关权益。是否确定取消订阅？", "确定", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                showLoading("取消订阅");
                HashMap<String, Object> map = new HashMap<>();
                // The cancel request sends the record id under "ids" together with platform code
                // "ALI".
                map.put("ids", historyBean.getId());
                map.put("platformcode", "ALI");
                ApiClient.request(AliSubscribeVBActivity.this, ApiUrl.BASE.getUrl(), "10408", map, new ApiCallback() {
                    @Override
                    public void onFailed(String message) {
                        // The callback may run after the activity is gone, so it returns before
                        // touching the loading view or showing a toast.
                        if (isActivityDestroyed()) return;

                        dismissLoading();
                        showToast("取消订阅失败");
                    }

                    @Override
                    public void onSuccess(String message) {
                        if (isActivityDestroyed()) return;

                        dismissLoading();
                        showToast("取消订阅成功");
                        // The list is reloaded only while a user is still logged in, so the shown
                        // list matches what the server now returns.
                        if( UserManager.getInstance().isLogin()) {
                            loadSubscribeList();
                        }
                    }
                });
            }

            @Override
            public void onDialogCancel() {
            }
        });
    }

    private void loadSubscribeList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("platformcode", "ALI");
        ApiClient.request(this, ApiUrl.BASE.getUrl(), "10407", map, new ApiCallback() {
            @Override
            public void onFailed(String message) {
                if (isActivityDestroyed()) return;
                if (!StringUtil.isEmpty(message)) {
                    Toaster.show(message);
                }
            }

            @Override
            public void onSuccess(String message) {
                if (isActivityDestroyed()) return;
                // The response is parsed into a BaseNetBean whose data is a List of HistoryBean; a
                // null result means the parse produced nothing.
                BaseNetBean bean = GsonUtils.buildGson().fromJson(message, new TypeToken<BaseNetBean<List<Bills.HistoryBean>>>() {
                }.getType());
                if (bean == null) {
                    showToast("获取数据失败");
                    return;
                }
                // An empty list clears historyBeans and the adapter's data, resets the empty view
                // and returns.
                if (((List<?>) bean.getData()).isEmpty()) {
                    historyBeans = (List<Bills.HistoryBean>) bean.getData();
                    adapter.setList(historyBeans);
                    adapter.setEmptyView(R.layout.item_empty);
                    return;
                }
                historyBeans = (List<Bills.HistoryBean>) bean.getData();
                adapter.setList(historyBeans);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
