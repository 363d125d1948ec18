/*
 * Builds a home screen with a looping image banner and six two-column grids of tool tiles, each
 * grid filled from a fixed list of TextBean entries built in code. Taps on tiles, on some banner
 * pages and on some shortcut views pass a sort id to openCreater. openCreater looks that id up in
 * SortDataManager and opens CreaterActivity with the sort's title, prompt id, creators and
 * examples. Other shortcut views open their own screens, some gated by the minor-protection
 * preference, login, VIP status or camera and microphone permissions. The fragment registers with
 * RxBus when its view is created and unregisters when the fragment is destroyed.
 */
package com.qj.aicze.xzui.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.AppConstants;
import com.qj.aicze.R;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.SortDataManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.HomeActivity;
import com.qj.aicze.xzui.activity.creater.ChatActivity;
import com.qj.aicze.xzui.activity.creater.CreaterActivity;
import com.qj.aicze.xzui.activity.dub.DubMainActivity;
import com.qj.aicze.xzui.activity.home.ExtractCopyActivity;
import com.qj.aicze.xzui.activity.home.OriginalActivity;
import com.qj.aicze.xzui.activity.home.RemoveWatermarkActivity;
import com.qj.aicze.xzui.activity.home.TeleprompterActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.aicze.ui.adapter.rv.HomeListAdapter;
import com.qj.aicze.ui.adapter.rv.HomeListAdapter2;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.dialog.ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.ry_work_1)
    RecyclerView ryWork1;
    @BindView(R.id.ry_work_2)
    RecyclerView ryWork2;
    @BindView(R.id.ry_media_1)
    RecyclerView ryMedia1;
    @BindView(R.id.ry_media_2)
    RecyclerView ryMedia2;
    @BindView(R.id.ry_marketing_1)
    RecyclerView ryMarketing1;
    @BindView(R.id.ry_marketing_2)
    RecyclerView ryMarketing2;
    /**
     * Each adapter is created in setupRecyclerViews and read back by its click handler to map a
     * tapped position to its TextBean. The "1" grids use HomeListAdapter and the "2" grids use
     * HomeListAdapter2.
     */
    private HomeListAdapter work1Adapter;
    private HomeListAdapter2 work2Adapter;
    private HomeListAdapter media1Adapter;
    private HomeListAdapter2 media2Adapter;
    private HomeListAdapter marketing1Adapter;
    private HomeListAdapter2 marketing2Adapter;


    /**
     * Turns the tapped tile's numeric id into a string, so 11004 becomes "11004", because
     * openCreater looks sorts up by string id. The position indexes the list that
     * setupRecyclerViews gave work1Adapter.
     */
    private void onWork1Click(BaseQuickAdapter adapter, View view, int position) {
        TextBean bean = work1Adapter.getItem(position);
        String sortId = bean.id + "";
        openCreater(sortId);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        // ButterKnife fills the @BindView fields from the inflated view. setupRecyclerViews below
        // reads those fields, so it must run after this call.
        ButterKnife.bind(this, view);
        // Paired with the unregister call in onDestroy, which undoes this registration on the same
        // RxBus instance.
        RxBus.get().register(this);

        setupRecyclerViews();

        return view;
    }

    /**
     * Sets up the banner first, then gives each of the six grids the same wiring: a new adapter, a
     * click listener, a fixed four-item list and a two-column GridLayoutManager. It runs from
     * onCreateView, so requireContext has an attached context here.
     */
    private void setupRecyclerViews() {
        setupBanner();

        // Work 1
        work1Adapter = new HomeListAdapter();
        // The lambda reaches the item through the field work1Adapter, which is assigned on the
        // line above, before any tap can arrive.
        work1Adapter.setOnItemClickListener((adapter, view, position) -> onWork1Click(adapter, view, position));

        work1Adapter.setList(buildWork1Items());

        ryWork1.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ryWork1.setAdapter(work1Adapter);

        //work2
        work2Adapter = new HomeListAdapter2();
        work2Adapter.setOnItemClickListener((adapter, view, position) -> onWork2Click(adapter, view, position));

        work2Adapter.setList(buildWork2Items());

        ryWork2.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ryWork2.setAdapter(work2Adapter);


        // Media 1
        media1Adapter = new HomeListAdapter();
        media1Adapter.setOnItemClickListener((adapter, view, position) -> onMedia1Click(adapter, view, position));

        List<TextBean> media1Datas = buildMedia1Items();
        media1Adapter.setList(media1Datas);

        ryMedia1.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ryMedia1.setAdapter(media1Adapter);

        // Media 2
        media2Adapter = new HomeListAdapter2();
        media2Adapter.setOnItemClickListener((adapter, view, position) -> onMedia2Click(adapter, view, position));
        media2Adapter.setList(buildMedia2Items());

        ryMedia2.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ryMedia2.setAdapter(media2Adapter);


        // Marketing 1
        marketing1Adapter = new HomeListAdapter();
        marketing1Adapter.setOnItemClickListener((adapter, view, position) -> onMarketing1Click(adapter, view, position));

        marketing1Adapter.setList(buildMarketing1Items());

        ryMarketing1.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ryMarketing1.setAdapter(marketing1Adapter);

        //marketing2
        marketing2Adapter = new HomeListAdapter2();
        marketing2Adapter.setOnItemClickListener((adapter, view, position) -> onMarketing2Click(adapter, view, position));
        marketing2Adapter.setList(buildMarketing2Items());
        ryMarketing2.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        ryMarketing2.setAdapter(marketing2Adapter);


    }

    /**
     * The remaining grid handlers work like onWork1Click: each reads the tapped item from its own
     * adapter field and opens the creator for that item's id.
     */
    private void onWork2Click(BaseQuickAdapter adapter, View view, int position) {

        String sortId = "" + work2Adapter.getItem(position).id;
        openCreater(sortId);
    }

    private void onMedia2Click(BaseQuickAdapter adapter, View view, int position) {

        String sortId = "" + media2Adapter.getItem(position).id;
        openCreater(sortId);
    }

    private void onMarketing1Click(BaseQuickAdapter adapter, View view, int position) {
        String sortId = "" + marketing1Adapter.getItem(position).id;
        openCreater(sortId);
    }

    private void onMarketing2Click(BaseQuickAdapter adapter, View view, int position) {
        String sortId = "" + marketing2Adapter.getItem(position).id;
        openCreater(sortId);
    }

    private void onMedia1Click(BaseQuickAdapter adapter, View view, int position) {
        String sortId = "" + media1Adapter.getItem(position).id;
        openCreater(sortId);
    }

    /**
     * Positions follow the order of the images added in setupBanner. Position 0 opens the creator
     * for sort "11069", position 1 opens ChargeActivity and position 2 opens OriginalActivity.
     * Position 3 either shows the minor-protection dialog or opens HomeActivity with "index" set
     * to 2. With four images, positions run from 0 to 3, and any other value does nothing.
     */
    private void onBannerClick(int position) {
        Intent intent = new Intent();
        if (position == 0) {
            openCreater("11069");
        } else if (position == 1) {
            //会员专区
            intent.setClass(getActivity(), ChargeActivity.class);
            startActivity(intent);
        } else if (position == 2) {
            //原文改写
            intent.setClass(getActivity(), OriginalActivity.class);
            startActivity(intent);
        } else if (position == 3) {

            // The mode counts as on whenever the stored "protectionMinors" string is non-empty,
            // and the default "" counts as off. Both callbacks are empty, so the dialog only
            // informs the user and opens nothing.
            if (!StringUtil.isEmpty(SPUtils.get("protectionMinors", ""))) {
                CommonDialogs.showConfirmDialog(requireActivity(), new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
            } else {
                intent.setClass(getActivity(), HomeActivity.class);
                intent.putExtra("index", 2);
                startActivity(intent);
            }
        }
    }

    /**
     * The order of localImages fixes the banner positions that onBannerClick switches on. The
     * "oppo" channel swaps only the first image, and tapping position 0 still opens sort "11069".
     */
    private void setupBanner() {
        List<Integer> localImages = new ArrayList<>();

        if (AppConstants.APP_CHANNEL.equals("oppo")) {
            localImages.add(R.mipmap.home_banner_1_oppo);
        } else {
            localImages.add(R.mipmap.home_banner_1);
        }
        localImages.add(R.mipmap.home_banner_2);
        localImages.add(R.mipmap.home_banner_3);
        localImages.add(R.mipmap.home_banner_4);

        // The first indicator image is used for unselected pages and the second for the current
        // page.
        banner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The creator builds a BannerViewHolder for each page from the banner_items layout. The
        // chained calls route taps to onBannerClick, let the last page wrap to the first, and turn
        // pages automatically every 3000 ms.
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Holder createHolder(View itemView) {
                return new BannerViewHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.banner_items;
            }
        }, localImages)
                .setOnItemClickListener(position -> onBannerClick(position))
                .setCanLoop(true)
                .startTurning(3000L);
        // Shows the first page when the banner starts.
        banner.setCurrentItem(0, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than onDestroyView keeps the RxBus registration for
        // the fragment's whole life, not only its view's.
        RxBus.get().unregister(this);
    }

    /**
     * Each builder returns a new list of four TextBean entries made from an id, a title, a
     * subtitle and an icon. The id is what the grid's click handler passes to openCreater.
     */
    private List<TextBean> buildMedia2Items() {
        List<TextBean> Media2Items = new ArrayList<>();
        Media2Items.add(new TextBean(11008, "小说创作", "AI帮你写小说", R.mipmap.icon_home_xssc));
        Media2Items.add(new TextBean(11056, "教案设计", "助力教案设计", R.mipmap.icon_home_gzhwz));
        Media2Items.add(new TextBean(11022, "影视解说", "帮你一键解说电影", R.mipmap.icon_home_ysjs));
        Media2Items.add(new TextBean(11006, "爆款标题", "生成爆款吸晴标题", R.mipmap.icon_home_dybtyh));
        return Media2Items;
    }

    private List<TextBean> buildWork2Items() {
        List<TextBean> work2Items = new ArrayList<>();
        work2Items.add(new TextBean(11015, "公文助手", "你的工作好帮手", R.mipmap.icon_home_gwzs));
        work2Items.add(new TextBean(11016, "工作方案", "快速生成工作方案", R.mipmap.icon_home_gzfa));
        work2Items.add(new TextBean(11017, "简历撰写", "帮你快速生成简历", R.mipmap.icon_home_jlzx));
        work2Items.add(new TextBean(11019, "回复老板", "帮你轻松搞定老板", R.mipmap.icon_home_hflb));
        return work2Items;
    }

    private List<TextBean> buildMarketing2Items() {
        List<TextBean> marketing2Items = new ArrayList<>();
        marketing2Items.add(new TextBean(11028, "发言稿", "写出精彩的发言稿", R.mipmap.icon_home_fyg));
        marketing2Items.add(new TextBean(11029, "新闻稿", "生成吸睛的新闻稿", R.mipmap.icon_home_xwg));
        marketing2Items.add(new TextBean(11030, "活动策划", "快速生成活动策划", R.mipmap.icon_home_hdch));
        marketing2Items.add(new TextBean(11032, "文章续写", "AI帮您续写文章", R.mipmap.icon_home_nrgk));
        return marketing2Items;
    }

    private List<TextBean> buildWork1Items() {
        List<TextBean> workItems = new ArrayList<>();
        workItems.add(new TextBean(11004, "PPT大纲生成", "帮你生成PPT大纲", R.mipmap.icon_home_ppt));
        workItems.add(new TextBean(11013, "项目总结", "便捷整理，职场必备", R.mipmap.icon_home_gzzj));
        workItems.add(new TextBean(11031, "内容概括", "AI帮你总结概括内容", R.mipmap.icon_home_nrgk));
        workItems.add(new TextBean(11011, "工作日报", "一键生成工作日报", R.mipmap.icon_home_gzrb));
        return workItems;
    }

    private List<TextBean> buildMarketing1Items() {
        List<TextBean> marketingItems = new ArrayList<>();
        marketingItems.add(new TextBean(11024, "广告文案", "懂营销的文案小助手", R.mipmap.icon_home_ggwa));
        marketingItems.add(new TextBean(11025, "推广文案", "创意无限，引流利器", R.mipmap.icon_home_tgwa));
        marketingItems.add(new TextBean(11027, "社群营销文案", "文案速成，引爆社群", R.mipmap.icon_home_sqyxwa));
        marketingItems.add(new TextBean(11026, "销售文案优化", "精准提效，文案升级", R.mipmap.icon_home_xswayh));
        return marketingItems;
    }

    /**
     * Id 11024 also appears in buildMarketing1Items, so both of those tiles open the same sort.
     */
    private List<TextBean> buildMedia1Items() {
        List<TextBean> mediaItems = new ArrayList<>();
        mediaItems.add(new TextBean(11024, "广告文案", "帮你撰写广告文案", R.mipmap.icon_home_xhsbjcz));
        mediaItems.add(new TextBean(11014, "视频脚本", "快速生成短视频脚本", R.mipmap.icon_home_dspjb));
        mediaItems.add(new TextBean(11023, "标题优化", "优化高质量标题", R.mipmap.icon_home_xhsbkbt));
        mediaItems.add(new TextBean(11034, "探店好评", "探店好评小技巧", R.mipmap.icon_home_zhwd));
        return mediaItems;
    }

    /**
     * ButterKnife routes clicks on these eight view ids here. Each case starts an activity, calls
     * openCreater, or returns early when a check fails.
     */
    @OnClick({R.id.tv_remove_mark, R.id.tv_dub, R.id.tv_ai_chat, R.id.tv_expand, R.id.iv_create, R.id.tv_extract, R.id.iv_rewrite, R.id.iv_tcq})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_remove_mark:
                //去旧水印
                intent.setClass(getActivity(), RemoveWatermarkActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_dub:
                //人物配音
                intent.setClass(getActivity(), DubMainActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ai_chat:
                // This is the same minor-protection check as banner position 3. It returns before
                // ChatActivity is started, so the chat screen never opens while the mode is on.
                if (!StringUtil.isEmpty(SPUtils.get("protectionMinors", ""))) {
                    CommonDialogs.showConfirmDialog(requireActivity(), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, "青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                    return;
                }
                intent.setClass(getActivity(), ChatActivity.class);
                String chatTitle = "智能对话";
                // Gson parses the default tools JSON into a ToolsBean, which goes into the intent
                // under "TEXT" next to the title under "TITLE". The Parcelable cast throws
                // ClassCastException at runtime unless ToolsBean implements Parcelable.
                String chatTextJson = ChatAllFragment.DEFAULT_TOOLS_JSON;

                intent.putExtra("TITLE", chatTitle);
                ToolsBean textBean = GsonUtils.jsonToBean(chatTextJson, ToolsBean.class);
                intent.putExtra("TEXT", (Parcelable) textBean);
                startActivity(intent);
                break;
            case R.id.tv_expand:
                //内容扩写
                openCreater("11070");
                break;
            case R.id.iv_create:
                //内容创作
                openCreater("11069");
                break;
            case R.id.tv_extract:
                //视频提取文案
                intent.setClass(getActivity(), ExtractCopyActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_rewrite:
                //智能改写
                intent.setClass(getActivity(), OriginalActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_tcq:
                //提词器
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                if (!ChargeManager.getInstance().isVip()) {
                    showTextToast("该功能仅对会员开放");
                    return;
                }

                // If either camera or microphone permission is missing, both permissions are
                // requested together with their rationale strings.
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.CAMERA) || !PermissionUtils.checkPermission(getActivity(), Manifest.permission.RECORD_AUDIO)) {
                    // Each rationale string sits at the same index as its permission in permList.
                    // Keep the two lists in step when editing.
                    ArrayList<String> descList = new ArrayList<>();
                    descList.add("相机权限用于打开相机拍摄照片");
                    descList.add("录音权限用于智能跟随模式记录声音，以便进行语音识别，获取说话内容，进行智能匹配。");
                    ArrayList<String> permList = new ArrayList<>();
                    permList.add(Manifest.permission.CAMERA);
                    permList.add(Manifest.permission.RECORD_AUDIO);
                    Utils.goPermission(getActivity(), descList, permList);
                    return;
                }

                intent.setClass(getActivity(), TeleprompterActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Unknown ids make findCzeSort return null, and the tap is then ignored without any message.
     * The creaters cast to Serializable throws at runtime if that list type is not Serializable.
     */
    private void openCreater(String sortId) {
        Intent intent = new Intent();
        SortInfo sortInfo = SortDataManager.getInstance().findCzeSort(sortId);

        if (sortInfo == null) {
            return;
        }

        intent.setClass(getActivity(), CreaterActivity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        // "examples" is added only when present, so CreaterActivity gets no such extra rather than
        // a null one.
        if (sortInfo.example != null) {
            intent.putExtra("examples", (Serializable) sortInfo.example);
        }
        startActivity(intent);
    }

    /**
     * Shows one banner page. updateUI receives one Integer from the banner's image list and uses
     * it as a drawable resource id, so initView must have set imageView before updateUI runs.
     */
    public static class BannerViewHolder extends Holder<Integer> {
        private ImageView imageView;

        public BannerViewHolder(View itemView) {

            super(itemView);
        }

        @Override
        public void updateUI(Integer data) {
            imageView.setImageResource(data);
        }

        @Override
        protected void initView(View itemView) {
            imageView = itemView.findViewById(R.id.m_banner_iv);

        }
    }
}
