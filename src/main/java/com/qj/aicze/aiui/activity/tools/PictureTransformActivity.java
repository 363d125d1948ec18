/*
 * Converts one chosen picture to another image format. Tapping the select area checks
 * MANAGE_EXTERNAL_STORAGE, then opens the media picker for a single item. The picker result, under
 * request 900, stores the path and lowercased extension and shows a preview. A grid of formats
 * sets targetFormat. Commit rejects a missing image or an unchanged format, then after
 * Utils.userTools confirms it runs AudioExtractor.convertImage into a timestamped temp file. On
 * success it opens TransformResultActivity with the output path and format.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.adapter.TableAdapter;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.binding.ActivityPictureTransformBinding;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.view.LoadingView;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.util.TimestampUtils;

import java.util.ArrayList;

public class PictureTransformActivity extends BaseVBActivity<ActivityPictureTransformBinding> implements View.OnClickListener, AdapterView.OnItemClickListener, LoadingView {

    /**
     * Its selectedPosition is the highlighted grid cell, which onItemClick keeps in step with
     * targetFormat.
     */
    TableAdapter adapter;

    String selectedPath;
    /**
     * Extension of the picked file, lowercased. An empty string means no image has been chosen
     * yet.
     */
    String selectedExtension;
    String targetFormat;
    ArrayList<Media> selectedMedia;

    /**
     * The order must match the grid positions, because onItemClick indexes this array. The values
     * are lowercased to become the file extension. "jpg" and "jpeg" are different strings, so
     * picking JPG for a .jpeg file still converts it.
     */
    String[] formats = new String[]{
            "JPG","JPEG","PNG","WEBP"
    };

    private void setupViews() {
        // Defaults the target format to formats[0], lowercased to "jpg".
        targetFormat = formats[0].toLowerCase();
        selectedExtension = "";

        adapter = new TableAdapter(this);
        adapter.setData(formats);
        getBinding().formatGrid.setAdapter(adapter);
        getBinding().formatGrid.setOnItemClickListener(this);

        getBinding().titleBar.backButton.setOnClickListener(this);
        getBinding().selectLayout.setOnClickListener(this);
        getBinding().commitButton.setOnClickListener(this);
    }


    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleText.setText("图片格式转换");
        setupViews();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 900 is the request code used when the picker is launched in onClick.
        if (requestCode == 900) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    selectedPath = selectedMedia.get(0).path;

                    // The extension is the text after the last dot. For example, "/a/b.PNG" gives
                    // "png". A path with no dot yields the whole path, which never equals any
                    // target format.
                    String[] split = selectedPath.split("\\.");
                    selectedExtension = split[split.length - 1].toLowerCase();

                    getBinding().placeholderView.setVisibility(View.GONE);

                    ImageLoader.with(this).asBitmap()
                            .load(selectedPath)
                            .into(getBinding().previewImage);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        } else if (v.getId() == R.id.layout) {
            // Without the permission, the method starts the permission flow and returns. It tracks
            // the click first, because the early return skips the tracking call at the end.
            if (!PermissionUtils.checkPermission(PictureTransformActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add("存储权限用于举报模块获取手机本地图片，以便用户进行选择图片上传!");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(PictureTransformActivity.this, strings, permissions);
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, PickerActivity.class);
            // Asks the picker for at most one item. Only element 0 of the result is used.
            intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
            intent.putExtra("max_select_count", 1);
            startActivityForResult(intent, 900);
        } else if (v.getId() == R.id.m_commit_tv) {
            // Stops a commit before any image has been picked.
            if (TextUtils.isEmpty(selectedExtension)) {
                showMessage("请选择图片");
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                return;
            }
            if (targetFormat.equals(selectedExtension)) {
                showMessage("图片格式相同，无需转换");
            } else {
                Utils.userTools(PictureTransformActivity.this, new UserToolsCallback() {
                    @Override
                    public void onConfirm() {
                        // The output path is the temp directory plus a timestamp plus "." plus the
                        // format, for example <tmp>/<timestamp>.png, so each run writes a new
                        // file.
                        String output = CommonConfig.getTmpPath2() + TimestampUtils.getTimestamp() + "." +targetFormat;

                        showLoading("图片转换中...");
                        // On success the result screen opens before the loading view is dismissed.
                        // On failure the loading view is dismissed and a failure message appears.
                        AudioExtractor.convertImage(selectedPath, output, new ApiCallback() {
                            @Override
                            public void onSuccess(String result) {
                                Utils.toolUsedSuccessfully();
                                Intent intent = new Intent();
                                intent.setClass(PictureTransformActivity.this, TransformResultActivity.class);
                                intent.putExtra("output",output);
                                intent.putExtra("format",targetFormat);
                                startActivity(intent);

                                dismissLoading();
                            }

                            @Override
                            public void onFailed(String error) {
                                dismissLoading();
                                showMessage("图片转换失败");
                            }
                        });
                    }
                });
            }
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the cell that is already selected changes nothing except the tracking call.
        if (adapter.selectedPosition != position) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();

            targetFormat = formats[position].toLowerCase();
        }
        GravityEngineAutoTrackHelper.trackListView(parent, view, position);
    }
}
