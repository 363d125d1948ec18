/*
 * Lets the user choose between two painting modes, AI description and local image upload, and
 * keeps the choice in CommonSetting. ButterKnife fills the views from the annotations. initContent
 * restores the saved mode through switchTab, and the click handler calls switchTab with the new
 * mode. switchTab restyles both tabs, shows or hides the style panel, saves the flag and posts a
 * refresh event.
 */
package com.qj.aicze.aiui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.utils.CommonSetting;

/*绘画设置*/
public class PaintingSettingActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.ai_draw_tv)
    TextView mAiDrawTv;
    @BindView(R.id.tv_upload)
    TextView mUploadTv;
    @BindView(R.id.painting_style_ll)
    LinearLayout mPaintingStyleLl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_painting_setting;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, PaintingSettingActivity.class));
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        mTitleTv.setText("绘画设置");
        switchTab(CommonSetting.instance().getIsPaintingSettingsLocal());
    }

    /**
     * R.id.iv is routed to this handler but matches neither branch, so tapping it changes nothing
     * here.
     */
    @OnClick({R.id.ai_draw_tv, R.id.tv_upload,R.id.iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ai_draw_tv) {//ai描述
            switchTab(false);
        } else if (id == R.id.tv_upload) {//本地图片
            switchTab(true);
        }
    }

    /**
     * true highlights the upload tab and hides the style panel; false highlights the AI tab and
     * shows the panel.
     */
    private void switchTab(boolean isLocal) {
        if (isLocal) {
            mAiDrawTv.setBackgroundResource(R.color.transparent);
            mUploadTv.setBackgroundResource(R.drawable.rect_white_7);
            mPaintingStyleLl.setVisibility(View.GONE);
        } else {
            mAiDrawTv.setBackgroundResource(R.drawable.rect_white_7);
            mUploadTv.setBackgroundResource(R.color.transparent);
            mPaintingStyleLl.setVisibility(View.VISIBLE);
        }
        CommonSetting.instance().setIsPaintingSettingsLocal(isLocal);
        // Posted on every call, including the one from initContent, so subscribers to the
        // "refresh" tag get an event each time the screen opens, even when the mode is unchanged.
        RefreshEvent2 refreshEvent = new RefreshEvent2("PaintingSettings");
        RxBus.get().post("refresh", refreshEvent);
    }

}
