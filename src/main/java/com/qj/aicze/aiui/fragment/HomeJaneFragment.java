/*
 * Builds the home screen: a rotating banner, a four-column menu grid, a snapping horizontal strip
 * of hot tools and a row of example tabs, and sends each tap to a feature screen chosen by the
 * item's numeric id. onCreateView inflates the layout, binds the view fields through ButterKnife,
 * registers with RxBus and then runs initViews, so every view field must be bound before any init
 * method runs. The example tabs arrive later from a network request, and the menu grid is reloaded
 * from DataManager on every onResume. Taps on fixed views reach onViewClicked through the
 * generated binding class.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.cyranor.camera.utils.DebugLog;
import com.google.gson.reflect.TypeToken;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiDraw.ui.activity.DrawResultLauncher;
import com.qj.aicze.aiui.activity.AIDrawResultActivity;
import com.qj.aicze.aiui.activity.HotTextLauncher;
import com.qj.aicze.aiui.activity.MainActivity;
import com.qj.aicze.aiui.activity.main.GoodMixedCustomizeNavigationKt;
import com.qj.aicze.aiui.activity.main.Create2Activity;
import com.qj.aicze.aiui.activity.main.GalleryFilmActivity2;
import com.qj.aicze.aiui.activity.main.ScriptPiecesActivity;
import com.qj.aicze.aiui.activity.main.TutorialOnTweetsActivity;
import com.qj.aicze.aiui.activity.tools.AICopyWritingActivity;
import com.qj.aicze.aiui.activity.tools.ArticleExtractionActivity;
import com.qj.aicze.aiui.activity.tools.CartoonTweetActivity;
import com.qj.aicze.aiui.activity.tools.ChatTweetVBActivity;
import com.qj.aicze.aiui.activity.tools.LuxuryCarListActivity;
import com.qj.aicze.aiui.activity.tools.MakeMoneyActivity;
import com.qj.aicze.aiui.activity.tools.MarketTweetActivity;
import com.qj.aicze.aiui.activity.tools.MontageTweetActivity2;
import com.qj.aicze.aiui.activity.tools.StoryboardMemesActivity;
import com.qj.aicze.aiui.activity.tools.RemoveWatermarkActivity;
import com.qj.aicze.aiui.activity.tools.ScrollingTweetsActivity;
import com.qj.aicze.aiui.activity.tools.VideoAddSubTitlesActivity;
import com.qj.aicze.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.qj.aicze.aiui.activity.tools.VideoSecondCreationActivity;
import com.qj.aicze.aiui.activity.tools.VideoStitchingActivity;
import com.qj.aicze.aiui.activity.year.YearEndTopicActivity;
import com.qj.aicze.aiui.adapter.BannerHolder;
import com.qj.aicze.aiui.adapter.ExampleTitleAdapter;
import com.qj.aicze.aiui.adapter.PagerAdapter;
import com.qj.aicze.aiui.adapter.rv.HotMenuAdapter;
import com.qj.aicze.aiui.adapter.rv.MenuAdapter2;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.aiui.extract.ExtractCopyActivity;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.creativeVideo.ui.activity.DancingPhotosNavigatorKt;
import com.qj.aicze.creativeVideo.ui.activity.ImgToVideoLauncher;
import com.qj.aicze.emotionalTweet.ui.activity.EmotionalTweetActivity;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.ExampleBean;
import com.qj.aicze.network.bean.HomeExampleBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.teleprompter.ui.TeleprompterLauncher;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.MyCommonNavigator;

import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator2;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HomeJaneFragment extends BaseFragment {
    /**
     * Created in initExampleTabs but set on the ViewPager only after the tab request succeeds;
     * until then the pager has no adapter.
     */
    private PagerAdapter pagerAdapter = null;
    private MyCommonNavigator commonNavigator = null;
    private ExampleTitleAdapter exampleTitleAdapter = null;
    /**
     * Filled by HomeJaneFragment_ViewBinding from the inflated layout and set back to null by its
     * unbind.
     */
    @BindView(R.id.title_view)
    View mTitleView;
    @BindView(R.id.menu_rv)
    RecyclerView mMenuRv;
    @BindView(R.id.hot_menu_rv)
    RecyclerView mHotMenuRv;
    @BindView(R.id.banner_view)
    ConvenientBanner mBannerView;
    @BindView(R.id.example_mi)
    MagicIndicator mExampleMi;
    @BindView(R.id.example_vp)
    ViewPager mExampleVp;
    @BindView(R.id.home_tool_bar)
    Toolbar mHomeToolBar;
    @BindView(R.id.circle_indicator)
    CircleIndicator2 mCircleIndicator;

    /**
     * Builds the banner list in display order and leaves out the year-end and tutorial entries
     * when ConfigManager turns them off, so a given position can hold different entries. For that
     * reason the click handler switches on each TextBean's id, not on its position. Example: with
     * both flags off the list holds ids 4, 5 and 6, and position 1 opens id 5.
     */
    private void initBanner() {
        List<TextBean> bannerList = new ArrayList();
        bannerList.add(new TextBean(4, R.mipmap.ic_home_banner4));
        if (ConfigManager.getInstance().showYearEndBanner()) {
            bannerList.add(new TextBean(3, R.mipmap.ic_home_banner3));
        }
        if (ConfigManager.getInstance().showTutorialBanner()) {
            bannerList.add(new TextBean(2, R.mipmap.ic_home_banner2));
        }
        bannerList.add(new TextBean(5, R.mipmap.icon_home_creative_video_banner));
        bannerList.add(new TextBean(6, R.mipmap.icon_main_hot_text_banner));
        // Each page is built as a BannerHolder over the item_banner layout, and bannerList is the
        // data those pages show.
        mBannerView
                .setPages(new CBViewHolderCreator() {
                    @Override
                    public Holder createHolder(View itemView) {
                        return (new BannerHolder(itemView));
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner;
                    }
                }, bannerList)
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL) //小圆点方向
                .setPointViewVisible(true)
                .setCanLoop(true)
                .startTurning(3 * 1000);
        // The handler reads the same bannerList given to the banner, so the reported position
        // indexes the entry on screen; an id with no case falls through and does nothing.
        mBannerView.setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                switch (bannerList.get(position).id) {
                    case 1:
                        startActivity(new Intent(requireActivity(), MakeMoneyActivity.class));
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), TutorialOnTweetsActivity.class));
                        break;
                    case 3:
                        startActivity(new Intent(requireActivity(), YearEndTopicActivity.class));
                        break;
                    case 4:
                        startActivity(new Intent(requireActivity(), CartoonTweetActivity.class));
                        break;
                    case 5:
                        // Reopens MainActivity with the int extra "index" set to 2; what that
                        // selects is decided in MainActivity.
                        Intent intent = new Intent(requireContext(), MainActivity.class);
                        intent.putExtra("index", 2);
                        startActivity(intent);
                        break;
                    case 6:
                        HotTextLauncher.start(requireActivity());
                        break;
                }
            }
        });
    }


    /**
     * Creates the tab adapter, the pager adapter and the navigator at once, but connects them to
     * the ViewPager and the MagicIndicator only inside the success callback, after the server
     * returns the tab list. The request "1209" sends the map {"curr_version":"3"} as JSON. On
     * failure the error text is shown as a toast and the tab area stays empty.
     */
    private void initExampleTabs() {
        exampleTitleAdapter = new ExampleTitleAdapter();
        // Uses the child fragment manager so the example pages belong to this fragment rather than
        // to the activity.
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), 1);
        commonNavigator = new MyCommonNavigator(requireContext());
        Map map = new HashMap();
                map.put("curr_version","3");
        ApiClient2.request(BaseApplication.getInstance(), "1209", GsonUtils.beanToJson(map), new ApiCallback() {
            @Override
            public void onFailed(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(String jsonData) {
                // The TypeToken keeps the generic type BaseNetBean<List<HomeExampleBean>> intact,
                // so Gson builds HomeExampleBean objects instead of plain maps.
                BaseNetBean<List<HomeExampleBean>> bean = GsonUtils.buildGson().fromJson(jsonData, new TypeToken<BaseNetBean<List<HomeExampleBean>>>() {
                }.getType());
                List<String> exampleTabTitles = new ArrayList();
                ArrayList<Fragment> fragments = new ArrayList<>();
                // Titles and fragments are appended in the same loop, so tab i always pairs with
                // page i. Example: data [A with id 7, B with id 9] gives titles [A, B] and pages
                // built for ids 7 and 9.
                for (HomeExampleBean homeExampleBean : bean.getData()) {
                    exampleTabTitles.add(homeExampleBean.getName());
                    fragments.add(ExampleFragments.newInstance(homeExampleBean.getId()));
                }
                pagerAdapter.setFragments(fragments);
                mExampleVp.setAdapter(pagerAdapter);
                // The offscreen limit equals the page count, so every example page is kept alive
                // once created instead of being rebuilt after it scrolls out of range.
                mExampleVp.setOffscreenPageLimit(fragments.size());
                mExampleVp.setCurrentItem(0);
                // The title adapter gets the ViewPager so a tab tap can switch pages, and
                // ViewPagerHelper.bind below sends page scrolls back to the indicator.
                exampleTitleAdapter.setViewPager(mExampleVp);
                exampleTitleAdapter.setTitles(exampleTabTitles);
                commonNavigator.setAdapter(exampleTitleAdapter);
                mExampleMi.setNavigator(commonNavigator);
                mExampleMi.onPageSelected(0);
                commonNavigator.setSkimOver(true);
                ViewPagerHelper.bind(mExampleMi, mExampleVp);
            }
        });
    }

    /**
     * All four init calls use bound view fields, so this may run only after ButterKnife.bind, as
     * it does in onCreateView.
     */
    private void initViews() {
        setupToolbar(mHomeToolBar);
        initMenu();
        initHotMenu();
        initExampleTabs();
        initBanner();
    }
    /**
     * Left empty by initMenu and filled by onResume, so the grid shows items only once the
     * fragment has resumed.
     */
    private MenuAdapter2 menuAdapter;
    /**
     * Shows the tapped item's title as a toast, then routes by the item's TextBean id; an id
     * outside 1 to 5 shows only the toast.
     */
    private void onMenuItemClick(RecyclerView parent, View view, int position) {
                        ToastUtils.show(menuAdapter.getItem(position).title);
        switch (menuAdapter.getItem(position).id) {
            case 1:
                startActivity(new Intent(requireActivity(),MontageTweetActivity2.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), MarketTweetActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), CartoonTweetActivity.class));
                break;
            case 4:
                GoodMixedCustomizeNavigationKt.startGoodMixedCustomizeActivity(requireContext());
                break;
            case 5:
                startActivity(new Intent(getActivity(), ScriptPiecesActivity.class));
                break;
        }
    }


    private void initMenu() {
        // Click handling is passed on to onMenuItemClick, and the grid uses four columns.
        menuAdapter = new MenuAdapter2(R.layout.item_home_menu);

        menuAdapter.setOnItemClickListener((parent, view, position) -> {
            onMenuItemClick(parent, view, position);

        });
        mMenuRv.setAdapter(menuAdapter);
                mMenuRv.setLayoutManager(new GridLayoutManager(requireContext(),4));
    }

    /**
     * A horizontal LinearLayoutManager with a snap helper makes a fling settle on an item. The
     * same snap helper goes to CircleIndicator2 so its dots follow the snapped position. Unlike
     * the main menu, this list is read from DataManager only once, when the view is created.
     */
    private void initHotMenu() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mHotMenuRv.setLayoutManager(layoutManager);
        //设置SnapHelper，让滑动后的条目吸附对齐
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mHotMenuRv);
        HotMenuAdapter hotMenuAdapter = new HotMenuAdapter(DataManager.getInstance().getHotTools());
        mHotMenuRv.setAdapter(hotMenuAdapter);
        mCircleIndicator.attachToRecyclerView(mHotMenuRv, snapHelper);
        hotMenuAdapter.setOnItemClickListener(new HotMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Routes by the item's id, not by its position, so the order of DataManager's hot
                // menu list does not change where a tap leads; ids 10 and 18 both open
                // ChatTweetVBActivity.
                switch (hotMenuAdapter.getItem(position).id) {
                    case 1:
                        DrawResultLauncher.start(requireActivity(), AIDrawResultActivity.TYPE_PREVIEW);
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), ExtractCopyActivity.class));
                        break;
                    case 3:
                        ImgToVideoLauncher.start(requireActivity(), "", "");
                        break;
                    case 4:
                        DancingPhotosNavigatorKt.startDancingPhotosActivity(requireActivity(), "", "");
                        break;
                    case 5:
                        startActivity(new Intent(requireActivity(), VideoAddSubTitlesActivity.class));
                        break;
                    case 6:
                        startActivity(new Intent(requireContext(), AICopyWritingActivity.class));
                        break;
                    case 7:
                        startActivity(new Intent(requireContext(), VideoRemoveSubtitlesActivity.class));
                        break;
                    case 8:
                        startActivity(new Intent(requireContext(), RemoveWatermarkActivity.class));
                        break;
                    case 9:
                        Intent intent = new Intent(getActivity(), StoryboardMemesActivity.class);
                        // Starts StoryboardMemesActivity (the emoji-meme tweet) with the int extra "key" set to 1.
                        intent.putExtra("key", 1);
                        startActivity(intent);
                        break;
                    case 10:
                        startActivity(new Intent(requireContext(), ChatTweetVBActivity.class));
                        break;
                    case 11:
                        startActivity(new Intent(requireContext(), ScrollingTweetsActivity.class));
                        break;
                    case 12:
                        // Id 12 needs a logged-in user; otherwise a toast is shown and return
                        // leaves the handler without starting anything.
                        if (!UserManager.getInstance().isLogin()) {
                            showToast("此功能需登录后使用");
                            return;
                        }
                        startActivity(new Intent(requireContext(), LuxuryCarListActivity.class));
                        break;
                    case 13:
                        startActivity(new Intent(requireContext(), ArticleExtractionActivity.class));
                        break;
                    case 14:
                        TeleprompterLauncher.start(requireActivity());
                        break;
                    case 15:
                        startActivity(new Intent(requireContext(), VideoStitchingActivity.class));
                        break;
                    case 16:
                        startActivity(new Intent(requireContext(), TutorialOnTweetsActivity.class));
                        break;
                    case 17:
                        startActivity(new Intent(requireContext(), EmotionalTweetActivity.class));
                        break;
                    case 18:
                        startActivity(new Intent(requireContext(), ChatTweetVBActivity.class));
                        break;
                }

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the layout_ attributes of the root element are not applied; the
        // fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home_jane, null);
        // Must come before initViews, because every init method uses the bound fields.
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.d("onResume", "刷新页面");
        // The null check covers a call before initMenu. The list is read again on each resume, so
        // changes made elsewhere through DataManager appear when the user returns.
        if (null != menuAdapter)
            menuAdapter.setData(DataManager.getInstance().getHomeMenus());
    }

    /**
     * Looks up a SortInfo by key and opens Create2Activity with its title, prompt id, creator list
     * and the isShowPlate flag, and also logs an Umeng event under the title. An unknown key shows
     * a toast and opens nothing. The lists travel as Serializable extras, so their elements must
     * be serializable.
     */
    private void openCreateActivity(String value,boolean isShowPlate) {
        Intent intent = new Intent();
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(value);
        if (sortInfo == null) {
            showToast("该功能暂未开放: " + value);
            return;
        }
                intent.setClass(getActivity(), Create2Activity.class);
        intent.putExtra("title", sortInfo.title);
        intent.putExtra("promptId", sortInfo.promptId);
        intent.putExtra("isShowPlate", isShowPlate);
        intent.putExtra("creaters", (Serializable) sortInfo.creaters);
        List<ExampleBean> examples = sortInfo.example;
        // The examples extra is left out when the list is null, so the receiving screen must
        // handle its absence.
        if (null != examples)
            intent.putExtra("examples", (Serializable) examples);
                UmengUtil.enterEvent("首页",sortInfo.title);
        startActivity(intent);
    }

    /**
     * HomeJaneFragment_ViewBinding connects these five ids to this method, and the switch
     * dispatches on the clicked view's id.
     */
    @OnClick({R.id.declaration_dialog_iv,  R.id.second_creation_iv, R.id.home_title_iv, R.id.cartoon_tweet_iv, R.id.gotoVip})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.declaration_dialog_iv:
                DialogUtils.showCivilityTip(requireActivity());
                break;

            case R.id. second_creation_iv:
                startActivity(new Intent(requireContext(), VideoSecondCreationActivity.class));
                break;
            case R.id.cartoon_tweet_iv:
                startActivity(new Intent(requireActivity(), GalleryFilmActivity2.class));
                break;
            case R.id.gotoVip:
                Utils.goVipCenter(requireContext(),0);
                break;
        }
    }
}
