/*
 * Lists marketing tweet entries in a two-column grid and opens a detail screen for the tapped
 * entry. initTitleBar sets the title, hands this activity to RxBus and calls refresh, which just
 * calls loadTweets. DataManager delivers the list to a callback that builds and installs a new
 * adapter each time, and reports errors in a toast.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.MarketTweetActivityBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.TweetAdapter;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.MakeMoneyStrategyBean;

import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class MarketTweetActivity extends BaseVBActivity<MarketTweetActivityBinding> {

    public static final String TITLE = "营销推文";


    private TweetAdapter adapter;

    private void loadTweets() {
        DataManager.getInstance().requestMakeMoneyStrategies(new ResultCallback<List<MakeMoneyStrategyBean>>() {
            @Override
            public void onSuccess(List<MakeMoneyStrategyBean> data) {
                // A null list is replaced with an empty one, so the adapter always receives a list
                // and the grid shows no items instead of being left without data.
                if (data == null) {
                    data = new ArrayList<>();
                }
                adapter = new TweetAdapter();
                adapter.setList(data);
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // The bean is looked up by position in the field adapter, and its name and
                        // id are passed to MarketTweetDetailActivity2.start.
                        Logger.log(MarketTweetActivity.this.adapter.getItem(position).getName());
                        MarketTweetDetailActivity2.start(MarketTweetActivity.this, MarketTweetActivity.this.adapter.getItem(position).getName(), MarketTweetActivity.this.adapter.getItem(position).getId());
                    }
                });
                getBinding().recyclerView.setAdapter(adapter);
                // Span count 2 lays the entries out two per row.
                getBinding().recyclerView.setLayoutManager(new GridLayoutManager(MarketTweetActivity.this, 2));
            }

            @Override
            public void onError(String errorMsg) {
                showToast(errorMsg);
            }
        });
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleTv.setText(TITLE);
        RxBus.get().register(this);
        refresh();
    }

    /**
     * Each call fetches again and replaces the adapter with a new one, so the grid shows only the
     * latest result.
     */
    public void refresh() {
        loadTweets();
    }
}
