/*
 * Shows the details of one drawing item that arrives as a parcelable under "key": its image URL is
 * loaded into the image view and its prompt into the text view. Three buttons act on that item.
 * Back closes the screen. "Draw same" forwards the item to AIDrawActivity and reports an analytics
 * event. Copy puts the shown prompt on the clipboard and confirms with a toast.
 */
package com.qj.aicze.xzui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qj.aicze.R;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.network.requests.bean.AiDrawInfo;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.RoundImageView;

public class AIDrawInfoActivity extends BaseActivity {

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

    /**
     * Set once in initView and read again by onSubmitClick, so the click handlers depend on
     * initView having run first.
     */
    AiDrawInfo.ListDTO item;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_info;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(mRootLl);
        mTitleTv.setText("图片详情");

        // The caller must put the item under "key", because the next two lines call its getters
        // directly.
        item = getIntent().getParcelableExtra("key");

        String title = item.getImgUrl();
        String text = item.getPrompt();

        // For an empty prompt only the heading is hidden. The text view keeps its layout text, and
        // that text is what the copy button then copies.
        if (StringUtil.isEmpty(text)) {
            mCallWordTitleTv.setVisibility(View.GONE);
        } else {
            mCallWordTv.setText(text);
        }

        ImageLoader.with(this).getRequest()
                .load(title)
                .into(mImageView);

        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClick);
        findViewById(R.id.submit_gv).setOnClickListener(this::onSubmitClick);
        findViewById(R.id.copy_gv).setOnClickListener(this::onCopyClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    //同款系点击事件
    private void onSubmitClick(View view) {
        Intent intent = new Intent(this, AIDrawActivity.class);
        // Forwards the same parcelable under the same "key" name that this screen read it from.
        intent.putExtra("key", item);
        startActivity(intent);
        // The event is labelled with the item's user name and is sent after the new screen has
        // been started.
        UmengUtil.exportEvent("画同款", item.getUserName());
    }

    //复制系点击事件
    private void onCopyClick(View view) {
        //复制文本
        ClipboardHelper.getInstance(this).copyToClipboard(mCallWordTv.getText().toString());
        showTextToast("复制成功");
    }
}
