/*
 * Runs a custom photo screen on the Camera API. onResume opens camera 0 with a preview and a focus
 * overlay, and a Handler keeps triggering autofocus at a fixed point, each attempt guarded by the
 * focusing flag and a three-second timeout. The shutter stores the JPEG bytes and freezes the
 * preview until the user cancels, which resumes it, or confirms, which writes the image and opens
 * CropActivity. The album button instead launches PickerActivity and forwards the first chosen
 * path to CropActivity. Both paths check a shared free-use counter in CommonSetting against
 * ConfigManager's limit unless the user is VIP.
 */
package com.qj.aicze.aiui.activity;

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
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.ImageSourceDialog;
import com.qj.aicze.camera.ImageSaver;
import com.qj.aicze.camera.CameraPreview;
import com.qj.aicze.camera.OverCameraView;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CameraActivity2 extends BaseActivity {

    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;
    @BindView(R.id.album_button)
    ImageView mAlbumIv;
    @BindView(R.id.m_cancle_iv)
    ImageView mCancleIv;
    @BindView(R.id.m_sure_iv)
    ImageView mSureIv;
    @BindView(R.id.light_button)
    ImageView mLightIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    ArrayList<Media> selectedMedia;
    private Camera camera;
    private byte[] pictureData;
    private boolean focusing;
    private boolean capturing;
    private boolean flashOn;
    /**
     * Any message refocuses at the fixed point, whatever its what value; onResume and the
     * focus-complete callback queue these messages, which makes focusing repeat.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            focusAt(528.0F, 1408.0F);
            return false;
        }
    });

    /**
     * Ends a focus attempt: clears the guard, resets the overlay and cancels the pending timeout
     * so its toast does not appear.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            overCameraView.setFoucuing(false);
            overCameraView.resetFocus();
            handler.removeCallbacks(focusTimeoutRunnable);
        }
    };
    OverCameraView overCameraView;
    private CameraPreview preview;

    /**
     * Holds only the most recently posted timeout, and that is the one removeCallbacks cancels.
     */
    private Runnable focusTimeoutRunnable;
    String imagePath;
    Unbinder unbinder2;

    @Override
    protected void initContent() {
        setTitleOnly("自定义相机");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 66 is the request code launchPicker uses.
            case 66:
                if (data == null) {
                    ToastUtils.showToast(this, "视频文件出错，请重新选择文件！");
                    break;
                } else {
                    // Only the first selected item is used; an empty list leaves the user on this
                    // screen.
                    selectedMedia = data.getParcelableArrayListExtra("select_result");
                    if (selectedMedia.size() > 0) {
                        imagePath = selectedMedia.get(0).path;
                        Intent intent = new Intent();
                        intent.setClass(CameraActivity2.this, CropActivity.class);
                        intent.putExtra("imagePath", imagePath);
                        startActivity(intent);
                        finish();
                    }
                }

                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }

        // Dropping pending messages keeps queued focus attempts from calling into the released
        // camera.
        handler.removeCallbacks(focusTimeoutRunnable);
        handler.removeCallbacksAndMessages(null);

        if (unbinder2 != null) {
            unbinder2.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and its views are released here so onResume can open and add them again.
        handler.removeCallbacksAndMessages(null);
        focusing = false;
        mPreviewLayout.removeView(preview);
        mPreviewLayout.removeView(overCameraView);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        flashOn = false;
        mLightIv.setImageResource(R.drawable.bd_ocr_light_off);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //打开摄像头并添加预览及对焦视图
        camera = Camera.open(0);
        preview = new CameraPreview(this, camera);
        overCameraView = new OverCameraView(this);
        // The overlay is added after the preview so it draws on top; the first automatic focus is
        // queued one second later.
        mPreviewLayout.addView(preview);
        mPreviewLayout.addView(overCameraView);
        handler.sendEmptyMessageDelayed(100, 1000L);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // Clearing the guard first lets a tap start focusing at the touch point even while an
            // earlier attempt is running.
            focusing = false;
            focusAt(x, y);
        }
        return super.onTouchEvent(motionEvent);
    }

    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        focusing = false;
        overCameraView.setFoucuing(false);
        overCameraView.resetFocus();
    }


    private void focusAt(float x, float y) {
        // While an attempt is in progress, further calls do nothing, including posting another
        // timeout. Autofocus is skipped while capturing, but the timeout is still posted, so its
        // toast shows after 3 s unless autoFocusCallback cancels it.
        if (!focusing) {
            focusing = true;
            if (camera != null && !capturing) {
                overCameraView.startFocus(camera, autoFocusCallback, x, y, new CompletionListener() {
                    @Override
                    public void onComplete() {
                        // When the overlay reports completion, capturing is cleared too and the
                        // next fixed-point focus is queued 500 ms later.
                        focusing = false;
                        capturing = false;
                        handler.sendEmptyMessageDelayed(100, 500L);
                    }
                });

            }
            handler.removeCallbacks(focusTimeoutRunnable);
            focusTimeoutRunnable = () -> onFocusTimeout();
            handler.postDelayed(focusTimeoutRunnable, 3000L);
        }
    }

    private void saveAndCropPhoto(final int cnum) {
        // Every confirmed photo overwrites the same Camera.jpg under the image directory.
        String fileSavePath = CommonConfig.getImagePath() + "Camera.jpg";
        // The counter is raised before the write, so it grows even when writing fails; for
        // example, cnum 2 stores 3.
        CommonSetting.instance().setCameraFreeNums(cnum + 1);
        File pictureFile = new File(fileSavePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            fos.write(pictureData);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(this, "照片保存失败，请重试！");
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                fos = null;
            }
        } finally {
            // The crop step runs only when the photo was written; otherwise no crop screen
            // starts.
            if (fos != null) {
                try {
                    fos.close();
                    // The decoded file goes through ImageSaver.rotateBitmap with 0 and is
                    // saved back to the same path, which CropActivity then receives.
                    Bitmap bitmap = ImageSaver.rotateBitmap(0, BitmapFactory.decodeFile(fileSavePath));
                    ImageSaver.saveBitmap(bitmap, fileSavePath);
                    mLightIv.setVisibility(View.VISIBLE);
                    mCancleIv.setVisibility(View.GONE);
                    mAlbumIv.setVisibility(View.VISIBLE);
                    mSureIv.setVisibility(View.GONE);
                    mTakePhotoIv.setClickable(true);
                    Intent intent = new Intent();
                    intent.setClass(CameraActivity2.this, CropActivity.class);
                    intent.putExtra("imagePath", fileSavePath);
                    startActivity(intent);
                    finish();
                } catch (IOException e) {
                    // A failure while closing or re-saving sets result code 1 and skips
                    // navigation.
                    setResult(1);
                    e.printStackTrace();
                }
            }
        }

    }

    private void onPictureTaken(byte[] bytes, Camera camera1) {
        // Switches the controls to confirm or cancel and keeps the JPEG in pictureData;
        // stopPreview freezes the frame until cancel restarts it.
        mLightIv.setVisibility(View.GONE);
        mCancleIv.setVisibility(View.VISIBLE);
        mAlbumIv.setVisibility(View.GONE);
        mSureIv.setVisibility(View.VISIBLE);
        mTakePhotoIv.setClickable(false);
        pictureData = bytes;
        camera.stopPreview();
    }

    // 相册免费使用次数校验
    private void pickPhotoWithLimit() {
        boolean isVip = VipManager.getInstance().isVip();
        final int cnum = CommonSetting.instance().getCameraFreeNums();
        int maxNum = ConfigManager.getInstance().getMaxFreeNums();
        // With maxNum 3, cnum 0 to 2 opens the picker directly; at cnum 3 the dialog appears, and
        // choosing any item still opens the picker and raises the count to 4.
        if (isVip || cnum < maxNum) {
            launchPicker(cnum);
            return;
        }
        ImageSourceDialog dialog = new ImageSourceDialog(this);
        dialog.setItemsClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                launchPicker(cnum);
            }
        });
        dialog.show();
    }

    private void launchPicker(final int cnum) {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 66);
        // The counter rises when the picker opens, not when a photo comes back, so cancelling the
        // picker still uses one free pick.
        CommonSetting.instance().setCameraFreeNums(cnum + 1);
    }

    // 相机免费使用次数校验
    private void saveAndCropPhotoWithLimit() {
        boolean isVip = VipManager.getInstance().isVip();
        final int cnum = CommonSetting.instance().getCameraFreeNums();
        int maxNum = ConfigManager.getInstance().getMaxFreeNums();
        // Same gate as the album path and the same counter, so album picks and camera confirms
        // draw on one allowance.
        if (isVip || cnum < maxNum) {
            saveAndCropPhoto(cnum);
            return;
        }
        ImageSourceDialog dialog = new ImageSourceDialog(this);
        dialog.setItemsClickListener(new ItemsClickListener() {
            @Override
            public void onItemsClick(int position) {
                saveAndCropPhoto(cnum);
            }
        });
        dialog.show();
    }

    @OnClick({R.id.album_button, R.id.light_button, R.id.m_cancle_iv, R.id.m_sure_iv, R.id.take_photo_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_button:
                // Without storage permission, the user goes through Utils.goPermission with a
                // reason text and this click ends; picking needs a later click.
                if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> tips = new ArrayList<>();
                    tips.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(this, tips, permissions);
                    return;
                }
                pickPhotoWithLimit();
                break;
            case R.id.light_button:
                // FLASH_MODE_TORCH keeps the light on continuously; any failure reading or writing
                // parameters shows the unsupported toast.
                flashOn = !flashOn;
                Camera.Parameters parameters = null;
                try {
                    parameters = camera.getParameters();
                    parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    mLightIv.setImageResource(flashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                } catch (Exception e) {
                    flashOn = !flashOn;
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.m_cancle_iv:
                mLightIv.setVisibility(View.VISIBLE);
                mCancleIv.setVisibility(View.GONE);
                mAlbumIv.setVisibility(View.VISIBLE);
                mSureIv.setVisibility(View.GONE);
                mTakePhotoIv.setClickable(true);
                // Restarts the preview that onPictureTaken froze and drops the stored bytes, so
                // confirm has nothing stale to save.
                camera.startPreview();
                pictureData = null;
                capturing = false;
                break;
            case R.id.m_sure_iv:
                saveAndCropPhotoWithLimit();
                break;
            case R.id.take_photo_button:
                Utils.initSDCard();
                // capturing stops focusAt from starting autofocus during the shot, and
                // Utils.isFastDoubleClick(1000) drops a repeated tap.
                capturing = true;
                if (Utils.isFastDoubleClick(1000))
                    return;
                // The fourth takePicture callback receives the JPEG data, so onPictureTaken gets
                // compressed bytes.
                camera.takePicture(null, null, null, (data, camera) -> onPictureTaken(data, camera));
                break;
            default:
                break;
        }
    }
}
