/*
 * Shows one AiDrawInfo2 record received under the "key" extra: its image sized to the bitmap's
 * proportions, its prompt and its tag. Buttons let the user go back, copy the prompt, save the
 * image to the gallery, or open a creation page seeded with the image. The from_my_work extra
 * hides the prompt and the create-similar button. Every click handler reports the tapped view to
 * GravityEngineAutoTrackHelper on whichever branch it leaves.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.qj.aicze.R;
import com.qj.aicze.aiDraw.ui.activity.AIDrawHbActivity;
import com.qj.aicze.aiDraw.ui.activity.AIDrawWanActivity;
import com.qj.aicze.aiui.activity.tools.PortraitAndIDCardsActivity;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.DownloadListeners;
import com.qj.aicze.manager.DownloadManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.AiDrawInfo2;
import com.qj.aicze.network.bean.WanCyBean;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

import logging.core.util.Logger;

import java.util.ArrayList;

public class AIDrawInfoActivity extends BaseActivity {
    /**
     * Set once in initContent from the intent and read later by the submit and routing handlers,
     * which both tolerate null.
     */
    AiDrawInfo2 drawInfo;
    private boolean fromMyWork;
    @BindView(R.id.imageView)
    RoundImageView mImageView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;
    @BindView(R.id.call_word_title_tv)
    TextView mCallWordTitleTv;
    @BindView(R.id.ai_ctag_tv)
    TextView mAITagTv;
    @BindView(R.id.submit_gv)
    GradientView mSubmitTextGv;

    private void onCopyClick(View view) {
        // Copies the prompt view's current text rather than drawInfo's prompt field, so it matches
        // what initContent put on screen.
        ClipboardHelper.getInstance().copy(AIDrawInfoActivity.this, mCallWordTv.getText().toString());
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onBackClicked(View view) {
        finish();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks run in the order permission, login, VIP. Each failing check opens its own screen,
     * tracks the click and returns before any download starts.
     */
    private void onDownloadClick(String imgUrl, View view) {
        String readMediaImages = "android.permission.MANAGE_EXTERNAL_STORAGE";
        if (!PermissionUtils.checkPermission(this, readMediaImages)) {
            ArrayList<String> desc = new ArrayList<>();
            desc.add("存储权限用于保存图片");

            ArrayList<String> permissions = new ArrayList<>();
            permissions.add(readMediaImages);
            Utils.goPermission(this, desc, permissions);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        if (!VipManager.getInstance().isVip()) {
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // The loading dialog shown here is closed in both the error and success callbacks, so
        // every download outcome dismisses it.
        showLoading("请稍后...");
        DownloadManager downloadManager = DownloadManager.getInstance();
        String path = CommonConfig.getWorksPath();
        // The file name is a timestamp plus the URL's extension; for example, an image URL ending
        // in .png yields "<timestamp>.png".
        String name = TimestampUtils.getTimestamp() + "." + FileUtil.getExtensionNameFromUrl(imgUrl);
        downloadManager.download(imgUrl, path, name, new DownloadListeners.ImageDownloadListener() {
            @Override
            public void onError(String info) {
                dismissLoading();
                Logger.error("下载失败:info = " + info);
                showToast("下载失败");
            }

            @Override
            public void onSuccess() {
                // The same path + name handed to download is registered with the media store, so
                // the gallery can show it before the dialog closes.
                Logger.info(path + name);
                FileUtil.saveToMediaStore(AIDrawInfoActivity.this, path + name, "image/*");
                dismissLoading();
                showToast("成功导出到相册");
            }
        });
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onSubmitClick(View view) {
        // Builds an item with an empty prompt and at most one cover URL: the full picture if
        // present, else the thumbnail, else none.
        WanCyBean.ItemChuangyiList dataBean = new WanCyBean.ItemChuangyiList();
        dataBean.setPrompt("");
        ArrayList<String> stringList = new ArrayList<>();
        if (drawInfo != null) {
            if (!StringUtil.isEmpty(drawInfo.getPic_url())) {
                stringList.add(drawInfo.getPic_url());
            } else if (!StringUtil.isEmpty(drawInfo.getThumb_url())) {
                stringList.add(drawInfo.getThumb_url());
            }
        }

        dataBean.setCoverurl(stringList);
        openCreatePage(dataBean);
        UmengUtil.exportEvent("画同款", "");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void openCreatePage(WanCyBean.ItemChuangyiList dataBean) {
        String fcode = drawInfo == null ? "" : drawInfo.getFcode();
        String ctag = drawInfo == null ? "" : drawInfo.getCtag();
        // fimg0001, fimg0002 or the ID-photo tag open PortraitAndIDCardsActivity in preview mode
        // without the item. fimg0004 or the poster tag open AIDrawHbActivity with the item.
        // Everything else, including a null drawInfo where both values are empty, goes to
        // AIDrawWanActivity.
        if ("fimg0001".equals(fcode) || "fimg0002".equals(fcode) || "AI证件照".equals(ctag)) {
            Intent intent = new Intent(this, PortraitAndIDCardsActivity.class);
            intent.putExtra("TYPE", AIDrawResultActivity.TYPE_PREVIEW);
            startActivity(intent);
        } else if ("fimg0004".equals(fcode) || "海报设计".equals(ctag)) {
            AIDrawHbActivity.launchWithItem(this, dataBean);
        } else {
            AIDrawWanActivity.launchWithItem(this, dataBean);
        }
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("图片详情");
        fromMyWork = getIntent().getBooleanExtra("from_my_work", false);

        // The caller must supply the record under "key"; every field shown below is read from it.
        drawInfo = getIntent().getParcelableExtra("key");
        String url = drawInfo.getPic_url();
        String prompt = drawInfo.getPrompt();
        String id = drawInfo.getId();

        // Opened from my works, both the prompt title and text are hidden. Otherwise an empty
        // prompt hides only the title, and the text view keeps its layout content.
        if (fromMyWork) {
            mCallWordTitleTv.setVisibility(View.GONE);
            mCallWordTv.setVisibility(View.GONE);
        } else {
            if (StringUtil.isEmpty(prompt)) {
                mCallWordTitleTv.setVisibility(View.GONE);
            } else {
                mCallWordTv.setText(prompt);
            }
        }

        if (StringUtil.isEmpty(drawInfo.getCtag())) {
            mAITagTv.setVisibility(View.GONE);
        } else {
            mAITagTv.setVisibility(View.VISIBLE);
            mAITagTv.setText(drawInfo.getCtag());
        }

        // An id of "-999" or opening from my works each hides the create-similar button on its
        // own.
        if ("-999".equals(id)) {
            mSubmitTextGv.setVisibility(View.GONE);
        }

        if (fromMyWork) {
            mSubmitTextGv.setVisibility(View.GONE);
        }

        // Clearing first cancels any earlier Glide request on this view, so a stale load cannot
        // overwrite the new image.
        Glide.with(this).clear(mImageView);
        // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the bitmap arrives
        // at full resolution and the ratio below uses its real dimensions.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int imageHigh = resource.getHeight();
                int imageWidth = resource.getWidth();

                // Keep the view's width and scale its height to the bitmap's aspect ratio
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mImageView.getLayoutParams();
                // The float cast keeps the product from truncating before division. Width 600 with
                // a 1000x750 bitmap gives 450; width 601 gives 450.75, cut to 450.
                layoutParams.height = (int) ((float) layoutParams.width * imageHigh / imageWidth);
                mImageView.setLayoutParams(layoutParams);
                mImageView.setImageBitmap(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mImageView.setImageResource(R.mipmap.icon_defult_pic);
            }

            // Both the start and the failure of a load show the default picture, so a previous
            // image never lingers.
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                mImageView.setImageResource(R.mipmap.icon_defult_pic);
            }
        };
        Glide.with(mImageView).asBitmap().load(url)
                .error(R.mipmap.icon_defult_pic)
                .placeholder(R.mipmap.icon_defult_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);

        findViewById(R.id.m_back_iv).setOnClickListener(view -> onBackClicked(view));
        // url is captured here, so the download always uses pic_url and never the thumbnail
        // fallback that onSubmitClick applies.
        findViewById(R.id.download_gv).setOnClickListener(view -> onDownloadClick(url, view));
        findViewById(R.id.submit_gv).setOnClickListener(view -> onSubmitClick(view));
        findViewById(R.id.copy_gv).setOnClickListener(view -> onCopyClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_info;
    }
}
