/*
 * Shows a bottom sheet where the user takes a photo or picks one from the gallery, compresses that
 * image, and passes it to UCrop. UCrop crops it at a fixed aspect ratio into the file path the
 * caller supplied. Callers start it through startCrop or startPictureSelect. initContent reads the
 * destination path and the aspect extras and fixes the camera's temporary file path.
 * onActivityResult sends camera and gallery results into cropImage, which compresses the image and
 * then launches UCrop. UCrop's answer comes back through onActivityResult, and on success the
 * activity reports RESULT_CROP_OK and finishes.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.utils.ImageCompressUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

public class PictureSelectorActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the camera and gallery activities. REQUEST_CAMERA is also reused as the
     * permission request code, so onRequestPermissionsResult can recognise the camera prompt.
     */
    private final static int REQUEST_CAMERA = 1;
    private final static int REQUEST_PICK = 0;

    private final static String IMAGE_NAME_EXTRA = "image_name";
    private final static String IMAGE_CUT_EXTRA = "image_cut";
    /**
     * Destination that UCrop writes the cropped image into, built in initContent from the caller's
     * IMAGE_NAME_EXTRA path.
     */
    private Uri outputUri;

    /**
     * Callers use this as their request code, and a successful crop also returns it as the result
     * code.
     */
    public static final int RESULT_CROP_OK = 1008;
    private boolean CUT;
    /**
     * Aspect ratio parts read from the "xaxis" and "yaxis" extras. Both default to 1, which gives
     * a square crop.
     */
    int xAxis,yAxis;
    /**
     * Fixed camera capture file, photo.jpeg at the external storage root. Every capture overwrites
     * it.
     */
    private String imagePath;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo;
    }

    /**
     * Removes the camera temp file if it exists as a regular file. After a gallery pick there is
     * usually nothing there, so this does nothing.
     */
    private void deleteTempFile(){
        File file = new File(imagePath);
        if (file.exists() && file.isFile()){
            file.delete();
        }
    }

    /**
     * Options panel that cropImage hides while compression and cropping run.
     */
    private View layoutView;

    /**
     * Any non-OK result from the camera, the gallery or UCrop ends up here, so a user cancelling
     * also deletes the temp file. A null result skips UCrop.getError entirely.
     */
    private void handleCropError(Intent result){
        deleteTempFile();
        layoutView.setVisibility(View.VISIBLE);
        if(result == null){
            showToast("无法剪切选择图片");
            return;
        }
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            showToast(cropError.getMessage());
        } else {
            showToast("无法剪切选择图片");
        }
    }

    private void showToast(String toast) {
    }




    /**
     * The cropped image is written to the path given in outputUri, and the caller receives
     * requestCode RESULT_CROP_OK. The cut flag is sent as an extra.
     */
    public static void startCrop(Activity uronContext, String outputUri, boolean cut){
        Intent intent = new Intent(uronContext, PictureSelectorActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, outputUri);
        intent.putExtra(IMAGE_CUT_EXTRA, cut);
        uronContext.startActivityForResult(intent,RESULT_CROP_OK);
    }


    /**
     * Opens the system picker for images. The chosen content URI comes back in data.getData()
     * under REQUEST_PICK.
     */
    private void pickImage(){
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(pickIntent, REQUEST_PICK);
    }


    /**
     * Success depends only on UCrop reporting an output URI. The result intent carries no data, so
     * the caller must read the file it passed in.
     */
    private void handleCropResult(Intent result) {
        deleteTempFile();
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            setResult(RESULT_CROP_OK);
            finish();
        } else {
            showToast("无法剪切选择图片");
        }
    }

    /**
     * If camera permission is missing, the method shows a rationale dialog that asks for
     * permission on confirm. If the "refuse_camera" flag is set, it does nothing at all. In both
     * cases it returns, so the user has to tap again once permission is granted.
     */
    private void takePhoto() {
        if (!PermissionUtils.checkPermission(PictureSelectorActivity.this, Manifest.permission.CAMERA)) {
            if (!SPUtils.get("refuse_camera", false)) {
                Utils.showRequestCameraPermission(this, new UserToolsCallback() {
                    @Override
                    public void onConfirm() {
                        ActivityCompat.requestPermissions(PictureSelectorActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                    }
                });
            }
            return;
        }
        File file = new File(imagePath);
        Intent captureIntent =  new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            Uri uri = Uri.fromFile(file);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        startActivityForResult(captureIntent,REQUEST_CAMERA);
    }



    /**
     * Same as startCrop but without the cut extra.
     */
    public static void startPictureSelect(Activity uronContext, String outputUri){
        Intent intent = new Intent(uronContext, PictureSelectorActivity.class);
        intent.putExtra(IMAGE_NAME_EXTRA, outputUri);
        uronContext.startActivityForResult(intent,RESULT_CROP_OK);
    }




    @Override
    protected void initContent() {

        // Makes the window full screen width and content height, docked to the bottom, so it
        // appears as a sheet.
        Display display = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = display.getWidth();
        logging.core.util.Logger.debug(params.width+"");
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.BOTTOM);

        xAxis = getIntent().getIntExtra("xaxis",1);
        yAxis = getIntent().getIntExtra("yaxis",1);

        // new File throws NullPointerException on a null path, so callers must always supply
        // IMAGE_NAME_EXTRA.
        outputUri = Uri.fromFile(new File(getIntent().getStringExtra(IMAGE_NAME_EXTRA)));
        imagePath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";

        findViewById(R.id.take_pic).setOnClickListener(this);
        findViewById(R.id.choice_pic).setOnClickListener(this);
        findViewById(R.id.cancel_btn).setOnClickListener(this);

        layoutView = findViewById(R.id.llView);
        setTitleOnly("相册选择页面");
    }

    /**
     * Builds a two-button AlertDialog with the given texts and listeners and shows it at once.
     */
    protected void showConfirmDialog(String title, String message, DialogInterface.OnClickListener okListener, String okText,
                                     DialogInterface.OnClickListener cancelListener, String cancelText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okText, okListener);
        builder.setNegativeButton(cancelText, cancelListener);
        builder.show();
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every non-OK result code is treated as a failure, whichever request it answers. UCrop
        // failures, which arrive with a non-OK result code, are handled here too.
        if (Activity.RESULT_OK != resultCode) {
            handleCropError(data);
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA: //拍照
                    // The camera wrote its image to imagePath through EXTRA_OUTPUT, so the crop
                    // reads that file rather than the returned intent.
                    cropImage(Uri.fromFile(new File(imagePath)));
                break;
            case UCrop.REQUEST_CROP:
                handleCropResult(data);
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
            case REQUEST_PICK://相册
                // The gallery returns the chosen image's content URI in the intent.
                Uri inputUri = data.getData();
                cropImage(inputUri);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.take_pic:
                takePhoto();
                break;
            case R.id.choice_pic:
                pickImage();
                break;
            case R.id.cancel_btn:
                finish();
                break;
            default:
                break;
        }GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denial of the camera request sets "refuse_camera" permanently, and after that
        // takePhoto never prompts again.
        if(requestCode == REQUEST_CAMERA) {
            if (!PermissionUtils.checkPermission(PictureSelectorActivity.this, Manifest.permission.CAMERA)) {
                SPUtils.put("refuse_camera", true);
            }
        }
    }

    /**
     * Hides the options panel, shows a loading message and compresses the image in the background.
     * On success the compressed file goes to UCrop as the source, with outputUri as the
     * destination. UCrop crops at a fixed xAxis:yAxis ratio with free-style cropping off, caps the
     * result at 1080x1440 and saves it as JPEG at quality 100.
     */
    public void cropImage(Uri uri) {
        layoutView.setVisibility(View.GONE);
        showLoading("请稍后...");
        ImageCompressUtil.compressAsync(this, uri, 4, false, new ImageCompressUtil.Callback() {
            @Override
            public void onFail(@NonNull Exception ex) {
                dismissLoading();
                showMessage("图片过大压缩失败,请选择其他图片");
                layoutView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onSuccess(@NonNull File compressedFile) {
                dismissLoading();
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(getResources().getColor(R.color.black));
                options.setStatusBarColor(getResources().getColor(R.color.black));
                options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
                options.setCompressionQuality(100);
                options.setFreeStyleCropEnabled(false);
                UCrop.of(Uri.fromFile(compressedFile), outputUri)
                        .withAspectRatio(xAxis, yAxis)
                        .withMaxResultSize(1080, 1440)
                        .withOptions(options)
                        .start(PictureSelectorActivity.this);
            }
        });
    }
}
