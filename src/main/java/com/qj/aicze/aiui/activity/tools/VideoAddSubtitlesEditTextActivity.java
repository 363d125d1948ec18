/*
 * Shows the subtitle lines passed in the intent in an editable one-column list. On confirm it
 * sends the non-empty lines back through RxBus as an "EDIT_TEXT" refresh event, then closes.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.binding.ActivityVideoAddSubtitlesEditTextBinding;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.rv.VideoAddSubtitlesEditTextRVAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.network.bean.SubTitlesText;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 视频加字幕 -> 视频文案编辑页
 */
public class VideoAddSubtitlesEditTextActivity
        extends BaseVBActivity<ActivityVideoAddSubtitlesEditTextBinding> {

    VideoAddSubtitlesEditTextRVAdapter adapter;
    private List<SubTitlesText> subtitles = new ArrayList<>();

    /**
     * Keeps entries whose text is non-null and non-empty, so whitespace-only text passes. If
     * nothing remains, a toast is shown and the page stays open, though the click is still
     * tracked.
     */
    private void confirmSubtitles(View view) {
        //过滤空字幕
        List<SubTitlesText> filteredSubtitles = subtitles.stream()
                .filter(subtitle -> subtitle.getText() != null && !subtitle.getText().isEmpty())
                .collect(Collectors.toList());

        if (filteredSubtitles.isEmpty()) {
            showToast("字幕文案不可为空!");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        //通知页面刷新字幕文案
        RefreshEvent2 refreshEvent = new RefreshEvent2("EDIT_TEXT");
        // Only the filtered list is attached, so receivers never get the empty entries.
        refreshEvent.setSubtitles(filteredSubtitles);
        RxBus.get().post("refresh", refreshEvent);
        finish();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void initTitleBar() {
        ImmersionBar.with(this)
                .titleBar(getBinding().titleBar.titleBarLayout)
                .statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                .init();

        String titleText = "视频文案编辑";
        getBinding().titleBar.titleText.setText(titleText);

        Intent intent = getIntent();

        if (intent != null){
            // The list from the "subTitles_edit_text" parcelable extra replaces the empty default
            // list.
            subtitles = intent.getParcelableArrayListExtra("subTitles_edit_text");
        }

        adapter = new VideoAddSubtitlesEditTextRVAdapter();
        adapter.setList(subtitles);
        getBinding().subtitleList.setAdapter(adapter);
        // A grid with one column lays the items out as a vertical list.
        getBinding().subtitleList.setLayoutManager(new GridLayoutManager(this, 1));

        setupConfirmClick();
    }

    public void setupConfirmClick(){
        getBinding().confirmButton.setOnClickListener(this::confirmSubtitles);
    }
}
