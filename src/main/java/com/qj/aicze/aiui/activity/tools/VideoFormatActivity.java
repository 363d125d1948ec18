/*
 * The video tools' format conversion (tool grid id 5): the user picks one video, chooses a target
 * format (DataManager.getVideoFormats) on a three-column grid, and ffmpeg writes the video again in
 * that format into the works folder, which is then registered with the media store. It shares the
 * audio conversion screen's layout.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import app.audio.mp3.AudioFileUtils;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.aiui.activity.BaseVBFfmpegActivity;
import com.qj.aicze.aiui.adapter.rv.ResolutionAdapter;
import com.qj.aicze.binding.AudioFormatBinding;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.ffmpeg.ExtractCallbacks.ExportCallback;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

import java.util.ArrayList;

/**
 * Reuses the audio format binding. ffmpegTask, assigned in convertSelected, is a field of the base
 * activity.
 */
public class VideoFormatActivity extends BaseVBFfmpegActivity<AudioFormatBinding> {
    /**
     * Grid of target formats; its selected item decides the output file's ending.
     */
    private final ResolutionAdapter adapter = new ResolutionAdapter();
    private ActivityResultLauncher<Intent> pickerLauncher;
    private Media selectedMedia;

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        setTitleView("格式转换");
        // The launcher is registered here during setup because registerForActivityResult must be
        // called before the activity reaches STARTED.
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onPickResult);
        adapter.setNewData(DataManager.getInstance().getVideoFormats());
        // A tap only marks a format; conversion waits for the submit button.
        adapter.setOnItemClickListener((a, view, position) -> adapter.selectItem(position));
        getBinding().recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().switchTv.setOnClickListener(view -> openPicker());
        getBinding().submitTv.setOnClickListener(view -> convert());
    }

    private void openPicker() {
        // Without all-files access, the user is sent to the permission screen with a reason and
        // the picker does not open. The user must tap again after granting access.
        if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> tips = new ArrayList<>();
            tips.add("存储权限用于获取SD卡中的文件,视频等!");
            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, tips, permissions);
            return;
        }
        Intent intent = new Intent(this, PickerActivity.class);
        // The picker shows videos only, allows one file, and caps the size at the configured video
        // size.
        intent.putExtra(PickerConfig.SELECT_MODE, PickerConfig.PICKER_VIDEO);
        intent.putExtra(PickerConfig.MAX_SELECT_COUNT, 1);
        intent.putExtra(PickerConfig.MAX_SELECT_SIZE, ConfigManager.getInstance().getVideoSize());
        pickerLauncher.launch(intent);
    }

    private void onPickResult(ActivityResult result) {
        // Only the picker's own result code with data is accepted, so cancelling keeps any earlier
        // selection.
        if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
            ArrayList<Media> selected = result.getData().getParcelableArrayListExtra(PickerConfig.EXTRA_RESULT);
            if (selected != null && !selected.isEmpty()) {
                // Only the first item is kept, in line with the one-file limit, and the label
                // shows its file name.
                selectedMedia = selected.get(0);
                getBinding().tvAudioName.setText(FileUtil.extractFileNameByPath(selectedMedia.path));
            }
        }
    }

    private void convert() {
        if (selectedMedia == null) {
            showToast("请选择视频");
            return;
        }
        // The conversion starts only when Utils.userTools calls onAllowed; otherwise nothing runs.
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onAllowed() {
                convertSelected();
            }
        });
    }

    private void convertSelected() {
        showLoading("正在转换中...");
        // The output path is the works folder plus a timestamp plus the selected format in lower
        // case, appended as it is. For example, timestamp T and format "MP4" give worksPath + T +
        // "mp4".
        String output = CommonConfig.getWorksPath() + TimestampUtils.getTimestampString()
                + adapter.getSelectedFormat().toLowerCase();
        // The job is stored in ffmpegTask so the base activity can reach it while it runs.
        ffmpegTask = AudioExtractor.convertVideo(selectedMedia.path, output, new ExportCallback() {
            @Override
            public void onError(int rc, String logMessages) {
                dismissLoading();
                showToast("视频格式转换失败");
            }

            // On success the tool use is recorded, and the new file is added to the media store
            // with a MIME type taken from its name, so media apps can list it.
            @Override
            public void onSuccess(int rc, String outPath) {
                dismissLoading();
                showToast("视频格式转换成功:" + outPath);
                Utils.toolUsedSuccessfully();
                FileUtil.saveToMediaStore(VideoFormatActivity.this, outPath, AudioFileUtils.getMimeTypeFromName(outPath));
            }
        });
    }
}
