/*
 * Shows a portrait template and starts image upload for one of two modes: generating a styled
 * portrait or producing an ID photo. initContent runs first and sets the shared state that every
 * later step reads: portraitItem (from the "key" extra, else from CacheManager), type (from
 * "key2") and templateIds. A tap on the create button shows a consent dialog and then checks
 * login, VIP status and the usage limit before calling Utils.choiceUpload. onActivityResult
 * accepts an image by one of three request codes and forwards its path, along with the title,
 * mode, template cover and template ids, to AIDrawResultActivity. onDestroy clears the cached
 * item.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.entity.Media;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.SwapModelAdapter;
import com.qj.aicze.aiui.adapter.rv.PortraitAdapter;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.CacheManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.PortraitAndIDCardsItem;
import com.qj.aicze.network.bean.PortraitAndIDCardsItemChild;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.PictureSelectorUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import logging.core.util.Logger;

public class AiPortraitCreateActivity extends BaseActivity {
    @BindView(R.id.flTitle)
    View mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_portrait_ri)
    RoundImageView m_PortraitRi;
    @BindView(R.id.m_portrait_rv)
    RecyclerView mPortraitRv;
    @BindView(R.id.m_create_tv)
    GradientView mCreateTv;
    @BindView(R.id.rvSwapModelType)
    RecyclerView rvSwapModelType;
    @BindView(R.id.groupModel)
    Group groupModel;
    /**
     * Never null once initContent returns normally, because a missing item finishes the activity
     * first; onActivityResult dereferences it without a check.
     */
    private PortraitAndIDCardsItem portraitItem;
    int type;
    ArrayList<Media> selectedMedia;
    List<PortraitAndIDCardsItemChild> childItems;
    PortraitAdapter portraitAdapter;
    SwapModelAdapter swapModelAdapter;
    
    /**
     * Holds the template ids sent to AIDrawResultActivity. In generate mode it gets one id per
     * child item, and the parent item's own id is not added. In preview mode it holds only the
     * parent item's id.
     */
    private ArrayList<String> templateIds = new ArrayList<>();
    
    private void addTemplateId() {
        if (portraitItem != null) {
            templateIds.add(portraitItem.getTemplate_id());
        }
    }
    
    /**
     * Called only in generate mode. It fills the model-style list and the horizontal portrait
     * list, and it adds the child template ids.
     */
    private void setupLists() {
        swapModelAdapter = new SwapModelAdapter();
        final List<TextBean> modelTypes = DataManager.getInstance().getModelStyles();
        // Stores the first style as the default, so a model type is set even if the user never
        // taps a row.
        CommonSetting.instance().setSwapModelType(modelTypes.get(0).id);
        rvSwapModelType.setAdapter(swapModelAdapter);
        swapModelAdapter.setList(modelTypes);
        swapModelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Moves the highlight and stores the chosen style's id. notifyDataSetChanged
                // redraws every row, so the previously selected row loses its highlight too.
                swapModelAdapter.setSelectedPosition(position);
                CommonSetting.instance().setSwapModelType(modelTypes.get(position).id);
                swapModelAdapter.notifyDataSetChanged();
            }
        });
        
        portraitAdapter = new PortraitAdapter();
        // A null child list becomes an empty list, so the adapter always gets a list and simply
        // shows no rows.
        portraitAdapter.setList(childItems == null ? new ArrayList<PortraitAndIDCardsItemChild>() : childItems);
        portraitAdapter.setOnItemClickListener((adapter, view, position) -> {
            onPortraitClick(adapter, view, position);
        });
        mPortraitRv.setAdapter(portraitAdapter);
        mPortraitRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        
        // For example, three children with ids a, b and c leave templateIds as [a, b, c], in
        // adapter order.
        if (childItems != null) {
            for (int i = 0; i < childItems.size(); i++) {
                templateIds.add(childItems.get(i).getTemplate_id());
            }
        }
    }
    
    /**
     * Updates the adapter's selection before the range check. A position outside childItems still
     * moves the highlight but leaves the large preview image unchanged.
     */
    private void onPortraitClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        portraitAdapter.setSelectedPosition(position);
        if (childItems != null && position >= 0 && position < childItems.size()) {
            Glide.with(AiPortraitCreateActivity.this).load(childItems.get(position).getCove_url())
                    .placeholder(R.mipmap.default_portrait_image).into(m_PortraitRi);
        }
    }
    
    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        
        // 1. 优先从 Intent 获取 portraitItem
        portraitItem = (PortraitAndIDCardsItem) getIntent().getSerializableExtra("key");
        if (portraitItem == null) {
            // 2. 如果 Intent 是空的，尝试从缓存恢复
            portraitItem = CacheManager.getPortraitItem();
        }
        
        // The default is 0. If the value matches neither TYPE_GENERATE nor TYPE_PREVIEW, neither
        // branch below runs: the views keep their layout defaults, templateIds stays empty and
        // onActivityResult later forwards the mode as TYPE_PREVIEW.
        type = getIntent().getIntExtra("key2", 0);
        
        // 3. 如果 portraitItem 还是 null，说明 Intent 和缓存中都没有数据，提示后关闭页面
        if (portraitItem == null) {
            showToast("数据异常，请返回重试");
            finish();
            return; // 拦截函数，防止执行下方代码
        }
        
        // In generate mode the preview shows the first child's cover. The parent's cover is used
        // only when the child list is null or empty.
        if (type == AIDrawResultActivity.TYPE_GENERATE) {
            groupModel.setVisibility(View.VISIBLE);
            mTitleTv.setText(portraitItem.getName());
            mCreateTv.setText("上传一张人像照，生成写真");
            childItems = portraitItem.getList();
            if (childItems != null && !childItems.isEmpty()) {
                Glide.with(AiPortraitCreateActivity.this).load(childItems.get(0).getCove_url())
                        .placeholder(R.mipmap.default_portrait_image).into(m_PortraitRi);
            } else {
                Glide.with(AiPortraitCreateActivity.this).load(portraitItem.getCove_url())
                        .placeholder(R.mipmap.default_portrait_image).into(m_PortraitRi);
            }
            setupLists();
        } else if (type == AIDrawResultActivity.TYPE_PREVIEW) {
            // Preview mode hides the model-style group, so setupLists is never called and both
            // RecyclerViews stay without adapters.
            groupModel.setVisibility(View.GONE);
            mTitleTv.setText("AI证件照");
            mCreateTv.setText("上传一张人像照，生成AI证件照");
            Glide.with(AiPortraitCreateActivity.this).load(portraitItem.getCove_url())
                    .placeholder(R.mipmap.default_portrait_image).into(m_PortraitRi);
            addTemplateId();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, as on a cancelled pick, is ignored for every request code.
        if (data != null) {
            if (requestCode == 900) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                // Only the first selected media item is forwarded, even when several come back.
                if (selectedMedia.size() > 0) {
                    Intent intent = new Intent(AiPortraitCreateActivity.this, AIDrawResultActivity.class);
                    // Title falls back to the fixed ID-photo label unless the mode is generate, in
                    // which case the template name is used.
                    String title = "AI证件照";
                    if (type == AIDrawResultActivity.TYPE_GENERATE) {
                        title = portraitItem.getName();
                    }
                    intent.putExtra("title", title);
                    // Any mode other than generate is sent as TYPE_PREVIEW, so the result screen
                    // only ever sees one of these two values.
                    intent.putExtra("type", type == AIDrawResultActivity.TYPE_GENERATE ?
                            AIDrawResultActivity.TYPE_GENERATE : AIDrawResultActivity.TYPE_PREVIEW);
                    intent.putExtra("path", selectedMedia.get(0).path);
                    intent.putExtra("templatePic", portraitItem.getCove_url());
                    intent.putStringArrayListExtra("templateIds", templateIds);
                    startActivity(intent);
                }
            } else if (requestCode == 1000) {
                // Code 1000 forwards the "imagePath" extra without checking it, unlike the other
                // two branches, which check the list size or the file.
                Intent intent = new Intent(AiPortraitCreateActivity.this, AIDrawResultActivity.class);
                String title = "AI证件照";
                if (type == AIDrawResultActivity.TYPE_GENERATE) {
                    title = portraitItem.getName();
                }
                intent.putExtra("title", title);
                intent.putExtra("type", type == AIDrawResultActivity.TYPE_GENERATE ?
                        AIDrawResultActivity.TYPE_GENERATE : AIDrawResultActivity.TYPE_PREVIEW);
                intent.putExtra("path", data.getStringExtra("imagePath"));
                intent.putExtra("templatePic", portraitItem.getCove_url());
                intent.putStringArrayListExtra("templateIds", templateIds);
                startActivity(intent);
            } else if (requestCode == PictureSelectorUtils.REQUEST_CAMERA) {
                // The camera branch needs a file that exists on disk. Otherwise it logs the
                // failure and shows a toast, and nothing is launched.
                File file = PictureSelectorUtils.INSTANCE.getCameraIntent(AiPortraitCreateActivity.this, data);
                if (file != null && file.exists()) {
                    Intent intent = new Intent(AiPortraitCreateActivity.this, AIDrawResultActivity.class);
                    String title = "AI证件照";
                    if (type == AIDrawResultActivity.TYPE_GENERATE) {
                        title = portraitItem.getName();
                    }
                    intent.putExtra("title", title);
                    intent.putExtra("type", type == AIDrawResultActivity.TYPE_GENERATE ? AIDrawResultActivity.TYPE_GENERATE : AIDrawResultActivity.TYPE_PREVIEW);
                    intent.putExtra("path", file.getAbsolutePath());
                    intent.putExtra("templatePic", portraitItem.getCove_url());
                    intent.putStringArrayListExtra("templateIds", templateIds);
                    startActivity(intent);
                } else {
                    Logger.error("获取拍照文件失败");
                    showToast("获取拍照文件失败");
                }
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_portrait_create;
    }
    
    @OnClick(R.id.m_create_tv)
    public void onViewClicked(View view) {
        // The consent dialog lists "拒绝" first and "同意" second, so index 1 means the user agreed.
        // Any other index does nothing.
        if (view.getId() == R.id.m_create_tv) {
            Utils.showTip(this, "请上传脸部清晰照片，并确保照片已获得本人授权同意！", "拒绝", "同意", new ItemsClickListener() {
                @Override
                public void onItemsClick(int index) {
                    if (index == 1) {
                        // The checks run in a fixed order: a logged-out user is sent to login
                        // before VIP status is checked, and a non-VIP user is sent to the VIP
                        // center before the usage limit is checked.
                        if (UserManager.getInstance().isLogin()) {
                            if (VipManager.getInstance().isVip()) {
                                // When the limit applies, this returns without any message of its
                                // own, and the upload picker is not opened.
                                if (UsageLimitManager.getInstance().isLimited(AiPortraitCreateActivity.this)) {
                                    return;
                                }
                                Utils.choiceUpload(AiPortraitCreateActivity.this, true);
                            } else {
                                showToast("该功能需先购买会员");
                                Utils.goVipCenter(AiPortraitCreateActivity.this, 0);
                            }
                        } else {
                            Utils.goLogin(AiPortraitCreateActivity.this);
                        }
                    }
                }
            });
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the cache means a later launch without the "key" extra finds no item, shows the
        // error toast and finishes.
        CacheManager.setPortraitItem(null);
    }
}
