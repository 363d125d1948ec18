/*
 * Runs a camera screen that captures or picks one image, saves captured frames as files, and sends
 * the collected images for text recognition before opening CompositionCorrectionActivity. onResume
 * asks for the camera permission and opens camera 0 with a preview and a focus overlay, while
 * onPause releases both, so camera, focusView and the focus flags only hold state between those
 * two calls. Focus requests reach focusAt from the handler's repeating messages or from a touch,
 * and are gated by the focusing and takingPhoto flags and a 3000 ms timeout task. imagePaths is
 * shared by the capture path, the picker result, the removal callback and the recognition chain,
 * and refreshImageList keeps the counter and buttons in step with it. Recognition walks imagePaths
 * one index at a time and appends each result's words to resultText.
 */
package com.qj.aicze.xzui.activity.tools;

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
import com.qj.aicze.callback.CompletionListener;
import com.qj.aicze.R;
import com.qj.aicze.camera.RecognizeService;
import com.qj.aicze.camera.CameraPreview;
import com.qj.aicze.camera.ImageSaver;
import com.qj.aicze.camera.OverCameraView;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.ui.adapter.rv.ImageUrlAdapter;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;
import com.qj.aicze.anchor.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraActivity4 extends BaseActivity {
    Unbinder unbinder;

    /**
     * Limit checked by the shutter; the album button and the picker result apply the same limit
     * with the literal 1.
     */
    private static final int MAX_IMAGE_COUNT = 1;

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
    /**
     * Shows the number of entries in imagePaths and is hidden while the list is empty.
     */
    @BindView(R.id.count_tv)
    GradientView mGradientView;
    @BindView(R.id.example_cl)
    View mExampleCl;

    /**
     * Non-null only from a granted permission in onResume until onPause releases it;
     * onPictureTaken and the flash toggle call it directly.
     */
    private Camera camera;
    /**
     * Torch state for the light button, reset to off with its icon on each pause because the
     * camera is released there.
     */
    private boolean flashOn;
    /**
     * Every message here triggers a focus at a fixed point. Messages are queued 1000 ms after the
     * camera opens and 500 ms after each focus completes, so focusing repeats while the screen is
     * in the foreground.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            focusAt(528, 1408);
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    /**
     * Last picker result; it is read only inside onActivityResult.
     */
    ArrayList<Media> selectedMedia;
    String selectedPath;

    /**
     * Created together with the camera in onResume, so it is non-null whenever camera is.
     */
    OverCameraView focusView;
    /**
     * Holds the most recently scheduled timeout so the autofocus callback and onDestroy can cancel
     * it; each accepted focusAt replaces it with a new runnable.
     */
    private Runnable focusResetTask;
    /**
     * Set while a focus request is in flight, so overlapping requests are dropped. It is cleared
     * by the focus callback, the completion listener, the timeout, a touch or a pause.
     */
    private boolean focusing;
    /**
     * Set on a shutter press while a focus is in flight; a focus is skipped while it is true. It
     * is cleared when a focus completes or the screen pauses.
     */
    private boolean takingPhoto;

    /**
     * Paths of captured or picked images, handed to the adapter by setData in initView and passed
     * in order to recognition and to the next screen.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    ImageUrlAdapter adapter;

    /**
     * Collects recognized lines across all images of one recognition run.
     */
    private StringBuilder resultText = new StringBuilder();

    public void attachActivity(Activity activity) {
    }

    /**
     * Recognizes the image at index, appends the words of each words_result entry plus a newline,
     * then calls itself with the next index from the result callback, so images are processed
     * strictly one after another. After the last image it opens CompositionCorrectionActivity with
     * the path list under key and the joined text under key_index, and finishes. For example, two
     * images whose results hold [a, b] and [c] give the text a\nb\nc\n.
     */
    private void recognizeImage(final int index) {
        // Only the first call of a run clears the buffer, so later indices keep appending to it.
        if (index == 0) {
            resultText.delete(0,resultText.length());
        }
        RecognizeService.recognizeText(this, imagePaths.get(index), new RecognizeService.ResultListener() {
            @Override
            public void onResult(String statement) {
                try {
                    logging.core.util.Logger.d(statement);
                    UmengUtil.event(CameraActivity4.this,"UseCameraRead");
                    JSONObject object = new JSONObject(statement);
                    // getJSONArray throws JSONException when words_result is absent, which ends
                    // the run at this image without opening the next screen.
                    JSONArray resultArr = object.getJSONArray("words_result");
                    for (int k = 0; k < resultArr.length(); k++) {
                        JSONObject wordsOut = resultArr.getJSONObject(k);
                        String words = wordsOut.getString("words");
                        resultText.append(words).append("\n");
                    }
                    int nextIndex = index + 1;
                    if (nextIndex < imagePaths.size()) {
                        recognizeImage(nextIndex);
                    } else {
                        Intent intent = new Intent(CameraActivity4.this,CompositionCorrectionActivity.class);
                        intent.putStringArrayListExtra("key",imagePaths);
                        intent.putExtra("key_index", resultText.toString());
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs after every image's result, whether or not the chain continues.
                    dismissProgress();
                }
            }
        });
    }

    /**
     * Opens the picker limited to images and MAX_IMAGE_COUNT selections; its result comes back to
     * onActivityResult under the same request code 66.
     */
    private void openPicker(){
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);//选择模式
        intent.putExtra("max_select_count",MAX_IMAGE_COUNT);  //最大选择图片数量
        startActivityForResult(intent, 66);
    }


    /**
     * Removes the tapped path and updates the counter views before telling the adapter which row
     * went away; with the last path gone, refreshImageList restores the placeholder album icon and
     * the example button.
     */
    private void onRemoveImage(RecyclerView parent, View view, int position) {
        imagePaths.remove(position);
        refreshImageList();
        adapter.notifyItemRemoved(position);
    }

    /**
     * Runs 3000 ms after an accepted focus request unless the autofocus callback cancels it. It
     * clears the focusing flag and the overlay but does not queue another automatic focus; that
     * only happens from a completion listener.
     */
    private void onFocusTimeout() {
        Toast.makeText(this, "自动聚焦超时,请调整合适的位置拍摄！", Toast.LENGTH_SHORT).show();
        focusing = false;
        if (focusView != null) {
            focusView.setFoucuing(false);
            focusView.resetFocus();
        }
    }

    /**
     * Passed to startFocus as the camera's autofocus result handler; success and failure are
     * treated alike, clearing the flag and overlay and cancelling the pending timeout.
     */
    private Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            focusing = false;
            focusView.setFoucuing(false);
            focusView.resetFocus();
            handler.removeCallbacks(focusResetTask);
        }
    };

    /**
     * Handles the JPEG data from takePicture: the shutter is disabled while the frame is decoded,
     * shown as the album thumbnail and saved, then enabled again. startPreview at the end resumes
     * the live view, since the camera stops previewing after a picture is taken.
     */
    private void onPictureTaken(byte[] data, Camera camera) {
        mTakePhotoIv.setClickable(false);
        this.camera.stopPreview();
        Bitmap camerabBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        mAlbumIv.setImageBitmap(camerabBitmap);
        mOkTv.setVisibility(View.VISIBLE);
        mExampleTv.setVisibility(View.GONE);
        saveBitmap(camerabBitmap);
        mTakePhotoIv.setClickable(true);
        this.camera.startPreview();
    }


    /**
     * Writes the bitmap to the image directory under a name built from the current time in
     * milliseconds and Camera.jpg, appends that path to imagePaths and refreshes the views. Any
     * exception while rotating or saving leaves imagePaths unchanged and sets result code 1.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void saveBitmap(final Bitmap bitmap) {
        String path = CommonConfig.getImagePath() + System.currentTimeMillis() + "Camera.jpg";
        try {
            Bitmap retBitmap = ImageSaver.rotateBitmap(0, bitmap);
            ImageSaver.saveBitmap(retBitmap, path);
            imagePaths.add(path);
            refreshImageList();
            if (adapter!=null){
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            setResult(1);
            e.printStackTrace();
        }
    }


    /**
     * Keeps the badge and buttons in step with imagePaths: a list of one path shows the badge text
     * 1 and the confirm button, while an empty list shows the example button and resets the album
     * icon.
     */
    private void refreshImageList() {
        if (imagePaths != null && imagePaths.size()>0){
            mGradientView.setText(""+imagePaths.size());
            mGradientView.setVisibility(View.VISIBLE);
            mOkTv.setVisibility(View.VISIBLE);
            mExampleTv.setVisibility(View.GONE);
        }else {
            mGradientView.setVisibility(View.GONE);
            mAlbumIv.setImageResource(R.mipmap.icon_camera_pic);
            mOkTv.setVisibility(View.GONE);
            mExampleTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera4;
    }

    /**
     * The thumbnail list is built over imagePaths itself, so later changes to the list need only a
     * notify call on the adapter.
     */
    @Override
    protected void initView() {
        applyImmersionBar(mOkTv,true);
        applyImmersionBar(mExampleTv,true);
        applyImmersionBar(findViewById(R.id.m_back_iv),true);
        initBackButton();
        adapter= new ImageUrlAdapter(this, R.layout.item_image2);
        adapter.setOnItemChildClickListener(R.id.remove_iv, (parent, view, position) -> {
            onRemoveImage(parent, view, position);
        });
        adapter.setData(imagePaths);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
    }

    /**
     * Handles the picker result for request code 66. A path is added only while imagePaths is
     * empty, so of several selections only the first is kept and each later one shows the limit
     * toast; a null intent shows an error toast instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 66) {
            //回调
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    for (int i = 0; i < selectedMedia.size(); i++) {
                        selectedPath = selectedMedia.get(i).path;
                        if (imagePaths.size() < 1) {
                            imagePaths.add(selectedPath);
                            adapter.notifyDataSetChanged();
                            refreshImageList();
                        }else {
                            showTextToast("最多支持1张图片");
                        }
                    }
                }
            } else {
                ToastUtils.showToast(this,"视频文件出错，请重新选择文件！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
        }
        // Both calls clear pending handler work; passing null to removeCallbacksAndMessages
        // removes every queued message and callback, including the repeating focus messages.
        handler.removeCallbacks(focusResetTask);
        handler.removeCallbacksAndMessages(null);
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera and its views are released here, so onResume opens and adds them afresh.
        handler.removeCallbacksAndMessages(null);
        // Clearing both flags lets the first focus after the next resume go through.
        focusing = false;
        takingPhoto = false;
        flashOn = false;
        mLightIv.setImageResource(R.drawable.bd_ocr_light_off);
        mPreviewLayout.removeAllViews();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested on every resume. On grant, unless the camera is already open, it opens camera
        // 0, adds the preview and the focus overlay, and schedules the first focus after 1000 ms.
        XXPermissions.with(this)
                .interceptor(new PermissionRationale())
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // Keeps the callback from opening a second camera when one is already
                        // open.
                        if (camera != null) {
                            return;
                        }
                        camera = Camera.open(0);
                        CameraPreview cameraPreview = new CameraPreview(CameraActivity4.this, camera);
                        focusView = new OverCameraView(CameraActivity4.this);
                        mPreviewLayout.addView(cameraPreview);
                        mPreviewLayout.addView(focusView);
                        // Starts the focus loop; the handler ignores the what value, so only the
                        // delay matters.
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down clears the in-flight flag so each tap starts a new focus at the touch
        // point, even while another focus is running.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            focusing = false;
            focusAt(x, y);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 聚焦
     */
    private void focusAt(float x, float y) {
        // Accepts a request only when no focus is in flight. With a camera open and no pending
        // shutter press, the overlay runs the focus, and its completion clears both flags and
        // queues the next automatic focus after 500 ms. The 3000 ms timeout is armed for every
        // accepted request, whether or not the overlay starts a focus.
        if (!focusing) {
            focusing = true;

            if (camera != null && !takingPhoto) {
                focusView.startFocus(camera, autoFocusCallback, x, y, new CompletionListener() {
                    @Override
                    public void onComplete() {
                        focusing = false;
                        takingPhoto = false;
                        handler.sendEmptyMessageDelayed(100, 500);
                    }
                });
            }
            // Replaces the stored runnable, so only this newest timeout can be cancelled by the
            // autofocus callback or onDestroy.
            focusResetTask = () -> onFocusTimeout();
            handler.postDelayed(focusResetTask, 3000);
        }
    }

    @OnClick({R.id.album_button, R.id.take_photo_button, R.id.light_button, R.id.ok_tv, R.id.example_tv, R.id.close_example_iv})
    public void onViewClicked(View view) {
        // Handles every bound button of the screen; the binding class filters rapid repeat clicks
        // before calling here.
        switch (view.getId()) {
            case R.id.close_example_iv://关闭示例
                mExampleCl.setVisibility(View.GONE);
                break;
            case R.id.ok_tv://识别图片
                // Recognition requires a logged-in user; choosing the tip's second option
                // (location 1) opens the login screen.
                if (!UserInfoManager.getInstance().isLoggedIn()){
                    Utils.showTip(this, "您尚未登录，请先登录!", "取消", "登录",
                            new ItemClickListener() {
                                @Override
                                public void onItemsClick(int location) {
                                    if (location==1){
                                        Utils.goLogin(CameraActivity4.this);
                                    }
                                }
                            });
                }else {
                    if (imagePaths.isEmpty()) {
                        showTextToast("请添加图片");
                        return;
                    }
                    // userId holds the camera free limit from ConfigManager; writeRequestHelp gets
                    // it with the stored usage count and reports either onSuccess or a failure
                    // state. States 3 and 5 show a trial message and open the charge screen, and
                    // other states do nothing.
                    int userId = ConfigManager.getInstance().getCameraFreeLimit();
                    // Defaults to 0 when no count has been stored.
                    int num = (int) SPUtils.get("COMPOSITION_CORRECTION_NUM",0);
                    logging.core.util.Logger.d("dddd "+num);
                    Utils.writeRequestHelp(userId,num, new ActionListener() {
                        @Override
                        public void onFailed(int ErrState) {
                            switch (ErrState){
                                case 3:
                                    showToastResId(R.string.today_trial_procedure);
                                    Utils.goCharge(CameraActivity4.this);
                                    break;
                                case 5:
                                    showToastResId(R.string.trial_procedure);
                                    Utils.goCharge(CameraActivity4.this);
                                    break;
                                default:break;
                            }
                        }

                        @Override
                        public void onSuccess(int num) {
                            // The progress shown here is dismissed from the recognition result
                            // callback.
                            showProgress("保存中...");
                            ThreadManager.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    recognizeImage(0);
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.album_button://相册
                // With no image yet the album button passes the rationale text and the storage
                // permission name to Utils.goPermission; once an image exists it toggles the
                // thumbnail strip instead.
                if (imagePaths.size()<1){
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                    ArrayList<String> message = new ArrayList<>();
                    message.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(this,permissions,message);
                }else {
                    if (mRecyclerView.getVisibility() == View.VISIBLE) {
                        mRecyclerView.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.example_tv://示例
                mExampleCl.setVisibility(View.VISIBLE);
                break;
            case R.id.take_photo_button://拍照
                Utils.initSDCard();
                // Set only while a focus is in flight, before the double-tap check, so an ignored
                // tap still blocks focusing until that focus completes.
                takingPhoto = focusing && camera != null;
                if (Utils.isFastDoubleClick(1000)) {
                    return;
                }
                // With MAX_IMAGE_COUNT at 1, a second capture is refused until the existing image
                // is removed.
                if (imagePaths.size() >= MAX_IMAGE_COUNT) {
                    showTextToast("最多支持" + MAX_IMAGE_COUNT + "张图片");
                    return;
                }
                // While the example panel is open, the shutter saves the bundled example image
                // instead of taking a photo, so it goes through recognition like a capture.
                if (mExampleCl.getVisibility()==View.VISIBLE){
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.bg_example);
                    saveBitmap(bmp);
                }else if (camera != null) {
                    //进行拍照
                    camera.takePicture(null, null, null, (data, camera) -> onPictureTaken(data, camera));
                }
                break;
            case R.id.light_button://手电筒
                // The torch mode keeps the flash lit continuously. Any exception while reading or
                // applying the parameters is caught and shown as a flash-unsupported toast.
                flashOn = !flashOn;
                mLightIv.setImageResource(flashOn ? R.drawable.bd_ocr_light_on : R.drawable.bd_ocr_light_off);
                try {
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    Toast.makeText(this, "该设备不支持闪光灯", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
