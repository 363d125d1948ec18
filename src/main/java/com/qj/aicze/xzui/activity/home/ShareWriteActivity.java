/*
 * Shows one essay taken from WriteManager under the key "topic_" plus the "index" intent extra,
 * and fills the topic, count and body views. The share button captures the layout view as a bitmap
 * and saves it through Utils.onSaveBitmap. Only in that callback is the image shared to WeChat
 * through a Umeng ShareAction. The share listener ignores all four outcomes.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.manager.WriteManager;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.WriteInfo;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareWriteActivity extends BaseActivity {
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_topic_tv)
    TextView mTopicTv;
    @BindView(R.id.m_number_tv)
    TextView mNumberTv;
    @BindView(R.id.m_article_tv)
    TextView mArticleTv;
    @BindView(R.id.layout)
    LinearLayout layout;
    WriteInfo writeInfo;
    /**
     * Defaults to 0 when the intent carries no "index" extra, which selects the key "topic_0".
     */
    int articleIndex;
    /**
     * Every callback is empty, so the result of a share is not reported to the user.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };


    private void shareArticleImage() {
        try {
            // Any failure while capturing or saving the bitmap is printed and shown to the user,
            // and no share starts.
            Bitmap bitmap = Utils.getViewBitmapNoBg(layout);

            // The share begins only when onSaveBitmap calls back. The position argument is not
            // used.
            Utils.onSaveBitmap(bitmap, this, new ItemClickListener() {
                @Override
                public void onItemsClick(int position) {
                    UMImage image = new UMImage(ShareWriteActivity.this, bitmap);
                    new ShareAction(ShareWriteActivity.this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(image)
                            .setCallback(shareListener)
                            .share();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_write;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        articleIndex = intent.getIntExtra("index", 0);
        Utils.setStatusBar(this, mRootLl);
        showTitle("作文分享");
        writeInfo = WriteManager.getInstance().getWriteInfo("topic_" + articleIndex);

        mTopicTv.setText(writeInfo.topic);
        // Concatenation turns the count into a String. An int passed straight to setText would be
        // read as a string resource id.
        mNumberTv.setText("" + writeInfo.numbers);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < writeInfo.paragraphs.size(); i++) {
            // Each paragraph is indented by six spaces and followed by a newline, the last one
            // included.
            builder.append("      " + writeInfo.paragraphs.get(i).paragraph + "\n");
        }
        mArticleTv.setText(builder.toString());
    }

    @OnClick(R.id.m_share_tv)
    public void onViewClicked(View view) {
        switch (view.getId()){
            case  R.id.m_share_tv:
                shareArticleImage();
                break;
        }
    }
}
