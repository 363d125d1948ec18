/*
 * Lets the user gather up to three page images by camera capture, from a picker result, or as a
 * bundled sample bitmap, then runs text recognition on them in order and passes the paths and the
 * joined text to CompositionCorrectionActivity. The camera is opened in the permission-grant
 * callback during onResume and released in onPause. One second after it opens, a handler message
 * starts a focus at a fixed point, and each completed focus schedules the next one 500 ms later.
 * isFocusing and isCapturing gate focusAt, and a 3-second timeout runnable ends a focus that never
 * reports back. imagePaths backs the thumbnail adapter, and updateViews keeps the count badge and
 * buttons in step with it.
 */
package com.qj.aicze.xzui.activity.tools;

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
import android.widget.LinearLayout;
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
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.R;
import com.qj.aicze.camera.RecognizeService;
import com.qj.aicze.camera.CameraPreview;
import com.qj.aicze.camera.ImageSaver;
import com.qj.aicze.camera.OverCameraView;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.ui.adapter.rv.ImageUrlAdapter;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;
import com.qj.aicze.anchor.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity3 extends BaseActivity {
    /**
     * Most add paths refuse a fourth entry, and each change is followed by an adapter notify and
     * updateViews so the strip and the badge match the list.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    /**
     * Only the picker request uses this constant; the other limit checks in this class compare
     * against a literal 3.
     */
    private static final int MAX_PHOTO_COUNT = 3;
    private Camera camera;
    private boolean isFlashOn;
    @BindView(R.id.ok_tv)
    TextView mOkTv;
    @BindView(R.id.example_tv)
    TextView mExampleTv;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.count_tv)
    GradientView mGradientView;
    @BindView(R.id.example_ll)
    LinearLayout mExampleCl;
    /**
     * Every message, whatever its what value, triggers focusAt at the same fixed point. This is
     * how the repeating autofocus runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            focusAt(528.0F, 1408.0F);
            return false;
        }
    });
    ImageUrlAdapter adapter;

    /**
     * The position comes from the adapter's remove_iv click, so it must index imagePaths. The item
     * is removed before notifyItemRemoved so the adapter sees the shortened list.
     */
    private void removeImage(RecyclerView recyclerView, View view, int position) {
        imagePaths.remove(position);
        updateViews();
        adapter.notifyItemRemoved(position);
    }

    Unbinder unbinder;

    public void bindActivity(Activity activity) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera3;
    }

    @Override
    protected void initView() {
        applyImmersionBarForView(mOkTv, false);
        applyImmersionBarForView(mExampleTv, false);
        applyImmersionBarForView(findViewById(R.id.m_back_iv), false);
        applyImmersionBarForView(findViewById(R.id.title_ll), false);
        initBackButton();
        adapter = new ImageUrlAdapter(this, R.layout.item_image2);
        adapter.setOnItemChildClickListener(R.id.remove_iv, (v, itemView, position) -> removeImage(v, itemView, position));
        adapter.setData(imagePaths);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    private StringBuilder resultText = new StringBuilder();
    ArrayList<Media> selectedMedia;
    String currentPath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        currentPath = selectedMedia.get(i).path;
                        if (imagePaths.size() < 3) {
                            imagePaths.add(currentPath);
                            adapter.notifyDataSetChanged();
                            updateViews();
                        } else {
                            showTextToast("最多支持3张图片");
                        }
                    }
                }
            } else {
                ToastUtils.showToast(this, "视频文件出错，请重新选择文件！");
            }
        }
    }

    private void recognizeAt(int index) {
        // Recognizes one image and then calls itself with the next index, so the images are
        // processed strictly one after another. Index 0 clears text left from an earlier run. For
        // example, with two images that yield 3 and 2 "words" entries, resultText ends with 5
        // lines, each ending in a newline.
        if (index == 0) {
            resultText.delete(0, resultText.length());
        }
        RecognizeService.recognizeText(this, imagePaths.get(index), new RecognizeService.ResultListener() {
            @Override
            public void onResult(String json) {
                try {
                    DebugLog.log(json);
                    UmengUtil.event(CameraActivity3.this, "UseCameraRead");
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray jsonArray = jsonObject.getJSONArray("words_result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        resultText.append(jsonObject1.getString("words")).append("\n");
                    }
                    int nextIndex = index + 1;
                    if (nextIndex < imagePaths.size()) {
                        // 识别下一张
                        recognizeAt(nextIndex);
                    } else {
                        Intent intent = new Intent(CameraActivity3.this, CompositionCorrectionActivity.class);
                        intent.putStringArrayListExtra("key", imagePaths);
                        intent.putExtra("key_index", resultText.toString());
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // Runs after every image's callback, including a parse failure. A
                    // JSONException ends the chain without launching the next screen.
                    dismissProgress();
                }
            }
        });
    }

    private void openPicker() {
        // Image-only selection capped at MAX_PHOTO_COUNT. The result comes back to
        // onActivityResult under the same code 66.
        Intent intent = new Intent();
        intent.setClass(CameraActivity3.this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", MAX_PHOTO_COUNT);
        startActivityForResult(intent, 66);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != camera) {
            camera.release();
        }
        handler.removeCallbacks(hideFocusRunnable);
        handler.removeCallbacksAndMessages(null);//移除Handler携带消息
        if (unbinder != null) {
            unbinder.unbind();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and its views are released here, so onResume opens and adds them afresh.
        handler.removeCallbacksAndMessages(null);
        isFocusing = false;
        isCapturing = false;
        isFlashOn = false;
        // The flash flag is reset with the icon so the toggle starts from off on the next camera.
        mLightIv.setImageResource(R.drawable.bd_ocr_light_off);
        // Removes the old preview and overlay. onGranted adds fresh ones for the new camera.
        mPreviewLayout.removeAllViews();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is opened only from the grant callback, so camera stays null until permission
        // is granted. A first grant is answered while paused, before this resume asks again, so a
        // camera open by then is kept.
        XXPermissions.with(CameraActivity3.this).interceptor(new PermissionRationale()).permission(Manifest.permission.CAMERA)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Without this guard a second grant callback would open the camera again
                        // and stack duplicate views.
                        if (camera != null) {
                            return;
                        }
                        //默认后置
                        camera = Camera.open(0);
                        //获取CameraPreview实例
                        CameraPreview cameraPreview = new CameraPreview(CameraActivity3.this, camera);
                        //叠放在预览之上
                        overCameraView = new OverCameraView(CameraActivity3.this);
                        // The preview is added before the overlay so the focus overlay draws above
                        // it.
                        mPreviewLayout.addView(cameraPreview);
                        //叠放在预览之上
                        mPreviewLayout.addView(overCameraView);
                        // Starts the focus loop one second after opening. The handler ignores the
                        // what value of 100.
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                });

    }

    /**
     * A tap clears isFocusing first, so it starts a new focus at the touch point even while one is
     * still in progress. The coordinates are relative to the activity's own view.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            isFocusing = false;
            focusAt(x, y);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Created anew on each camera open and null until the camera permission has been granted.
     */
    OverCameraView overCameraView;
    // 相机是否处于聚焦状态
    private boolean isFocusing;
    /**
     * While true, focusAt arms the timeout but does not start a camera focus. The focus
     * completion listener and a pause clear it.
     */
    private boolean isCapturing;
    /**
     * Holds only the most recently armed timeout, which is the one the focus callback and
     * onDestroy remove by reference.
     */
    private Runnable hideFocusRunnable;
    // 自动聚焦回调
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // 相机已经完成自动对焦
            isFocusing = false;
            overCameraView.setFoucuing(false);
            overCameraView.resetFocus();
            handler.removeCallbacks(hideFocusRunnable);

        }
    };

    /**
     * Runs 3 s after focusAt unless the autofocus callback removed it first. It clears isFocusing
     * so the next focusAt can start.
     */
    private void onFocusTimeout() {
        // 自动聚焦超时
        Toast.makeText(CameraActivity3.this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        isFocusing = false;
        // Without camera permission there is no focus frame.
        if (overCameraView != null) {
            overCameraView.setFoucuing(false);
            overCameraView.resetFocus();
        }
    }

    @OnClick({R.id.example_tv, R.id.album_button, R.id.ok_tv, R.id.take_photo_button, R.id.light_button, R.id.m_example_tv, R.id.m_close_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button: {
                // With no images yet, this button goes to the storage-permission flow rather than
                // the image list. Once images exist, it shows or hides the thumbnail strip
                // instead.
                if (imagePaths.size() < 1) {
                    ArrayList<String> strings = new ArrayList<>();
                    strings.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(this, strings, permissions);
                    return;
                } else {
                    if (mRecyclerView.getVisibility() == View.VISIBLE) {
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case R.id.example_tv: {
                mExampleCl.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.ok_tv: {
                // Proceeds only when the user is logged in and at least one image exists. In the
                // tip dialog, position 1 is the login button.
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position == 1) {
                                Utils.goLogin(CameraActivity3.this);
                            }
                        }
                    });
                    return;
                } else {
                    if (imagePaths.isEmpty()) {
                        showTextToast("请添加图片");
                        return;
                    }
                    // The free limit comes from config, and the used count is stored under
                    // "COMPOSITION_CORRECTION_NUM" with 0 as the default. writeRequestHelp reports
                    // through onSuccess or onFailed.
                    int count = ConfigManager.getInstance().getCameraFreeLimit();
                    int num = (int) SPUtils.get("COMPOSITION_CORRECTION_NUM", 0);
                    DebugLog.log("dddd " + num);
                    Utils.writeRequestHelp(count, num, new ActionListener() {
                        @Override
                        public void onSuccess(int from) {

                            showProgress("保存中...");
                            ThreadManager.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    // Recognition starts on a ThreadManager thread at index 0, so
                                    // resultText is cleared before the chain begins.
                                    recognizeAt(0);
                                }
                            });

                        }

                        @Override
                        public void onFailed(int from) {
                            // Failure codes 5 and 3 show different trial messages and both open
                            // the charge screen. Any other code does nothing.
                            switch (from) {
                                case 5: {
                                    showToastResId(R.string.trial_procedure);
                                    Utils.goCharge(CameraActivity3.this);
                                    break;
                                }
                                case 3: {
                                    showToastResId(R.string.today_trial_procedure);
                                    Utils.goCharge(CameraActivity3.this);
                                    break;
                                }
                            }
                        }
                    });
                    break;
                }
            }
            case R.id.take_photo_button: {
                Utils.initSDCard();
                // Set only while a focus is in flight, before the checks below, so even a press
                // that returns early blocks focusing until that focus completes.
                isCapturing = isFocusing && camera != null;
                // Presses less than 1000 ms apart are ignored.
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                if (imagePaths.size() >= 3) {
                    showTextToast("最多支持3张图片");
                    return;
                }
                // While the example panel is visible, the shutter adds the bundled sample image
                // instead of capturing a photo.
                if (mExampleCl.getVisibility() == View.VISIBLE) {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_example1);
                    addBitmap(bitmap);
                    return;
                }
                // Without camera permission there is no camera to take a photo.
                if (camera == null) {
                    return;
                }
                // This takePicture overload takes shutter, raw, postview and JPEG callbacks, so
                // onPictureTaken receives JPEG bytes.
                camera.takePicture(null, null, null, this::onPictureTaken);
                break;
            }
            case R.id.light_button: {
                // The flag and icon change before the camera call, so they change even when the
                // call throws.
                isFlashOn = !isFlashOn;
                mLightIv.setImageResource(isFlashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    // 设置闪光灯模式
                    Camera.Parameters parameters = camera.getParameters();
                    // Torch mode keeps the light on continuously while the flag is set.
                    parameters.setFlashMode(isFlashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    Toast.makeText(CameraActivity3.this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.m_close_tv: {
                mExampleCl.setVisibility(View.GONE);
                break;
            }
            case R.id.m_example_tv: {
                // Adds the sample image the same way a captured photo is added, then closes the
                // panel.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_example1);
                addBitmap(bitmap);
                mExampleCl.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * 拍照成功,得到照片的原始byte[]数据
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        // The preview is stopped around the decode and save and then restarted. The shutter button
        // is unclickable during that time, and the thumbnail on the album button shows the new
        // photo.
        mTakePhotoIv.setClickable(false);
        this.camera.stopPreview();
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        mAlbumIv.setImageBitmap(bitmap);
        mOkTv.setVisibility(View.VISIBLE);
        mExampleTv.setVisibility(View.GONE);
        addBitmap(bitmap);
        mTakePhotoIv.setClickable(true);
        this.camera.startPreview();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void addBitmap(Bitmap bitmap) {
        String path = CommonConfig.getImagePath() + System.currentTimeMillis() + "Camera.jpg";
        try {
            //保存图片
            ImageSaver.saveBitmap(ImageSaver.rotateBitmap(0, bitmap), path);
            imagePaths.add(path);
            updateViews();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            setResult(1);
            e.printStackTrace();
        }
    }

    private void updateViews() {
        // With images, the badge shows the count (for example "2") and the OK button replaces the
        // example link. With none, the album icon is reset too.
        if (imagePaths != null && imagePaths.size() > 0) {
            mGradientView.setText(imagePaths.size() + "");
            mGradientView.setVisibility(View.VISIBLE);
            mOkTv.setVisibility(View.VISIBLE);
            mExampleTv.setVisibility(View.GONE);
        } else {
            mGradientView.setVisibility(View.GONE);
            mAlbumIv.setImageResource(R.mipmap.icon_camera_pic);
            mOkTv.setVisibility(View.GONE);
            mExampleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否处于聚焦状态 如果不是则进行聚焦
     */
    private void focusAt(final float x, final float y) {
        // Only one focus runs at a time. The timeout is armed even when no camera focus starts, so
        // without a camera isFocusing stays true until the timeout clears it 3 s later. The
        // completion listener clears both flags and queues the next focus 500 ms later, which
        // keeps the focus loop going.
        if (!isFocusing) {
            isFocusing = true;
            if (null != camera && !isCapturing) {
                overCameraView.startFocus(camera, autoFocusCallback, x, y, new CompletionListener() {
                    @Override
                    public void onFinished() {
                        isFocusing = false;
                        isCapturing = false;
                        handler.sendEmptyMessageDelayed(100, 500);
                    }
                });
            }
            // 设置聚焦超时
            hideFocusRunnable = () -> onFocusTimeout();
            handler.postDelayed(hideFocusRunnable, 3000);
        }
    }
}
