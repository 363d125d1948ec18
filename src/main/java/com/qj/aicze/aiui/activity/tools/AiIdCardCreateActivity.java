/*
 * Shows one ID-photo template and leads the user from the create button through a consent tip, a
 * login check and a membership check to Utils.choiceUpload. The template comes from the "key"
 * extra or CacheManager's current item, and its template id is collected into templateIds.
 * onActivityResult turns any of three returned image sources into a file path. It then starts
 * AIDrawResultActivity with the title, mode, path, template cover and ids. A switch state and a
 * first-open flag persist through SPUtils, and the cached item is cleared in onDestroy.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.bumptech.glide.Glide;
import com.dmcbig.mediapicker.entity.Media;
import com.kongzue.dialogx.interfaces.OnBindView;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.CacheManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.PortraitAndIDCardsItem;
import com.qj.aicze.network.bean.PortraitAndIDCardsItemChild;
import com.qj.aicze.utils.CustomDialogUtils;
import com.qj.aicze.utils.DisplayUtil;
import com.qj.aicze.utils.PictureSelectorUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.SwitchButton;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

import logging.core.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AiIdCardCreateActivity extends BaseActivity {

    @BindView(R.id.flTitle)
    View mRootLl;
    @BindView(R.id.m_portrait_ri)
    RoundImageView m_PortraitRi;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_create_tv)
    GradientView mCreateTv;
    @BindView(R.id.m_switch_iv)
    SwitchButton mSwitchButton;

    List<PortraitAndIDCardsItemChild> children;
    private PortraitAndIDCardsItem templateItem;

    /**
     * Holds exactly one id after initContent; passed unchanged to the result screen.
     */
    private ArrayList<String> templateIds = new ArrayList<>();
    ArrayList<Media> selectedMedia;
    int type;
    /**
     * SPUtils key recording that the first-open tip dialog was already shown.
     */
    public static final String FIRST_OPEN_KEY = "AI_LOGO_FIRST_OPEN";
    /**
     * SPUtils key storing the switch state across launches.
     */
    public static final String CHECKED_KEY = "ID_CARD_AI_LOGO_CHECKED";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_id_card_create;
    }

    /**
     * Requires templateItem to be non-null; called once from initContent after the null check.
     */
    private void addTemplateId() {
        templateIds.add(templateItem.getTemplate_id());
    }


    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        // The extra wins, and the cached current item is only a fallback.
        templateItem = (PortraitAndIDCardsItem) getIntent().getSerializableExtra("key");
        if (templateItem == null){
            templateItem = CacheManager.getCurrentItem();
        }
        // Defaults to 0; later only equality with AIDrawResultActivity.TYPE_GENERATE matters.
        type = getIntent().getIntExtra("key2", 0);
        // Returning after finish keeps the rest of setup from dereferencing a null template.
        if (templateItem == null) {
            showToast("数据异常，请返回重试");
            finish();
            return;
        }
        mTitleTv.setText("AI证件照");
        mCreateTv.setText("上传一张人像照，生成AI证件照");
        Glide.with(AiIdCardCreateActivity.this).load(templateItem.getCove_url()).placeholder(R.mipmap.default_portrait_image).into(m_PortraitRi);
        addTemplateId();

        // Restored before the listener is attached, so restoring the state neither rewrites prefs
        // nor pops the tip dialog.
        boolean isChecked = SPUtils.get(CHECKED_KEY, false);
        mSwitchButton.setChecked(isChecked);

        mSwitchButton.setOnCheckedChangeListener((buttonView, isChecked1) -> {
            // The flag is written before the dialog shows, so the tip appears only on the first
            // switch-on ever, however the dialog is closed.
            boolean firstOpen = SPUtils.get(FIRST_OPEN_KEY, false);
            if (isChecked1 && !firstOpen){
                // 第一次打开
                SPUtils.put(FIRST_OPEN_KEY, true);
                CustomDialogUtils.INSTANCE.show(R.layout.dialog_ai_logo_tip,true, CustomDialog.ALIGN.CENTER, (dialog, rootView) -> {
                    rootView.findViewById(R.id.ivClose).setOnClickListener(v -> {
                        dialog.dismiss();
                        GravityEngineAutoTrackHelper.trackViewOnClick(v);
                    });
                    return null;
                });
            }
            // Saved on every change, on or off.
            SPUtils.put(CHECKED_KEY, isChecked1);
            GravityEngineAutoTrackHelper.trackViewOnClick(buttonView,"");
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent skips all branches, so nothing opens.
        if (data != null) {
            String title = "AI证件照";
            // The three branches differ only in the path source: the first item of
            // "select_result", the "imagePath" extra, or a camera file resolved by
            // PictureSelectorUtils.
            if (requestCode == 900) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Only the first selected media is used; extra picks are ignored.
                if (selectedMedia.size() > 0) {
                    Intent intent = new Intent(this, AIDrawResultActivity.class);
                    // In generate mode the title is the template name; otherwise it is "AI证件照".
                    // Any type other than TYPE_GENERATE is sent as TYPE_PREVIEW.
                    intent.putExtra("title", type == AIDrawResultActivity.TYPE_GENERATE ? templateItem.getName() : title);
                    intent.putExtra("type", type == AIDrawResultActivity.TYPE_GENERATE ? AIDrawResultActivity.TYPE_GENERATE : AIDrawResultActivity.TYPE_PREVIEW);
                    intent.putExtra("path", selectedMedia.get(0).path);
                    intent.putExtra("templatePic", templateItem.getCove_url());
                    intent.putStringArrayListExtra("templateIds", templateIds);
                    startActivity(intent);
                }
            } else if (requestCode == 1000) {
                Intent intent = new Intent(this, AIDrawResultActivity.class);
                intent.putExtra("title", type == AIDrawResultActivity.TYPE_GENERATE ? templateItem.getName() : title);
                intent.putExtra("type", type == AIDrawResultActivity.TYPE_GENERATE ? AIDrawResultActivity.TYPE_GENERATE : AIDrawResultActivity.TYPE_PREVIEW);
                intent.putExtra("path", data.getStringExtra("imagePath"));
                intent.putExtra("templatePic", templateItem.getCove_url());
                intent.putStringArrayListExtra("templateIds", templateIds);
                startActivity(intent);
            }else if (requestCode == PictureSelectorUtils.REQUEST_CAMERA){
                File file = PictureSelectorUtils.INSTANCE.getCameraIntent(this, data);
                // A missing or absent camera file is logged and toasted, and no result screen
                // opens.
                if (file != null && file.exists()) {
                    Intent intent1 = new Intent(this, AIDrawResultActivity.class);
                    intent1.putExtra("title", type == AIDrawResultActivity.TYPE_GENERATE ? templateItem.getName() : title);
                    intent1.putExtra("type", type == AIDrawResultActivity.TYPE_GENERATE ? AIDrawResultActivity.TYPE_GENERATE : AIDrawResultActivity.TYPE_PREVIEW);
                    intent1.putExtra("path", file.getAbsolutePath());
                    intent1.putExtra("templatePic", templateItem.getCove_url());
                    intent1.putStringArrayListExtra("templateIds", templateIds);
                    startActivity(intent1);
                }else {
                    Logger.e("获取拍照文件失败");
                    showToast("获取拍照文件失败");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared item so a later open of this screen cannot fall back on this template.
        CacheManager.setCurrentItem(null);
    }

    @OnClick({R.id.m_create_tv, R.id.ivLogoTip})
    public void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.ivLogoTip) {
            // Builds a popup bound to pop_ai_logo_tip, given the tip view itself and 200 and 96 dp
            // converted to pixels; onBind adds nothing to the layout.
            CustomDialog.build().setAutoUnsafePlacePadding(false).setWidth(DisplayUtil.dipToPx(200))
                    .setHeight(DisplayUtil.dipToPx(96))
                    .setAlignBaseView(findViewById(R.id.ivLogoTip)).setAlignBaseViewGravity(48)
                    .setCustomView(new OnBindView<CustomDialog>(R.layout.pop_ai_logo_tip) {
                        @Override
                        public void onBind(CustomDialog dialog, View v) { }
                    }).show();
        } else if (id == R.id.m_create_tv) {
            // Only choice position 1 proceeds; logged-out users go to login, non-members get a
            // toast and the VIP center, and only logged-in members reach choiceUpload.
            Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意", new ItemsClickListener() {
                @Override
                public void onItemsClick(int pos) {
                    if (pos == 1) {
                        if (UserManager.getInstance().isLogin()) {
                            if (VipManager.getInstance().isVip()) {
                                Utils.choiceUpload(AiIdCardCreateActivity.this,true);
                            } else {
                                showToast("该功能需先购买会员");
                                Utils.goVipCenter(AiIdCardCreateActivity.this, 0);
                            }
                        } else {
                            Utils.goLogin(AiIdCardCreateActivity.this);
                        }
                    }
                }
            });
        }
    }

}
