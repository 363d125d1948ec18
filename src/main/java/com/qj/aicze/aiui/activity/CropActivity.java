/*
 * Lets the user crop a photo and turns the cropped region into text. `initContent` decodes the
 * image at `imagePath` downscaled, and SmartCropper guesses the corner points that `mCropIv`
 * shows. The rotate buttons rebuild `sourceBitmap` and rescan the corners; reset decodes the file
 * again. Confirm writes the crop to `CommonConfig.getCropPath()` and sends that same file to
 * `RecognizeService` on a pool thread. The reply's lines are joined, stored under `CROP_TXT_KEY`,
 * announced on RxBus, and then the activity finishes.
 */
package com.qj.aicze.aiui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import me.jessyan.autosize.internal.CancelAdapt;
import me.pqpo.smartcropperlib.SmartCropper;
import me.pqpo.smartcropperlib.view.CropImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * `CancelAdapt` opts this screen out of the autosize library's density adaptation.
 */
public class CropActivity extends BaseActivity implements CancelAdapt {

    /**
     * Preference key under which the joined recognition text is stored for other screens to read
     * after this one finishes.
     */
    public static final String CROP_TXT_KEY = "crop_txt";

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_crop_iv)
    CropImageView mCropIv;
    Unbinder unbinder3;
    String imagePath;

    /**
     * Current working image; rotation replaces it with a new bitmap and recycles the old one, and
     * reset reloads it from disk.
     */
    Bitmap sourceBitmap;
    Point[] cropPoints;
    LoadingDialog loadingDialog;

    /**
     * Rebuilt from empty on every recognition result, so text from an earlier confirm never leaks
     * into the next one.
     */
    String recognizedText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    /**
     * Skipped once the activity is finishing, so the dialog is never shown on a dying window. The
     * OCR call reads the crop file written just before in the confirm branch, so that save must
     * happen first.
     */
    private void recognizeCroppedText() {
        if (!isFinishing()) {
            loadingDialog.showDialog();
            com.my.ocr.ui.camera.CameraThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    com.qj.aicze.camera.RecognizeService.recognizeText(CropActivity.this, CommonConfig.getCropPath(), new com.qj.aicze.camera.RecognizeService.ResultListener() {
                        @Override
                        public void onResult(String result) {
                            try {
                                logging.core.util.Logger.log(result);
                                UmengUtil.event(CropActivity.this, "UseCameraRead");
                                JSONObject jsonObject = new JSONObject(result);
                                JSONArray jsonArray = jsonObject.getJSONArray("words_result");
                                // Lines are joined with "\n" and no separator before the first:
                                // results "a","b","c" give "a\nb\nc". An empty `words_result`
                                // array leaves the text empty.
                                recognizedText = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject wordsItem = jsonArray.getJSONObject(i);
                                    if (StringUtil.isEmpty(recognizedText)) {
                                        recognizedText += wordsItem.getString("words");
                                    } else {
                                        recognizedText += "\n" + wordsItem.getString("words");
                                    }
                                }
                                loadingDialog.hideDialog();
                                RxBus.get().post("refresh", new RefreshEvent2("camera_sysc"));
                                SPUtils.put(CROP_TXT_KEY, recognizedText);
                                finish();
                            } catch (JSONException e) {
                                loadingDialog.hideDialog();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
    }

    // 辅助方法：计算合适的采样率
    private int calculateSampleSize(BitmapFactory.Options options) {
        // Divides the longer side by 1000 with integer division, e.g. 3000x2000 gives 3 and
        // 1500x800 gives 1. Images of 1000px or less per side stay at 1, and the final check keeps
        // the result at least 1.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > 1000 || width > 1000) {
            if (height > width) {
                inSampleSize = height / 1000;
            } else {
                inSampleSize = width / 1000;
            }
        }
        if (inSampleSize < 1) {
            inSampleSize = 1;
        }
        return inSampleSize;
    }
    private void loadImage() {
        // An empty or missing path closes the screen at once, before any decode is tried.
        if (StringUtil.isEmpty(imagePath) || !new File(imagePath).exists()) {
            ToastUtils.show(this, "图片路径无效，请重新选择图片");
            finish();
            return;
        }
        // 加载图片时指定缩小的尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true; // 仅解码边界，不加载图片到内存
        BitmapFactory.decodeFile(imagePath, options);

        options.inJustDecodeBounds = false; // 实际加载图片数据

        // Must follow the bounds-only decode, because `calculateSampleSize` reads the `outWidth`
        // and `outHeight` that pass filled in.
        options.inSampleSize = calculateSampleSize(options);

        // 重新加载图片
        sourceBitmap = BitmapFactory.decodeFile(imagePath, options);
        if (sourceBitmap == null) {
            ToastUtils.show(this, "图片读取失败，请重新选择图片");
            finish();
            return;
        }
        // The detected corners are set before the image is handed to the view.
        cropPoints = SmartCropper.scan(sourceBitmap);
        mCropIv.setCropPoints(cropPoints);
        mCropIv.setImageToCrop(sourceBitmap);
    }

    private void saveBitmap(Bitmap bitmap, File file) {
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100 overwrites any earlier crop at the same path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initContent() {
        Utils.setStatusBar(this, mRootLl);
        imagePath = getIntent().getStringExtra("imagePath");
        mTitleTv.setText("图片裁剪");
        loadImage();
        // Created after `loadImage`. That call may already have called `finish()` on a bad path,
        // but the dialog object still exists for `onDestroy`.
        loadingDialog = new LoadingDialog(this, "正在识别...");
    }

    /**
     * Rotates about the centre into a bitmap whose width and height are swapped. For a 400x300
     * source, the centre (200,150) moves to the origin, is rotated, then moves to (150,200), the
     * centre of the 300x400 target. RGB_565 drops any alpha channel.
     */
    public void rotateImage(int angle) {
        if (sourceBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        int w = sourceBitmap.getWidth() / 2;
        int h = sourceBitmap.getHeight() / 2;
        matrix.postTranslate(-w, -h);
        matrix.postRotate(angle);
        matrix.postTranslate(h, w);
        Bitmap rotatedBitmap = Bitmap.createBitmap(sourceBitmap.getHeight(), sourceBitmap.getWidth(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(rotatedBitmap);
        canvas.drawBitmap(sourceBitmap, matrix, null);

        sourceBitmap.recycle();
        sourceBitmap = rotatedBitmap;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder3 != null) {
            unbinder3.unbind();
        }
        if (loadingDialog != null) {
            // Hides the dialog so it is not left attached to a destroyed window when OCR is still
            // running.
            loadingDialog.hideDialog();
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_reset_ll, R.id.m_left_rotate_ll, R.id.m_right_rotate_ll, R.id.m_confirm_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_reset_ll:
                // Decodes the file again, discarding any rotations and dragged corners.
                loadImage();
                break;
            case R.id.m_left_rotate_ll:
                //逆时针旋转90度
                rotateImage(-90);
                // The old corner points belong to the unrotated image, so they are scanned again
                // on the new bitmap before the view is refreshed.
                cropPoints = SmartCropper.scan(sourceBitmap);
                mCropIv.setCropPoints(cropPoints);
                mCropIv.setImageToCrop(sourceBitmap);
                break;
            case R.id.m_right_rotate_ll:
                //顺时针旋转90度
                rotateImage(90);
                cropPoints = SmartCropper.scan(sourceBitmap);
                mCropIv.setCropPoints(cropPoints);
                mCropIv.setImageToCrop(sourceBitmap);
                break;
            case R.id.m_confirm_iv:
                // A null crop result only shows a toast; nothing is saved and recognition does not
                // start.
                Bitmap cb = mCropIv.crop();
                if (cb != null) {
                    saveBitmap(cb, new File(CommonConfig.getCropPath()));
                    recognizeCroppedText();
                } else {
                    ToastUtils.show(this, "裁切失败");
                }
                break;
        }
    }
}
