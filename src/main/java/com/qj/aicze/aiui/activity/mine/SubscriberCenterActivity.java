/*
 * Shows the user's auto-renewal subscription records in a list and lets each record be cancelled
 * or feedback be opened. initTitleBar builds the adapter, loads history through request code
 * "10407" when logged in, and wires child clicks. A click on type_tv goes to cancelSubscription,
 * which confirms in a dialog, posts code "10408" and reloads the list on success. Both network
 * callbacks write into adapter, and each one first checks isActivityDestroyed so a late reply
 * never touches a finished screen.
 */
package com.qj.aicze.aiui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.hjq.toast.Toaster;
import com.qj.aicze.R;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.HistoryAdapter;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.binding.ActivitySubscriberCenterBinding;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.Bills;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.util.ToastUtils;

import java.util.HashMap;
import java.util.List;

//订阅中心
public class SubscriberCenterActivity extends BaseVBActivity<ActivitySubscriberCenterBinding> {




    LinearLayout titleBar;
    TextView titleTv;

    /**
     * Created in initTitleBar before any request or listener uses it; loadHistory and
     * onItemChildClick both rely on it being non-null.
     */
    HistoryAdapter adapter;
    /**
     * Replaced wholesale by each successful, non-empty history load; onItemChildClick reads rows
     * through adapter.getItem instead of this list.
     */
    List<Bills.HistoryBean> historyList;





    private void cancelSubscription(Bills.HistoryBean info) {
        // Only records whose status is "1" can be cancelled; any other status, e.g. "0", returns
        // without showing the dialog.
        if (!"1".equals(info.getStatus())) return;//非正常状态则直接返回
        DialogUtils.showConfirmDialog(this, "提示",
                "取消订阅后，会员到期将会失去相关权益。是否确定取消订阅？", "确定", "取消", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {

                        showLoading("取消订阅");
                        HashMap<String,Object> map =new HashMap<>();
                        // The record id goes under "ids" with the same "ALI" platform code the
                        // history request uses, so cancel and load address the same set of
                        // records.
                        map.put("ids",info.getId());
                        map.put("platformcode","ALI");
                        ApiClient.post(SubscriberCenterActivity.this, ApiUrl.BASE.getPath(), "10408", map, new ApiCallback() {
                            @Override
                            public void onFailed(String errorMsg) {
                                // The reply can arrive after the user has left the screen;
                                // returning here avoids dismissing loading or toasting on a
                                // destroyed activity.
                                if (isActivityDestroyed()) return;
                                dismissLoading();
                                showToast("取消订阅失败");
                            }

                            @Override
                            public void onSuccess(String result) {
                                if (isActivityDestroyed()) return;
                                dismissLoading();
                                showToast("取消订阅成功");
                                // The list is reloaded from the server rather than edited locally,
                                // so the cancelled record shows the status the server now reports.
                                if(UserManager.getInstance().isLogin()){
                                    loadHistory();
                                }


                            }
                        });
                    }

                    @Override
                    public void onCancel() {


                    }
                });
    }




    private void loadHistory() {
        HashMap<String,Object> map = new HashMap<>();
        map.put("platformcode", "ALI");
        ApiClient.post(this, ApiUrl.BASE.getPath(), "10407", map, new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                if (isActivityDestroyed()) return;
                // Null or empty error text is skipped so no blank message is shown.
                if (!StringUtil.isEmpty(errorMsg))
                    Toaster.show(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                if (isActivityDestroyed()) return;
            BaseNetBean<List<Bills.HistoryBean>> baseNetBean = GsonUtils.buildGson().fromJson(result, new TypeToken<BaseNetBean<List<Bills.HistoryBean>>>() {
            }.getType());
                // A null bean means the reply could not be parsed into BaseNetBean, so the list is
                // left unchanged.
                if (baseNetBean == null) {
                    showToast("获取数据失败");
                    return;
                }

                // With no records the adapter shows item_empty and historyList keeps its previous
                // value.
                if (baseNetBean.getData().isEmpty()) {
                    adapter.setData(baseNetBean.getData());
                    adapter.setEmptyView(R.layout.item_empty);
                    return;
                }
                historyList = baseNetBean.getData();
                adapter.setData(historyList);
            }
        });

    }




    /**
     * item里的控件(子view)点击后执行的方法
     */
    private void onItemChildClick(BaseQuickAdapter helper,View view, int position) {
        logging.core.util.Logger.log("position:" + position);
        logging.core.util.Logger.log("view.getId():" + view.getId());
        logging.core.util.Logger.log("feed_tv:" + R.id.feed_tv);
        logging.core.util.Logger.log("type_tv:" + R.id.type_tv);
        // Child views are told apart by id: feed_tv opens feedback and type_tv cancels the record
        // at position.
        if (view.getId() == R.id.feed_tv) {

            Intent intent=new Intent();
            // Feedback needs a logged-in user; VIP users go to FeedBackTypeActivity and everyone
            // else to FeedBackActivity.
            if (!UserManager.getInstance().isLogin()) {
                ToastUtils.show(SubscriberCenterActivity.this,"请先登录");
                return;
            }
            if (VipManager.getInstance().isVip()) {
                intent. setClass(SubscriberCenterActivity.this, FeedBackTypeActivity.class);
            } else {
                intent.setClass(SubscriberCenterActivity.this, FeedBackActivity.class);
            }
            startActivity(intent);
        }else   if (view.getId() == R.id.type_tv) {
            // position comes from the adapter callback, so getItem returns the same row the tapped
            // button belongs to.
            Bills.HistoryBean historyBean = adapter.getItem(position);
            cancelSubscription(historyBean);
        }
    }




    @Override
    protected void initTitleBar() {

        titleBar = getBinding().titleBarBinding.titleBar;
        titleTv = getBinding().titleBarBinding.titleTv;
        applyStatusBarImmersion(titleBar);
        titleTv.setText("自动续费设置");
        // The adapter is created before loadHistory runs, because the load callback writes into
        // it.
        adapter = new HistoryAdapter();
        adapter.setAnimationEnable(true);
        getBinding().recyclerView.setAdapter(adapter);
        getBinding(). recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //如果登录了，获取订阅记录
        if(UserManager.getInstance().isLogin()){
            loadHistory();
        }
        // Listeners are bound only after the adapter exists; binding earlier would dereference a
        // null adapter.
        bindClickListener();
    }



    public void bindClickListener() {
        adapter.setOnItemChildClickListener((helper, view, position) -> {
            onItemChildClick(helper, view, position);

        });




    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



}
