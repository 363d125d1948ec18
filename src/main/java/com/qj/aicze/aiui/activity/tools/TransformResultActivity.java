/*
 * Shows a preview of an already-produced image and copies that image into the media store when the
 * commit button is tapped. The image path arrives as the "output" intent extra. initTitleBar reads
 * the extras, wires the commit listener and starts loading the preview into resultIv, so
 * outputPath is set before any onClick can use it.
 */
package com.qj.aicze.aiui.activity.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.binding.TransformResultBinding;
import com.qj.aicze.view.LoadingView;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.image.ImageLoader;

import java.io.File;

/**
 * description: 效果预览，保存输出的图片
 */
public class TransformResultActivity extends BaseVBActivity<TransformResultBinding> implements View.OnClickListener, LoadingView {
    /**
     * Path of the result image. When it is null or empty, the commit branch shows the not-found
     * toast instead of saving.
     */
    String outputPath;
    String format;
    /**
     * Renders a view into a new ARGB_8888 bitmap sized to its measured width and height. The view
     * must already be measured, because Bitmap.createBitmap throws when the width or height is
     * zero.
     */
    @NonNull
    private Bitmap viewToBitmap(View view) {
        logging.core.util.Logger.log("width2=" + view.getWidth() + ",height2=" + view.getHeight());
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        logging.core.util.Logger.log("width2=" + width + ",height2=" + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    protected void initTitleBar() {
        // Both extras are read once from the launching intent, before the click listener is
        // attached.
        outputPath = getIntent().getStringExtra("output");
        format = getIntent().getStringExtra("format");
        applyStatusBarImmersion(getBinding().titleBar.rootLayout);
        getBinding().titleBar.titleTv.setText("效果预览");
        getBinding().commitTv.setOnClickListener(this);
        ImageLoader.with(this).asBitmap().load(outputPath).into(getBinding().resultIv);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        }else if(v.getId()==R.id.m_commit_tv){
            // A second tap within 800 ms is still reported to tracking but returns before another
            // save starts.
            if (Utils.isFastDoubleClick(800L)){
                GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                return;
            }
            showLoading("请稍后...");
            if(!TextUtils.isEmpty(outputPath)){
                File file = new File(outputPath);
                // Hands the file at outputPath to FileUtil.saveToMediaStore. The success toast and
                // the dismissal of the loading view follow right after the call returns.
                FileUtil.saveToMediaStore(file, this);
                showToast("保存成功!");
                dismissLoading();
            }else{
                showToast("未找到图片");
                dismissLoading();
            }
        }
        // Every click that is not a fast repeat on the commit button is reported here, back clicks
        // included.
        GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
    }
}
