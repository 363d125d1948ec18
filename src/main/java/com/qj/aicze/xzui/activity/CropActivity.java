/*
 * Lets the user crop an image picked elsewhere, then sends the crop to text recognition and hands
 * the text on. initView copies the image to a fixed path and compresses it into the temp
 * directory, and loadBitmap decodes that copy, downsampled, into the crop view. The shared bitmap
 * field is replaced on each rotate, and a reset decodes the copy again. Confirm writes the cropped
 * bitmap as a JPEG to the crop path, and recognizeText reads it from there. It joins the returned
 * lines and, depending on the "type" extra, saves them and posts a refresh event or opens the
 * writing result screen, then finishes.
 */
package com.qj.aicze.xzui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import logging.core.util.Logger;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.R;
import com.qj.aicze.camera.RecognizeService;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.home.WriteResultActivity;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.baseutils.util.ToastUtils;
import com.qj.ocr.ui.camera.CameraLauncher;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CropActivity extends BaseActivity implements CancelAdapt {
    /**
     * Key under which the recognized text is saved in SPUtils when type is "ai".
     */
    public static final String CROP_TXT_KEY = "crop_txt";

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_crop_iv)
    CropImageView mCropIv;
    Unbinder unbinder;
    LoadingDialog recognizeDialog;


    String imagePath;

    /**
     * The downscaled copy that loadBitmap decodes; it falls back to imagePath when copying or
     * compressing throws.
     */
    String tmpImagePath;

    /**
     * Lets the recognition callback show its toast on the thread that built the activity, through
     * message code 1000. Returning false lets the message go on to the default handling.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1000) {
                ToastUtils.show(CropActivity.this, "图片太大了，请先裁剪一下!");
            }
            return false;
        }
    });
    /**
     * Rebuilt from empty on each recognition result.
     */
    String recognizedText = "";

    /**
     * Taken from the "type" extra; only "ai" and "write" lead to a hand-off, but any other value
     * still finishes the activity.
     */
    String type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this, mRootLl);
        imagePath = getIntent().getStringExtra("imagePath");
        type = getIntent().getStringExtra("type");

        mTitleTv.setText("图片裁剪");


        // ePath and tmpImagePath both end in photo.png, so tmpImagePath names the file the
        // compressor writes into the temp directory.
        String ePath = CommonConfig.getImagePath() + "photo.png";
        tmpImagePath = CommonConfig.getTmpPath() + "photo.png";

        try {
            // Any earlier photo.png is deleted before the new image is copied over it.
            FileUtil.delFile(ePath);
            FileUtil.copyFile(imagePath, ePath);

            // Shrinks the copy to fit within 640 by 480 before it is decoded, so later decoding
            // and cropping work on a small bitmap.
            new Compressor(this)
                    .setMaxWidth(640)
                    .setMaxHeight(480)
                    .setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.PNG)
                    .setDestinationDirectoryPath(CommonConfig.getTmpPath())
                    .compressToFile(new File(ePath));
        } catch (Exception e) {
            tmpImagePath = imagePath;
            e.printStackTrace();
        }

        loadBitmap();

        recognizeDialog = new LoadingDialog(this, "正在识别...");
    }

    /**
     * Returns the longer side divided by 1000, rounded down, when either side exceeds 1000. For
     * example, 3000 by 2000 gives 3 and 1999 by 800 gives 1. The result is never below 1.
     */
    private int calculateSampleSize (BitmapFactory.Options options) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize = 1;
        if (height > 1000 || width > 1000) {
            if (height > width) {
                sampleSize = height / 1000;
            } else {
                sampleSize = width / 1000;
            }
        }
        return sampleSize < 1 ? 1 : sampleSize;
    }

    /**
     * The bitmap currently shown; rotateBitmap replaces it, and the rotate cases scan it for crop
     * corners.
     */
    Bitmap bitmap;
    Point[] cropPoints;

    private void loadBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Read the image size first so the sample size can be computed from it
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(tmpImagePath, options);
        options.inSampleSize = calculateSampleSize(options);
        options.inJustDecodeBounds = false;
        // Second decode with the computed sample size, now returning pixels.
        bitmap = BitmapFactory.decodeFile(tmpImagePath, options);
        // Edge auto-detection is turned off, so rotations set their corners by calling
        // SmartCropper.scan themselves.
        mCropIv.setAutoScanEnable(false);
        mCropIv.setImageToCrop(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        // Drops any pending size-error message so no toast is shown after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (recognizeDialog != null) {
            recognizeDialog.hideDialog();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_reset_ll, R.id.m_left_rotate_ll,
            R.id.m_right_rotate_ll, R.id.m_confirm_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:    // 返回
                finish();
                break;
            case R.id.m_confirm_iv: // 确认
                // crop() gives null when cropping fails; a failed crop shows a toast and the user
                // stays on the screen.
                Bitmap cropBitmap = mCropIv.crop();
                if (cropBitmap != null) {
                    // Written to the crop path, the same path recognizeText passes to the
                    // recognition service.
                    saveBitmap(cropBitmap, new File(CommonConfig.getCropPath()));
                    recognizeText();
                } else {
                    ToastUtils.show(CropActivity.this, "裁切失败");
                }
                break;
            case R.id.m_reset_ll:
                // Decodes tmpImagePath again, which drops every rotation made so far.
                loadBitmap();
                break;
            case R.id.m_left_rotate_ll:// 向左旋转
                rotateBitmap(-90);
                // After rotation, corners are detected again on the new bitmap, since the old
                // points fit the old orientation.
                cropPoints = SmartCropper.scan(bitmap);
                mCropIv.setCropPoints(cropPoints);
                mCropIv.setImageToCrop(bitmap);
                break;
            case R.id.m_right_rotate_ll:// 向右旋转
                rotateBitmap(90);
                cropPoints = SmartCropper.scan(bitmap);
                mCropIv.setCropPoints(cropPoints);
                mCropIv.setImageToCrop(bitmap);
                break;
            default:
        }
    }

    private void recognizeText() {
        // Stops if the activity is already closing, so the dialog is not shown on a finishing
        // screen.
        if (isFinishing()) {
            return;
        }
        recognizeDialog.showDialog();
        CameraLauncher.launch(new Runnable() {
            @Override
            public void run() {
                RecognizeService.recognizeText(CropActivity.this, CommonConfig.getCropPath(), new RecognizeService.ResultListener() {
                    @Override
                    public void onResult(String result) {
                        try {
                            // A size error hides the dialog and shows its toast through the
                            // handler instead of parsing the result.
                            if (result.contains("image size error")) {
                                recognizeDialog.hideDialog();
                                handler.sendEmptyMessage(1000);
                                return;
                            }
                            Logger.log(result);
                            UmengUtil.event(CropActivity.this, "UseCameraRead");
                            JSONObject jsonObject = new JSONObject(result);
                            // Each item in "words_result" has a "words" string. The items are
                            // joined with newlines, with none before the first, so ["a","b"]
                            // becomes "a\nb".
                            JSONArray jsonArray = jsonObject.getJSONArray("words_result");

                            recognizedText = "";
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                                if (StringUtil.isEmpty(recognizedText)) {
                                    recognizedText += jsonObject2.getString("words");
                                } else {
                                    recognizedText += "\n" + jsonObject2.getString("words");
                                }
                            }

                            recognizeDialog.hideDialog();
                            // "ai" stores the text and posts a "camera_sysc" refresh on the
                            // "refresh" tag. "write" passes the text to Utils.getTopicInfo, sets
                            // the write count to 1 and opens WriteResultActivity.
                            if (type.equals("ai")) {
                                RxBus.get().post("refresh", new RefreshEvent("camera_sysc"));
                                SPUtils.put(CROP_TXT_KEY, recognizedText);
                            } else if (type.equals("write")) {

                                Utils.getTopicInfo(recognizedText);
                                WriteManager.getInstance().setWriteNum(1);
                                startActivity(new Intent(CropActivity.this, WriteResultActivity.class));
                            }
                            finish();
                        } catch (JSONException e) {
                            recognizeDialog.hideDialog();
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void saveBitmap(Bitmap cropBitmap, File file) {
        // The stream is closed by try-with-resources. An IOException is only printed, and
        // recognizeText still runs afterwards.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates the current bitmap by a quarter turn, swapping width and height, and recycles the
     * old one.
     */
    public void rotateBitmap(int angle) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int translateX = bitmap.getWidth() / 2;
        int translateY = bitmap.getHeight() / 2;
        matrix.postTranslate(-translateX, -translateY); // 先平移，移动到原点
        matrix.postRotate(angle); // 然后旋转，旋转后图片大小发生变化
        // For a 400 by 300 bitmap, the first move shifts the centre (200,150) to the origin, the
        // rotation turns it, and the move by (150,200) puts it at the centre of the new 300 by 400
        // bitmap. The same offsets fit both +90 and -90.
        matrix.postTranslate(translateY, translateX); // 移动到新的中心位置，注意这里写的是translateY和translateX，所以这里是按照新的高度和宽度重新定位目标坐标
        // RGB_565 keeps no alpha channel, so any transparency is lost on rotation.
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, matrix, null);
        // Callers pass the new bitmap to the crop view right after this, so it does not keep
        // showing the recycled one.
        bitmap.recycle();
        bitmap = newBitmap;
    }
}
