/*
 * Displays one image and its accompanying text, both handed in as intent extras, and lets the user
 * copy the text to the clipboard or close the screen. The views are injected before initView runs,
 * and the click handlers read the text view at tap time.
 */
package com.qj.aicze.xzui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qj.aicze.R;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.baseutils.image.ImageLoader;
import com.qj.baseutils.widget.RoundImageView;

public class AIDrawImageToTextResultActivity extends BaseActivity {

    @BindView(R.id.imageView)
    RoundImageView mImageView;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.call_word_tv)
    TextView mCallWordTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_draw_image_to_text_result;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(mRootLl);
        mTitleTv.setText("图生文");

        // The "TITLE" extra holds the image address that is passed to the image loader. The
        // visible heading is the fixed string set just above.
        String title = getIntent().getStringExtra("TITLE");
        String text = getIntent().getStringExtra("TEXT");

        mCallWordTv.setText(text);

        ImageLoader.with(this).getRequest()
                .load(title)
                .into(mImageView);

        // On this screen the submit_gv button copies the displayed text rather than sending it
        // anywhere.
        findViewById(R.id.m_back_iv).setOnClickListener(this::onBackClick);
        findViewById(R.id.submit_gv).setOnClickListener(this::onSubmitClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    //复制系点击事件
    private void onSubmitClick(View view) {
        //复制文本
        ClipboardHelper.getInstance(this).copyToClipboard(mCallWordTv.getText().toString());
    }
}
