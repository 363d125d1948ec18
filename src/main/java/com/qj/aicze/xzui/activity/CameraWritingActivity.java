/*
 * Camera screen that collects up to MAX_PHOTO_COUNT images, from camera shots, the bundled sample
 * image or the gallery picker, and lists them in a horizontal thumbnail strip. On confirm, it runs
 * OCR on each image in turn, joins the recognised words, and opens CompositionCorrectionActivity
 * with the paths and text. imagePaths is the shared state: the adapter, refreshImageState and the
 * recognition chain all read it. The camera and overlay are created in onResume once permission is
 * granted and released in onPause. uiHandler keeps a repeating focus loop alive, gated by
 * isFocusing and isTakingPhoto. Confirming requires a login, a non-empty list and a successful
 * Utils.writeRequestHelp check, in that order.
 */
package com.qj.aicze.xzui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qj.aicze.permission.PermissionRationale;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.R;
import com.qj.aicze.camera.RecognizeService;
import com.qj.aicze.camera.CameraPreview;
import com.qj.aicze.camera.ImageSaver;
import com.qj.aicze.camera.OverCameraView;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.xzui.activity.tools.CompositionCorrectionActivity;
import com.qj.aicze.ui.adapter.rv.ImageUrlAdapter;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;
import com.qj.aicze.anchor.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraWritingActivity extends BaseActivity {
    /**
     * Cap checked by the take-photo branch and by onActivityResult, and also sent to the picker as
     * max_select_count; saveAndAddImage itself does not check it, so its callers must.
     */
    private static final int MAX_PHOTO_COUNT = 3;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    @BindView(R.id.ok_tv)
    TextView mOkTv;
    @BindView(R.id.example_tv)
    TextView mExampleTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.count_tv)
    GradientView mGradientView;
    @BindView(R.id.example_cl)
    View mExampleCl;
    Unbinder unbinder;
    OverCameraView overCameraView;
    private Camera camera;
    /**
     * Every message, whatever its what value, runs focusAt with the fixed coordinates below.
     * Messages come 1 s after the camera opens and 0.5 s after each focus completes, which forms a
     * repeating refocus loop that onPause and onDestroy break by clearing all messages.
     */
    private Handler uiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //自动聚焦&重新聚焦点
            focusAt(528, 1408);
            return false;
        }
    });
    ImageUrlAdapter imageAdapter;
    /**
     * Handed to the adapter in initView; every add or remove here is followed by a
     * refreshImageState call and an adapter notify.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private boolean isFlashOn;
    /**
     * Accumulates OCR words across all images, one per line; recognizeImage(0) empties it so a
     * retried confirm does not append to an old result.
     */
    private StringBuilder resultText = new StringBuilder();
    /**
     * True from focusAt's start until the focus completes, autoFocusCallback runs or the 3 s
     * timeout fires; while true, focusAt returns at once.
     */
    private boolean isFocusing;
    /**
     * Set by the take-photo click only while a focus is in flight; focusAt starts no camera focus
     * while it is true, and the focus completion listener clears it.
     */
    private boolean isTakingPhoto;
    // 用于延迟重置对焦框
    private Runnable focusResetRunnable;
    ArrayList<Media> selectedMediaList;
    String currentImagePath;

    public void attachActivity(Activity activity) {
    }


    /**
     * position must be a valid index into imagePaths. The count badge and buttons are refreshed
     * before the adapter is told about the removal.
     */
    private void removeImage(RecyclerView recyclerView, View childView, int position) {
        // Count badge and buttons are refreshed before the adapter learns of the removal.
        imagePaths.remove(position);
        refreshImageState();
        imageAdapter.notifyItemRemoved(position);
    }


    /**
     * Recognition is chained rather than looped: each next index starts only from the previous
     * image's OCR callback, so images are processed one at a time in list order. For example, with
     * two paths, index 0 clears resultText and appends its words, then calls recognizeImage(1),
     * which appends its words and launches the next screen.
     */
    private void recognizeImage(int index) {
        // 从第一张开始时清空上次的识别结果
        if (index == 0) {
            resultText.delete(0, resultText.length());
        }
        RecognizeService.recognizeText(this, imagePaths.get(index), new RecognizeService.ResultListener() {
            @Override
            public void onResult(String result) {
                // A JSONException logs and ends the chain with no navigation. The finally block
                // dismisses progress after every image's callback, not only the last one.
                try {
                    DebugLog.log(result);
                    UmengUtil.event(CameraWritingActivity.this, "UseCameraRead");
                    // 解析 JSON 响应
                    JSONObject jsonResponse = new JSONObject(result);
                    // getJSONArray throws JSONException if the response has no words_result array,
                    // which lands in the catch below.
                    JSONArray wordsResult = jsonResponse.getJSONArray("words_result");

                    // 提取 words 字段并拼接
                    for (int i = 0; i < wordsResult.length(); i++) {
                        JSONObject wordResult = wordsResult.getJSONObject(i);
                        // Each entry's words string is followed by a newline; entries "A" and "B"
                        // give "A\nB\n".
                        resultText.append(wordResult.getString("words")).append("\n");
                    }
                    // 继续处理下一张图片
                    int nextIndex = index + 1;
                    // nextIndex is checked against the current list size, so the chain ends after
                    // the last path present at that moment.
                    if (nextIndex < imagePaths.size()) {
                        recognizeImage(nextIndex);
                    } else {
                        // 所有图片处理完成，跳转到 CompositionCorrectionActivity
                        Intent intent = new Intent(CameraWritingActivity.this, CompositionCorrectionActivity.class);
                        // The next screen receives the paths under "key" and the joined OCR text
                        // under "key_index".
                        intent.putStringArrayListExtra("key", imagePaths);
                        intent.putExtra("key_index", resultText.toString());
                        startActivity(intent);
                        // Closing this screen means returning from the correction screen skips the
                        // camera.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // 隐藏进度条（如果有）
                    dismissProgress();
                }
            }
        });
    }

    private void openPicker() {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", MAX_PHOTO_COUNT);
        // Request code 66 is the one onActivityResult matches to read the picked media.
        startActivityForResult(intent, 66);
    }

    /**
     * 处理自动聚焦超时的方法
     */
    private void onFocusTimeout() {
        // 显示聚焦超时的提示信息
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        // 重置聚焦状态
        isFocusing = false;
        // Without camera permission there is no focus frame.
        if (overCameraView != null) {
            // 隐藏对焦框
            overCameraView.setFoucuing(false);
            // Runs 3 s after focusAt unless autoFocusCallback cancels it first; clearing
            // isFocusing lets the next handler message or touch start a new focus, but this method
            // schedules no refocus itself.
            overCameraView.resetFocus();
        }
    }

    /**
     * 处理拍摄照片的方法
     *
     * @param data   照片数据
     * @param camera 相机对象
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        // 禁止点击拍摄按钮，防止重复拍摄
        mTakePhotoIv.setClickable(false);
        // 停止预览
        this.camera.stopPreview();
        // 解码字节数组并生成位图
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // 设置相册图标的位图
        mAlbumIv.setImageBitmap(bitmap);
        // 显示完成按钮
        mOkTv.setVisibility(View.VISIBLE);
        // 隐藏示例文本
        mExampleTv.setVisibility(View.GONE);
        // 保存并添加图片
        saveAndAddImage(bitmap);
        // 允许点击拍摄按钮
        mTakePhotoIv.setClickable(true);
        // 重新启动预览
        this.camera.startPreview();
    }

    /**
     * 保存并添加图片到列表中
     *
     * @param bitmap 要保存的图片
     */
    @SuppressLint("NotifyDataSetChanged")
    private void saveAndAddImage(Bitmap bitmap) {
        // 生成图片保存路径
        String imagePath = CommonConfig.getImagePath() + System.currentTimeMillis() + "Camera.jpg";
        // The file name is the image directory plus the current millisecond time plus
        // "Camera.jpg". The path is added only after saveBitmap returns, so any exception leaves
        // imagePaths unchanged and sets activity result 1.
        try {
            // 保存旋转后的图片
            ImageSaver.saveBitmap(ImageSaver.rotateBitmap(0, bitmap), imagePath);
            // 将图片路径添加到列表中
            imagePaths.add(imagePath);
            // 刷新图片状态
            refreshImageState();
            // 如果图片适配器不为空，通知数据集已更改
            if (imageAdapter != null) {
                // The adapter is guarded with a null check; the removeImage and picker-result
                // paths call it without one.
                imageAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // 设置操作结果为失败
            setResult(1);
            // 打印异常信息
            e.printStackTrace();
        }
    }

    /**
     * 刷新图片状态，更新相关视图的显示状态。
     * 根据图片列表的大小，设置或隐藏相应的视图元素。
     */
    private void refreshImageState() {
        // 检查图片路径列表是否为空
        if (imagePaths == null || imagePaths.size() <= 0) {
            // 如果列表为空或大小为0，隐藏渐变视图
            mGradientView.setVisibility(View.GONE);
            // 设置相册图标为默认的图片
            mAlbumIv.setImageResource(R.mipmap.icon_camera_pic);
            // 隐藏确定文本
            mOkTv.setVisibility(View.GONE);
            // 显示示例文本
            mExampleTv.setVisibility(View.VISIBLE);
        } else {
            // 如果列表不为空，显示渐变视图
            mGradientView.setText("" + imagePaths.size());
            // The badge shows the count as text, for example "2" after two shots.
            mGradientView.setVisibility(View.VISIBLE);
            // 显示确定文本
            mOkTv.setVisibility(View.VISIBLE);
            // 隐藏示例文本
            mExampleTv.setVisibility(View.GONE);
        }
    }


    /**
     * The isFocusing guard and flag are set even when no camera focus starts (camera null or a
     * photo in progress). In that case only the 3 s timeout posted below clears the flag, so no
     * new focus can begin until it fires.
     */
    private void focusAt(float x, float y) {
        // 检查是否已经在聚焦中，避免并发问题
        if (isFocusing) {
            return;
        }
        // 设置为正在聚焦
        isFocusing = true;
        // 仅在相机对象不为空且不在拍摄照片时进行聚焦
        if (camera != null && !isTakingPhoto) {
            // overCameraView is created together with camera in onGranted, so a non-null camera
            // implies the overlay exists here.
            overCameraView.startFocus(camera, autoFocusCallback, x, y, new com.qj.aicze.callback.CompletionListener() {

                @Override
                public void onComplete() {
                    // 聚焦完成，设置为非聚焦状态
                    isFocusing = false;
                    // 设置为非拍摄状态
                    isTakingPhoto = false;
                    // 0.5秒后重新聚焦
                    uiHandler.sendEmptyMessageDelayed(100, 500L);
                }
            });
        }

        // 添加延迟重置对焦框的逻辑
        focusResetRunnable = this::onFocusTimeout;
        // Posted on every call that passes the guard; onFocusTimeout shows a toast and resets the
        // frame unless autoFocusCallback removes this runnable first.
        uiHandler.postDelayed(focusResetRunnable, 3000L);
    }

    /**
     * Handed to OverCameraView.startFocus. When it runs, it clears the focus state and hides the
     * frame, and it cancels the latest pending timeout so no "focus timed out" toast follows.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // 聚焦完成，重置聚焦状态
            isFocusing = false;
            // 设置对焦框不显示
            overCameraView.setFoucuing(false);
            // 清除聚焦框
            overCameraView.resetFocus();
            // 聚焦成功或失败，移除延迟重置对焦框的 Runnable
            uiHandler.removeCallbacks(focusResetRunnable);
        }

    };

    @Override
    protected void initView() {
        applyImmersionBar(mOkTv, true);
        applyImmersionBar(mExampleTv, true);
        applyImmersionBar(findViewById(R.id.m_back_iv), true);
        initBackButton();
        imageAdapter = new ImageUrlAdapter(this, R.layout.item_image2);
        // A tap on an item's remove_iv child deletes that position from imagePaths.
        imageAdapter.setOnItemChildClickListener(R.id.remove_iv, (recyclerView, childView, position) -> {
            removeImage(recyclerView, childView, position);
        });
        imageAdapter.setData(imagePaths);
        mRecyclerView.setAdapter(imageAdapter);
        // Horizontal strip, toggled by the album button once at least one image exists.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 is the request code sent by openPicker.
        if (requestCode == 66) {
            if (data == null) {
                ToastUtils.show(this, "视频文件出错，请重新选择文件！");
                return;
            }
            selectedMediaList = data.getParcelableArrayListExtra("select_result");
            if (selectedMediaList.size() <= 0) {
                return;
            }
            // Picked paths are added only while room remains. With two images already present and
            // three picked, the first is added to make three, and each of the other two shows the
            // limit toast.
            for (int i = 0; i < selectedMediaList.size(); i++) {
                Media media = selectedMediaList.get(i);
                currentImagePath = media.path;
                if (imagePaths.size() < MAX_PHOTO_COUNT) {
                    imagePaths.add(currentImagePath);
                    imageAdapter.notifyDataSetChanged();
                    refreshImageState();
                } else {
                    showTextToast("最多支持" + MAX_PHOTO_COUNT + "张图片");
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause, camera is normally already null, so this mostly covers a destroy that was
        // not preceded by a pause.
        if (camera != null) {
            camera.release();
        }
        // This specific removal is followed by removeCallbacksAndMessages(null), which also drops
        // the focus loop and any other pending work.
        uiHandler.removeCallbacks(focusResetRunnable);
        uiHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and its views are released here, so onResume opens and adds them afresh.
        uiHandler.removeCallbacksAndMessages(null);
        isFocusing = false;
        isTakingPhoto = false;
        isFlashOn = false;
        // A released camera loses the torch, so the flag and icon are reset to match; the next
        // onResume starts with the flash off.
        mLightIv.setImageResource(R.drawable.bd_ocr_light_off);
        // Removing the preview and overlay views pairs with onGranted adding fresh ones after the
        // next camera open.
        mPreviewLayout.removeAllViews();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume. The camera, preview and overlay are created only once permission
        // is granted, and the first focus is scheduled 1 s later. A first grant is answered while
        // paused, before this resume asks again, so a camera open by then is kept.
        XXPermissions.with(this).interceptor(new PermissionRationale()).permission(Manifest.permission.CAMERA).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // Guard against opening a second camera when a camera from an earlier grant is
                // still open.
                if (camera != null) {
                    return;
                }
                // Opens camera id 0 and builds a new preview and overlay around it; the overlay is
                // added last so it sits above the preview.
                camera = Camera.open(0);
                CameraPreview mCameraSurfaceView = new CameraPreview(CameraWritingActivity.this, camera);
                overCameraView = new OverCameraView(CameraWritingActivity.this);
                mPreviewLayout.addView(mCameraSurfaceView);
                mPreviewLayout.addView(overCameraView);
                // First entry into the focus loop; the what value 100 is not read by the handler.
                uiHandler.sendEmptyMessageDelayed(100, 1000L);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN refocuses. isFocusing is cleared first so a touch overrides the guard
        // in focusAt even while another focus is in flight.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // 重新聚焦
            isFocusing = false;
            focusAt(x, y);
        }
        return super.onTouchEvent(event);
    }


    @OnClick({R.id.album_button, R.id.take_photo_button, R.id.light_button, R.id.ok_tv, R.id.example_tv, R.id.close_example_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button:
                // With no images, the album button opens the picker once storage permission is
                // granted, and sends the user to grant it while it is missing. With images, it
                // toggles the thumbnail strip.
                if (imagePaths.size() < 1) {
                    if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        ArrayList<String> tips = new ArrayList<>();
                        tips.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                        ArrayList<String> permissions = new ArrayList<>();
                        permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        Utils.goPermission(this, tips, permissions);
                    } else {
                        openPicker();
                    }
                    return;
                }
                // With one or more images, the album button only shows or hides the thumbnail
                // strip.
                if (mRecyclerView.getVisibility() == View.VISIBLE) {
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                break;
            // close_example_iv and example_tv hide and show the sample panel; while it is visible,
            // the shutter saves the sample image instead of a camera shot.
            case R.id.close_example_iv:
                mExampleCl.setVisibility(View.GONE);
                break;
            case R.id.example_tv:
                mExampleCl.setVisibility(View.VISIBLE);
                break;
            case R.id.light_button:
                // If camera is null or rejects the mode, the exception is caught and the toast
                // shown, while isFlashOn and the icon keep the new state.
                isFlashOn = (!isFlashOn);
                int iRes = isFlashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off;
                mLightIv.setImageResource(iRes);
                // 控制闪光灯开关状态
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ok_tv:
                // A user who is not logged in gets a dialog whose second option (position 1) opens
                // login; nothing else runs.
                boolean isLogin = UserInfoManager.getInstance().isLoggedIn();
                if (!isLogin) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(CameraWritingActivity.this);
                            }
                        }
                    });
                    return;
                }
                if (imagePaths.isEmpty()) {
                    showTextToast("请添加图片");
                    return;
                }
                // The configured free limit and the stored COMPOSITION_CORRECTION_NUM count
                // (default 0) decide whether Utils.writeRequestHelp allows this request.
                int vipType = ConfigManager.getInstance().getCameraFreeLimit();
                int requestHelpNum = (int) SPUtils.get("COMPOSITION_CORRECTION_NUM", 0);
                DebugLog.log("dddd " + requestHelpNum);
                Utils.writeRequestHelp(vipType, requestHelpNum, new ActionListener() {
                    @Override
                    public void onFailed(int errorType) {
                        // Only error types 3 and 5 are handled; both show a message and open a
                        // charge screen. Any other type is ignored silently.
                        switch (errorType) {
                            case 3:
                                showToastResId(R.string.today_trial_procedure);
                                Utils.goCharge(CameraWritingActivity.this);
                                break;
                            case 5:
                                showToastResId(R.string.trial_procedure);
                                startActivity(new Intent(CameraWritingActivity.this, ChargeActivity.class));
                                break;
                        }
                    }

                    @Override
                    public void onSuccess(int type) {
                        showProgress("保存中...");
                        // recognizeImage(0) starts on a ThreadManager thread. The progress
                        // shown above is dismissed in its OCR callback.
                        ThreadManager.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                recognizeImage(0); // 开始识别
                            }
                        });
                    }
                });
                break;
            case R.id.take_photo_button:
                // isTakingPhoto is set before the double-click check, so a click rejected as too
                // fast still records it.
                Utils.initSDCard();
                // Set only while a focus is in flight: focusAt starts no new focus until that one
                // completes and clears it.
                isTakingPhoto = isFocusing && camera != null;
                // A second click within 1000 ms of the previous one is ignored.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                if (imagePaths.size() >= MAX_PHOTO_COUNT) {
                    showTextToast("最多支持" + MAX_PHOTO_COUNT + "张图片");
                    return;
                }
                // While the sample panel is showing, the bundled sample bitmap is saved and listed
                // in place of a camera shot, and no camera or permission is needed.
                if (mExampleCl.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_example);
                    saveAndAddImage(bitmap);
                    return;
                }
                // Without camera permission there is no camera to take a photo.
                if (camera == null) {
                    return;
                }
                // The fourth argument of takePicture is the JPEG callback, so onPictureTaken
                // receives compressed JPEG bytes to decode.
                camera.takePicture(null, null, null, (data, camera) -> {
                    onPictureTaken(data, camera);
                });
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_writing;
    }
}
