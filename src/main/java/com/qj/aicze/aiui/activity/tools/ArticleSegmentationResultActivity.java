/*
 * Shows the segments from ArticleSegmentationActivity in a vertical list and copies a segment's
 * title text to the clipboard when its row is tapped. The list arrives in the launching intent
 * under key and is handed to the adapter before the RecyclerView gets its layout manager and
 * adapter.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.databinding.ActivityArticleSegmentationResultBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.ArticleSegmentationResultRVAdapter;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.network.bean.TextBean;

import java.util.ArrayList;

/**
 * @Description：文章分段结果
 */
public class ArticleSegmentationResultActivity extends BaseVBActivity<ActivityArticleSegmentationResultBinding> {
    private ArticleSegmentationResultRVAdapter adapter;
    private ArrayList<TextBean> textBeans;

    @Override
    protected void initTitleBar() {
        ImmersionBar.with(this).titleBar(getBinding().includeTitle.titleBar).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).navigationBarDarkIcon(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();
        setTitleView("文章内容分段");

        Intent intent = getIntent();
        if (intent != null) {
            // Must use the same key the splitting screen writes, because any other key finds no
            // list.
            textBeans = intent.getParcelableArrayListExtra("key");
        } else {
            showToast("分段失败");
            finish();
        }

        adapter = new ArticleSegmentationResultRVAdapter();
        adapter.setList(textBeans);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> quickAdapter, @NonNull View view, int i) {
                // i is the tapped row position, so getItem(i) is the segment at that position in
                // the list given above, and only its title text is copied.
                ClipboardHelper.getInstance().copyText(ArticleSegmentationResultActivity.this, adapter.getItem(i).title);
            }
        });
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);


        initEvents();
    }


    private void initEvents() {
    }
}
