/*
 * Lets a logged-in user pick one picture, choose one of five grid layouts, and export the picture
 * cut into that grid as separate PNG files. The picker screen is opened with a target file path.
 * When it returns result code 1008, the file at that path is decoded into sourceBitmap and shown.
 * The layout buttons move the highlight and set gridCols and gridRows. The cut button later hands
 * these to ImageUtil.split, and a background executor task reads these same fields along with
 * sourceBitmap and savedPaths.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.ThreadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.ImagePiece;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.ImageUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

import java.util.ArrayList;
import java.util.List;

public class PictureGridCutActivity extends BaseActivity {
    private final String title = "图片裁剪";
    /**
     * Destination path handed to the picker as "image_name" and read back by loadSourceBitmap; it
     * is set once in initContent, so every pick on this screen reuses the same file name.
     */
    protected String imagePath;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    /**
     * Null until a picture has been picked and decoded; the cut button refuses to proceed while it
     * is null.
     */
    Bitmap sourceBitmap;
    /**
     * Paths written by the last cut; the cut button treats a non-empty list as already exported.
     */
    ArrayList<String> savedPaths;
    private ArrayList<Media> selectedMedia = new ArrayList<>();
    /**
     * Sent to the picker as the "xaxis" and "yaxis" extras; nothing in this class changes them
     * from 1.
     */
    private int xAxis = 1;
    private int yAxis = 1;
    /**
     * Grid used for the cut, defaulting to the first button's 2 columns by 1 row; every layout
     * click overwrites both.
     */
    private int gridRows = 1;
    private int gridCols = 2;
    /**
     * Index 0 to 4 of the highlighted layout button, kept in step by highlightRatio.
     */
    private int selectedRatio = 0;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.ll_3)
    LinearLayout ll3;
    @BindView(R.id.ll_4)
    LinearLayout ll4;
    @BindView(R.id.ll_5)
    LinearLayout ll5;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    public PictureGridCutActivity() {
        savedPaths = new ArrayList<>();
    }

    private void loadSourceBitmap() {
        // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded; the
        // preview is then cleared and sourceBitmap stays null.
        sourceBitmap = BitmapFactory.decodeFile(imagePath);
        ivPreview.setImageBitmap(sourceBitmap);
    }

    // 高亮比例按钮
    private void highlightRatio(int viewId) {
        // Exactly one of the five buttons gets the selected background and the rest the unselected
        // one; ids outside the five fall to default and change nothing, which is why onViewClicked
        // can call this for every click.
        switch (viewId) {
            case R.id.ll_1:
                selectedRatio = 0;
                ll1.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio);
                ll2.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll3.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll4.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll5.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                break;
            case R.id.ll_2:
                selectedRatio = 1;
                ll1.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll2.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio);
                ll3.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll4.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll5.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                break;
            case R.id.ll_3:
                selectedRatio = 2;
                ll1.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll2.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll3.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio);
                ll4.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll5.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                break;
            case R.id.ll_4:
                selectedRatio = 3;
                ll1.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll2.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll3.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll4.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio);
                ll5.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);

                break;
            case R.id.ll_5:
                selectedRatio = 4;
                ll1.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll2.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll3.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll4.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio_un);
                ll5.setBackgroundResource(R.mipmap.ic_ai_draw_img_ratio);
                break;
            default:
                break;
        }
    }

    // 执行裁剪并保存
    private synchronized void cutAndSaveImage(ApiCallback callback) {
        // The split and save run only once Utils.userTools calls onToolsReady; if it never does,
        // nothing is written and callback is not invoked.
        Utils.userTools(this, new UserToolsCallback() {

            @Override
            public void onToolsReady() {
                showLoading("处理中...");
                // Splitting and encoding every PNG runs on the shared executor so the UI thread is
                // not held while the files are written.
                ThreadManager.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        // With 3 columns and 2 rows this yields 6 pieces, indexed 0 to 5 in the
                        // file names in the order the list holds them.
                        List<ImagePiece> list = ImageUtil.split(sourceBitmap, gridCols, gridRows);
                        savedPaths = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Each name joins the piece index with the current time in whole
                            // seconds, e.g. piece 2 at 5999 ms gives cut_2_5.png; the index keeps
                            // names apart within one run. This local shadows the imagePath field,
                            // which is left unchanged.
                            String imagePath = CommonConfig.getImagePath() + "cut_" + i + "_" + System.currentTimeMillis() / 1000 + ".png";
                            savedPaths.add(imagePath);
                            Utils.saveBitmapFile2(list.get(i).bitmap, imagePath, false);
                        }
                        dismissLoading();
                        showToast("保存成功,请到相册查看!");
                        Utils.toolUsedSuccessfully();
                        UmengUtil.useEventMapUserUse(UserManager.userUseEventId, "成功", "图片裁剪");
                        // The list is emptied right after saving, so on the next tap the "already
                        // exported" check sees an empty list and the cut runs again.
                        savedPaths.clear();

                        // onViewClicked passes null, so this only matters for other callers; it
                        // runs on the executor thread, not the UI thread.
                        if (callback != null) {
                            callback.onSuccess("");
                        }
                    }
                });
            }
        });


    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PictureGridCutActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picture_grid_cut;
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText(title);
        // Built once per screen from a timestamp with a .jpg suffix, so every pick in this session
        // targets the same file.
        imagePath = CommonConfig.getImagePath() + TimestampUtils.getTimeStamp() + ".jpg";
        // 默认选中第一项
        highlightRatio(R.id.ll_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked. Any return with code 1008 counts as a new picture at
        // imagePath, while other codes leave the screen unchanged.
        if (resultCode == 1008) {
            // With the placeholder gone, taps on the preview itself reopen the picker.
            rlAdd.setVisibility(View.GONE);
            loadSourceBitmap();
        }
    }

    @OnClick({R.id.tv_cut, R.id.iv_preview, R.id.rl_add, R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4, R.id.ll_5})
    public void onViewClicked(View view) {
        // Runs for every bound view; for the preview, add and cut views highlightRatio hits its
        // default case and the highlight stays as it was.
        highlightRatio(view.getId());
        switch (view.getId()) {
            case R.id.rl_add:
            case R.id.iv_preview:
                Intent intent = new Intent();
                intent.setClass(this, PictureSelectorActivity.class);
                // The picker is told where to write its result through image_name;
                // onActivityResult later decodes that same path.
                intent.putExtra("xaxis", xAxis);
                intent.putExtra("yaxis", yAxis);
                intent.putExtra("image_name", imagePath);
                startActivityForResult(intent, 1008);
                break;
            // Layouts map to grids as columns by rows: 2x1, 3x1, 2x2, 3x2, 3x3, so button 5 yields
            // 9 pieces.
            case R.id.ll_1:
                gridCols = 2;
                gridRows = 1;
                break;

            case R.id.ll_2:
                gridCols = 3;
                gridRows = 1;
                break;
            case R.id.ll_3:
                gridCols = 2;
                gridRows = 2;
                break;
            case R.id.ll_4:
                gridCols = 3;
                gridRows = 2;
                break;
            case R.id.ll_5:
                gridCols = 3;
                gridRows = 3;
                break;

            case R.id.tv_cut:
                // A user who is not logged in is sent to login before the picture is checked; a
                // logged-in user with no picture gets a toast and no cut.
                if (UserManager.getInstance().isLogin()) {
                    if (sourceBitmap == null) {
                        showToast("请先选择图片");
                        return;
                    }
                    // A non-empty savedPaths means a cut has already been exported, so only a
                    // toast is shown instead of cutting again.
                    if (savedPaths != null && savedPaths.size() != 0) {
                        showToast("已导出到相册");
                    } else {
                        cutAndSaveImage(null);
                    }
                } else {
                    Utils.goLogin(this);
                }
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

}
