/*
 * Lets the user pick an audio file, choose a target format from a three-column grid, and convert
 * the file with FFmpeg. The chosen file does not come back as an activity result.
 * AddMediaActivity's pick arrives as an RxBus "refresh" event with action "update_audio", which
 * fills mp3Info. Conversion reads that field and the adapter's selected format, runs
 * AudioExtractor.extractAudio, and registers the output with MediaStore. The bus registration made
 * during setup is paired with the unregister in onDestroy, so events stop once the screen is gone.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import logging.core.util.Logger;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.AudioFormatBinding;
import com.qj.aicze.aiui.activity.BaseVBFfmpegActivity;
import com.qj.aicze.aiui.adapter.rv.ResolutionAdapter;
import com.qj.aicze.aiui.extract.AddMediaActivity;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

import java.util.ArrayList;

public class AudioFormatActivity extends BaseVBFfmpegActivity<AudioFormatBinding> {
    /**
     * Holds the format selection; onConvertClick reads adapter.getSelectedFormat() as the output
     * file's suffix.
     */
    ResolutionAdapter adapter;
    /**
     * Null until an "update_audio" event arrives, and onConvertClick refuses to run while it is
     * null.
     */
    private Mp3Info mp3Info;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        setTitleView("格式转换");
        RxBus.get().register(this);
        adapter = new ResolutionAdapter();
        adapter.setNewData(DataManager.getInstance().getAudioFormats());
        // The lambda's adapter parameter shadows the field, so onItemClick updates the selection
        // through this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().switchTv.setOnClickListener(view -> onAddClick(view));
        getBinding().submitTv.setOnClickListener(view -> onConvertClick(view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(RefreshEvent2 event) {
        if (event.action.equals("update_audio")) {
            mp3Info = event.getMp3Info();
            String type = event.getPayload();
            // A "video" pick is labelled by the file name taken from its URL, an "audio" pick by
            // getFileName(). Any other payload still stores mp3Info but leaves the label
            // unchanged.
            if ("video".equals(type)) {
                getBinding().tvAudioName.setText(FileUtil.extractFileNameByPath(mp3Info.getUrl()));
            }
            if ("audio".equals(type)) {
                getBinding().tvAudioName.setText(mp3Info.getFileName());
            }
            logging.core.util.Logger.log(mp3Info.getUrl());
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    private void onAddClick(View view) {
        Logger.log(GsonUtils.beanToJson(mp3Info));
        openAddMedia();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openAddMedia() {
        // Without the storage permission, the user is sent to the permission flow and the method
        // returns, so the picker opens only on a later tap.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add("存储权限用于获取SD卡中的文件,视频等!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, strings, permissions);
            return;
        }
        Intent intent = new Intent(this, AddMediaActivity.class);
        intent.putExtra("type", "audio");
        startActivity(intent);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.adapter.selectItem(position);
    }

    private void onConvertClick(View view) {
        // The early return skips the tracking call at the end, so the click is tracked here as
        // well.
        if (mp3Info == null) {
            showToast("请选择音频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        // Conversion starts only if Utils.userTools calls onAllowed; otherwise nothing but the
        // click tracking happens.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                showLoading("正在转换中...");
                String fileName = FileUtil.extractFileNameByPath(mp3Info.getUrl());
                // Keeps at most the first five characters of the source name, so "recording.mp3"
                // gives "recor" and "ab" stays "ab".
                String shortName = fileName.substring(0, Math.min(5, fileName.length()));
                // Output is the works path, then the short name, then a timestamp, then the
                // selected format, for example worksPath + "recor" + timestamp + format.
                String output = CommonConfig.getWorksPath() + shortName + TimestampUtils.getTimestampString() + adapter.getSelectedFormat();
                // The running task is kept in the inherited ffmpegTask field.
                ffmpegTask=AudioExtractor.extractAudio(mp3Info.getUrl(), output, new ExportCallback() {
                    @Override
                    public void onError(int rc, String logMessages) {
                        dismissLoading();
                        showToast("音频格式转换失败");
                    }

                    @Override
                    public void onSuccess(int rc, String outPath) {
                        dismissLoading();
                        showToast("音频格式转换成功:" + outPath);
                        Utils.toolUsedSuccessfully();
                        // Registers the new file with MediaStore under the type matching its
                        // extension (audio/mpeg if unknown), after the success toast and tool-use count.
                        FileUtil.saveToMediaStore(AudioFormatActivity.this,outPath,FileUtil.getMimeType(outPath, "audio/mpeg"));
                    }
                });
            }
        });

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

}
