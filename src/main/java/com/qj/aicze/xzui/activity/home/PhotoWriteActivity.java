/*
 * Runs a camera screen that takes a photo or picks one from the album and hands its path to
 * CropActivity with type "write". onResume opens camera 0, adds a preview and a focus overlay, and
 * starts a focus chain: handler message 100 calls focusAt, and each finished focus posts it again
 * after 500 ms. onPause removes those views, releases the camera and clears pending messages. The
 * shared flags focusing and capturing gate focusAt, so overlapping focus requests are skipped and
 * no focus starts during a capture. A shot stops the preview and keeps the JPEG bytes; confirming
 * passes a quota check, after which savePhoto writes them to a fixed file and opens the crop page.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.StringCallback;
import com.qj.aicze.callback.ActionListener;
import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.R;
import com.qj.aicze.camera.CameraPreview;
import com.qj.aicze.camera.ImageSaver;
import com.qj.aicze.camera.OverCameraView;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.CropActivity;
import com.qj.aicze.xzui.dialog.TopicNumPopup;
import com.qj.baseutils.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 拍照写字页面
 */
public class PhotoWriteActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_light_iv)
    ImageView mLightIv;
    @BindView(R.id.m_cancle_iv)
    ImageView mCancleIv;
    @BindView(R.id.m_example_rl)
    RelativeLayout mExampleRl;
    @BindView(R.id.m_album_iv)
    ImageView mAlbumIv;
    @BindView(R.id.take_photo_button)
    ImageView mTakePhotoIv;
    @BindView(R.id.m_sure_iv)
    ImageView mSureIv;
    @BindView(R.id.m_number_tv)
    TextView mNumberTv;
    @BindView(R.id.camera_preview_layout)
    FrameLayout mPreviewLayout;

    /**
     * Whether the torch should be on. The light button toggles it, and onPause resets it to off.
     */
    private boolean flashOn;
    /**
     * JPEG bytes from the last shot. onPictureTaken sets them, a retake clears them, and savePhoto
     * writes them out.
     */
    private byte[] photoData;
    /**
     * Tracks whether the example panel is shown; the example text and its close button both flip
     * it.
     */
    boolean exampleVisible = false;

    /**
     * Path of the first media item returned by the picker.
     */
    String imagePath;
    ArrayList<Media> selectedMedia;

    /**
     * Opened in onResume, then released and nulled in onPause, so it is usable only between those
     * two calls.
     */
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_write;
    }


    @Override
    protected void initView() {
        Utils.setStatusBar(this,mRootLl);
    }

    @OnClick({
            R.id.back,R.id.m_album_iv, R.id.m_cancle_iv, R.id.take_photo_button,
            R.id.m_light_iv, R.id.m_sure_iv, R.id.m_example_tv, R.id.m_close_iv,
            R.id.m_number_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                this.finish();
                break;
            case R.id.m_album_iv:
                //选择相册图片
                if (!UserInfoManager.getInstance().isLoggedIn()){
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position==1) Utils.goLogin(PhotoWriteActivity.this);
                        }
                    });
                    return;
                }

                // If the check fails, an explanation and the required permission go to
                // goPermission and the picker is not opened.
                boolean isPer = PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
                if (!isPer) {
                    ArrayList<String> permissionInfo = new ArrayList<>();
                    permissionInfo.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                    ArrayList<String> permissionMust = new ArrayList<>();
                    permissionMust.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(this, permissionInfo, permissionMust);
                    return;
                }
                // Reaching this line means the check passed, so the stored refusal flag is cleared
                // before the picker opens.
                SPUtils.put("refuse_sdcard", Boolean.FALSE);
                openPicker(0);
                break;
            case R.id.m_cancle_iv:
                //重拍
                mLightIv.setVisibility(View.VISIBLE);
                mCancleIv.setVisibility(View.GONE);
                mAlbumIv.setVisibility(View.VISIBLE);
                mSureIv.setVisibility(View.GONE);
                mTakePhotoIv.setClickable(true);
                camera.startPreview();
                photoData=null;
                capturing=false;
                break;
            case R.id.m_light_iv:
                // 开灯/关灯
                flashOn = !flashOn;
                mLightIv.setImageResource(flashOn ? R.mipmap.light_on : R.mipmap.light_off);
                // 设置相机的闪光灯的开启或关闭
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    // TORCH keeps the light on continuously during preview, rather than firing
                    // only at capture.
                    parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    Toast.makeText(PhotoWriteActivity.this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.m_sure_iv:
                //保存照片并进入图片编辑页面
                Utils.writeRequestHelp(CommonSetting.instance().getAIWriteLimit(), CommonSetting.instance().getAIWriteNum(), new ActionListener() {
                    @Override
                    public void onSuccess(int day) {
                        savePhoto();
                    }

                    @Override
                    public void onFailed(int status) {
                        if (status==3){
                            ToastUtils.showToast(PhotoWriteActivity.this, R.string.today_trial_procedure);
                            Utils.goCharge(PhotoWriteActivity.this);
                        }else if (status==5){
                            ToastUtils.showToast(PhotoWriteActivity.this, R.string.trial_procedure);
                            Utils.goCharge(PhotoWriteActivity.this);
                        }


                    }
                });
                break;
            case R.id.m_close_iv:
            case R.id.m_example_tv:
                if (exampleVisible) {
                    exampleVisible = false;
                    mExampleRl.setVisibility(View.GONE);
                } else {
                    exampleVisible = true;
                    mExampleRl.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.m_number_tv:
                // Choosing an entry in the popup writes the chosen text into mNumberTv.
                TopicNumPopup popup = new TopicNumPopup(this);
                popup.setOnTopicNumSelectListener(new StringCallback() {
                    @Override
                    public void onResult(String s) {
                        mNumberTv.setText(s);
                    }
                });
                popup.setClippingEnabled(false);
                // Shown at the top of the preview with a y offset of minus 20 dp in pixels, which
                // moves it upward. Clipping is disabled so the popup may extend past the screen
                // edge.
                popup.showAtLocation(mPreviewLayout, Gravity.TOP, 0, 0 - Utils.dip2px(PhotoWriteActivity.this, 20));
                break;
            case R.id.take_photo_button:
                //点击拍照

                if (!UserInfoManager.getInstance().isLoggedIn()){
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录", new ItemClickListener() {
                        @Override
                        public void onItemsClick(int position) {
                            if (position==1) Utils.goLogin(PhotoWriteActivity.this);
                        }
                    });
                    return;
                }

                // capturing is set before the double-click check. So a tap dropped within 1000 ms
                // of the previous one still blocks new focus starts.
                capturing=true;
                if (Utils.isFastDoubleClick(1000)){
                    return;
                }
                // Only the JPEG callback is supplied; the bytes arrive in onPictureTaken.
                camera.takePicture(null, null, null, (data, camera) -> PhotoWriteActivity.this.onPictureTaken(data, camera));
                break;
        }
    }

    /**
     * Opens the media picker for one image; request code 66 is matched in onActivityResult.
     */
    private void openPicker(int code) {
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 66);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            if (data != null) {
                // Only the first selected item is used, since at most one can be chosen. This page
                // then finishes, leaving the crop page in its place.
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(PhotoWriteActivity.this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("type", "write");
                    startActivity(intent);
                    finish();
                }
            } else {
                // A null result intent leads only to this toast.
                ToastUtils.showToast(this, "视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After onPause this field is already null, so the check prevents a second release.
        if (camera != null) {
            camera.release();
        }
        handler.removeCallbacks(focusTimeoutTask);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and its views are released here, so onResume opens and adds them afresh.
        handler.removeCallbacksAndMessages(null);
        focusing = false;
        // The camera is released below, so the flag and icon go back to off to match the fresh
        // camera opened in onResume.
        flashOn = false;
        mLightIv.setImageResource(R.mipmap.light_off);
        mPreviewLayout.removeAllViews();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new camera and preview are created on every resume, once onPause has removed the
        // earlier ones.
        camera = Camera.open(0);
        CameraPreview mPreview = new CameraPreview(PhotoWriteActivity.this, camera);
        focusView = new OverCameraView(this);
        mPreviewLayout.addView(mPreview);
        mPreviewLayout.addView(focusView);
        // The first automatic focus runs 1000 ms after resume through message 100.
        handler.sendEmptyMessageDelayed(100, 1000);
        // Stored write information is cleared every time this page comes back to the foreground.
        WriteManager.getInstance().clearWriteInfos();
    }


    /**
     * True from the shutter tap until a retake or a finished focus. While it is true, focusAt
     * starts nothing and posts no follow-up message, so the repeating focus chain stays paused
     * until a touch or resume calls focusAt again.
     */
    private boolean capturing;

    /**
     * The camera argument is ignored; the field is used to stop the preview, which leaves the shot
     * frozen on screen. The shutter stays unclickable until a retake or save.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        mLightIv.setVisibility(View.GONE);
        mCancleIv.setVisibility(View.VISIBLE);
        mAlbumIv.setVisibility(View.GONE);
        mSureIv.setVisibility(View.VISIBLE);
        mTakePhotoIv.setClickable(false);
        this.photoData = data;
        this.camera.stopPreview();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch clears focusing first, so it starts a new focus even if one is already running,
        // using the touch coordinates for the overlay.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获取焦点
            float x = event.getX();
            float y = event.getY();
            // touch focus coordinates here
            focusing = false;
            focusAt(x,y);
        }
        return super.onTouchEvent(event);
    }

    OverCameraView focusView;
    private boolean focusing;

    /**
     * Every message, whatever its what value, triggers a focus at the fixed point 528, 1408. The
     * only senders use what 100.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            focusAt(528f, 1408f);
            return false;
        }
    });

    /**
     * Holds the last posted timeout so it can be removed when autofocus completes, when a new
     * focus starts, or on destroy.
     */
    private Runnable focusTimeoutTask;
    private void focusAt(final float x, final float y) {
        // focusing blocks overlapping focus requests. The timeout is posted only when a focus
        // starts; otherwise focusing is reset at once.
        if (!focusing) {
            focusing = true;
            // camera is null after onPause, and capturing blocks focus during a shot.
            if (camera != null && !capturing) {
                focusView.startFocus(camera, autoFocusCallback, x, y,
                        new CompletionListener() {
                            @Override
                            public void onDone() {
                                focusing = false;
                                capturing = false;
                                // Each finished focus also clears capturing and schedules the next
                                // automatic focus 500 ms later, so focusing repeats until
                                // something breaks the chain.
                                handler.sendEmptyMessageDelayed(100, 500);
                            }
                        });
                // Any earlier timeout is removed before the new one is posted, so at most one 3000
                // ms timeout is pending.
                handler.removeCallbacks(focusTimeoutTask);
                focusTimeoutTask = () -> onFocusTimeout();
                handler.postDelayed(focusTimeoutTask, 3000);
            } else {
                focusing = false;
            }
        }

    }

    /**
     * Runs 3000 ms after a focus start unless the autofocus callback removed it. It clears the
     * guard and resets the overlay but posts no message 100.
     */
    private void onFocusTimeout() {
        ToastUtils.showToast(this, "自动聚焦超时,请调整合适的位置拍摄！");
        focusing = false;
        focusView.setFoucuing(false);
        focusView.resetFocus();
    }

    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // A finished autofocus, whether it succeeded or not, clears the guard, resets the
            // overlay and cancels the timeout; success is not checked.
            focusing = false;
            focusView.setFoucuing(false);
            focusView.resetFocus();
            handler.removeCallbacks(focusTimeoutTask);
        }
    };

    private void savePhoto() {
        // Every save writes to the same file name under the image directory, replacing the
        // previous photo.
        String filePath = CommonConfig.getImagePath() + "Camera.png";
        File fileTemp = new File(filePath);
        FileOutputStream fos = null;
        boolean written = false;
        try {
            fos = new FileOutputStream(fileTemp);
            // 写入照片
            fos.write(photoData);
            written = true;
        } catch (Exception error) {
            error.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    // If opening the stream failed, fos is null and this block is skipped. If the
                    // write failed, the method ends here once the stream is closed.
                    if (!written) return;
                    // The bytes are read back from disk, passed through rotateBitmap with 0,
                    // and saved again before the crop page opens.
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    Bitmap bitmap1 = ImageSaver.rotateBitmap(0, bitmap);
                    ImageSaver.saveBitmap(bitmap1, filePath);
                    // The controls are restored before leaving. The crop page then gets the saved
                    // path, and this page finishes.
                    mLightIv.setVisibility(View.VISIBLE);
                    mCancleIv.setVisibility(View.GONE);
                    mAlbumIv.setVisibility(View.VISIBLE);
                    mSureIv.setVisibility(View.GONE);
                    mTakePhotoIv.setClickable(true);
                    Intent intent = new Intent();
                    intent.setClass(PhotoWriteActivity.this, CropActivity.class);
                    intent.putExtra("imagePath", filePath);
                    intent.putExtra("type", "write");
                    startActivity(intent);
                    PhotoWriteActivity.this.finish();
                } catch (IOException e) {
                    // An IOException in this block sets result code 1 and skips opening the crop
                    // page.
                    setResult(1);
                    e.printStackTrace();
                }
            }
        }
    }
}
