/*
 * Shows the copywriting category grid and sends the user on to the matching creation screen. All
 * setup runs from initTitleBar: the title bar, the VIP-dependent create button, the two-column
 * grid and the button listeners. A tap on a category maps its title to a fixed key,
 * SortInfoManager resolves that key to a SortInfo, and its title, promptId, creaters and optional
 * examples travel to CreaterActivity as extras. The other buttons open the history, custom
 * creation or, for logged-in users, the VIP center.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.adapter.rv.CopywritingAdapter;
import com.qj.aicze.binding.CopywritingCreateBinding;
import com.qj.aicze.R;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 文案创作
 */
public class CopywritingCreateActivity extends BaseVBActivity<CopywritingCreateBinding> {

    private CopywritingAdapter adapter;

    private void initRecyclerView() {
        // Data comes from DataManager's category list, and the positions in onItemClick index into
        // this same adapter.
        adapter = new CopywritingAdapter();
        adapter.setNewData(DataManager.getInstance().getCopywritingCategories());
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter, view, position));
    }


    /**
     * Without login the user is sent to the login screen and nothing else opens; both paths track
     * the click.
     */
    private void onCreateClick(View view) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        startActivity(new Intent(this, VipCenterActivity.class));
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void bindListeners() {
        getBinding().titleBar.rightLayout.setOnClickListener(v -> onHistoryClick(v));
        getBinding().customButton.setOnClickListener(v -> onCustomClick(v));
        getBinding().createButton.setOnClickListener(v -> onCreateClick(v));
    }

    private void onHistoryClick(View v) {
        Intent intent = new Intent(this, HistoryRecordsActivity.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void onCustomClick(View v) {
        Intent intent = new Intent(this, CustomCreateActivity.class);
        startActivity(intent);
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    private void openCreater(String desc) {
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(desc);
        // An unknown key shows a toast and opens nothing.
        if (sortInfo == null) {
            showToast("暂不支持此功能");
            return;
        }
        Intent intent = new Intent(this, CreaterActivity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        List<ExampleBean> examples = sortInfo.example;
        // When examples is null the extra is left out entirely rather than stored as null.
        if (examples != null) {
            intent.putExtra("examples", (Serializable) examples);
        }
        // The analytics event uses the sort title and fires just before the screen starts.
        UmengUtil.exportEvent("首页", sortInfo.title);
        startActivity(intent);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        TextBean textBean = adapter.getItem(position);
        // Titles outside these ten cases fall through and nothing happens; for example, 旅游攻略
        // resolves through key 92.
        switch (textBean.title) {
            case "社会热点":
                openCreater("11426");
                break;
            case "生活小记":
                openCreater("11427");
                break;
            case "电影解说":
                openCreater("11424");
                break;
            case "带货文案":
                openCreater("11425");
                break;
            case "情感关系":
                openCreater("11422");
                break;
            case "健康养生":
                openCreater("11319");
                break;
            case "恋爱指南":
                openCreater("11367");
                break;
            case "学习教育":
                openCreater("11315");
                break;
            case "宠物日常":
                openCreater("11318");
                break;
            case "旅游攻略":
                openCreater("92");
                break;
        }
    }

    @Override
    protected void initTitleBar() {
        // Paired with the RxBus call in onDestroy, which takes the same activity.
        RxBus.get().register(this);
        Utils.setStatusBar(this, getBinding().titleBar.statusBar);
        setTitle("文案创作");
        getBinding().titleBar.rightImage.setImageResource(R.mipmap.icon_right_create_record);
        getBinding().titleBar.rightText.setText("创作记录");
        getBinding().titleBar.rightLayout.setVisibility(View.VISIBLE);
        // VIP state is read once here, so the create button's visibility is not refreshed if VIP
        // status changes while the screen stays open.
        if (VipManager.getInstance().isVip()){
            getBinding().createButton.setVisibility(View.GONE);
        }else{
            getBinding().createButton.setVisibility(View.VISIBLE);
        }

        // The grid and the button listeners are created here as well, after the title bar views
        // are configured.
        initRecyclerView();
        bindListeners();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
