/*
 * Builds a tools screen of six grid menus (tweet, text, image, video, audio and other), each
 * filled from a DataManager list, and routes a tap on an item by its numeric id to a screen,
 * dialog or helper. Every setup method follows the same steps: create a MenuAdapter2, load its
 * data, attach a click listener that switches on TextBean.id, then bind the adapter to its
 * RecyclerView with a four-column grid. initViews runs these steps only after ButterKnife has
 * bound the views in onCreateView. A separate image path runs from onActivityResult through
 * compression, a picture check and an upload, after which uploadForTool dispatches on pendingType
 * to either a cutout request or a web page. The fragment also registers on RxBus, so a "userinfo"
 * refresh event reloads the video menu.
 */
package com.qj.aicze.aiui.fragment;

import kotlin.Unit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.IDCardsReplacementActivity;
import com.qj.aicze.aiui.activity.MainActivity;
import com.qj.aicze.aiui.activity.ToolAiCutoutActivity;
import com.qj.aicze.aiui.activity.ToolAiEraseActivity;
import com.qj.aicze.aiui.activity.ToolTipDialog;
import com.qj.aicze.aiui.activity.main.CheckWordsActivity;
import com.qj.aicze.aiui.activity.main.Create2Activity;
import com.qj.aicze.aiui.activity.main.OriginalActivity;
import com.qj.aicze.aiui.activity.main.TutorialOnTweetsActivity;
import com.qj.aicze.aiui.activity.main.VocalSplitActivity;
import com.qj.aicze.aiui.activity.tools.AICopyWritingActivity;
import com.qj.aicze.aiui.activity.tools.AIScriptActivity;
import com.qj.aicze.aiui.activity.tools.ArticleExtractionActivity;
import com.qj.aicze.aiui.activity.tools.ArticleSegmentationActivity;
import com.qj.aicze.aiui.activity.tools.AudioFormatActivity;
import com.qj.aicze.aiui.activity.tools.AudioSpeedActivity;
import com.qj.aicze.aiui.activity.tools.ChatTweetVBActivity;
import com.qj.aicze.aiui.activity.tools.LuxuryCarListActivity;
import com.qj.aicze.aiui.activity.tools.MontageTweetActivity2;
import com.qj.aicze.aiui.activity.tools.StoryboardMemesActivity;
import com.qj.aicze.aiui.activity.tools.TripleCoverActivity;
import com.qj.aicze.aiui.activity.tools.PictureGridCutActivity;
import com.qj.aicze.aiui.activity.tools.PictureTransformActivity;
import com.qj.aicze.aiui.activity.tools.RemoveWatermarkActivity;
import com.qj.aicze.aiui.activity.tools.ScrollingTweetsActivity;
import com.qj.aicze.aiui.activity.tools.VideoAddCoverActivity;
import com.qj.aicze.aiui.activity.tools.VideoAddSubTitlesActivity;
import com.qj.aicze.aiui.activity.tools.VideoAddWatermarkActivity;
import com.qj.aicze.aiui.activity.tools.VideoAudioExtractionActivity;
import com.qj.aicze.aiui.activity.tools.VideoBackdropAddActivity;
import com.qj.aicze.aiui.activity.tools.VideoCompressionActivity;
import com.qj.aicze.aiui.activity.tools.VideoCoverActivity;
import com.qj.aicze.aiui.activity.tools.VideoCutActivity;
import com.qj.aicze.aiui.activity.tools.VideoFormatActivity;
import com.qj.aicze.aiui.activity.tools.VideoPlaybackActivity;
import com.qj.aicze.aiui.activity.tools.VideoRemoveAudioActivity;
import com.qj.aicze.aiui.activity.tools.VideoRemoveSubtitlesActivity;
import com.qj.aicze.aiui.activity.tools.VideoResolutionActivity;
import com.qj.aicze.aiui.activity.tools.VideoStitchingActivity;
import com.qj.aicze.aiui.activity.tools.VideoTailorActivity;
import com.qj.aicze.aiui.activity.tools.VideoVariableSpeedActivity;
import com.qj.aicze.aiui.activity.PhotoToolLauncher;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.aiui.adapter.rv.MenuAdapter2;
import com.qj.aicze.aiui.extract.ExtractCopyActivity;
import com.qj.aicze.api.ApiClient;
import com.qj.aicze.api.ApiUrl;
import com.qj.aicze.api.error.ErrorHandler;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.emotionalTweet.ui.activity.EmotionalTweetActivity;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.UploadManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.teleprompter.ui.TeleprompterLauncher;
import com.qj.aicze.utils.ImageCompressUtil;
import com.qj.aicze.utils.PicCheckUtils;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.web.setting.WebLinkUtil;
import com.qj.aicze.web.ui.WebPageLauncher;

import logging.core.util.Logger;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Fragment holding the tool menus; all per-menu state lives in the adapter fields below.
 */
public class ToolsFragment2 extends BaseFragment {

    /**
     * Adapters are kept as fields so each click listener can read the tapped item with
     * getItem(position), and so onRefresh can reload the video menu later.
     */
    private MenuAdapter2 textMenuAdapter;
    private MenuAdapter2 videoMenuAdapter;
    private MenuAdapter2 audioMenuAdapter;
    private MenuAdapter2 tweetMenuAdapter;
    private MenuAdapter2 imageMenuAdapter;
    private MenuAdapter2 otherMenuAdapter;

    /**
     * ButterKnife fills these views only in onCreateView's bind call; every setup method
     * dereferences them, so none may run before that bind.
     */
    @BindView(R.id.title_view)
    View mTitleView;
    @BindView(R.id.video_tool_menu_rv)
    RecyclerView mVideoToolMenuRv;
    @BindView(R.id.tweet_tool_menu_rv)
    RecyclerView mTweetToolMenuRv;
    @BindView(R.id.image_tool_menu_rv)
    RecyclerView mImageToolMenuRv;
    @BindView(R.id.other_tool_menu_rv)
    RecyclerView mOtherToolMenuRv;
    @BindView(R.id.text_tool_menu_rv)
    RecyclerView mTextToolMenuRv;
    @BindView(R.id.audio_tool_menu_rv)
    RecyclerView mAudioToolMenuRv;

    /**
     * Request code compared in onActivityResult; only results that carry this code enter the
     * compress, check and upload path.
     */
    private static final int REQ_2_PICK_IMAGE = 900;


    /**
     * Chooses the branch taken after an upload succeeds: 22 goes to generateTextImage and 21 to
     * the link-opening branch. The starting value of -1 matches neither case, so an upload in that
     * state only hides the loader and logs the response.
     */
    private int pendingType = -1; // 区分当前调用的是哪个接口
    /**
     * Holds the list from the last picker result; only its first element is ever read.
     */
    private ArrayList<Media> selectedMedia;

    /**
     * Ids 1 to 6 open dedicated text screens, and ids 7 to 12 go through openCreatePage with a
     * string key, always with showPlate false. Any other id falls to default and does nothing.
     */
    private void setupTextMenu() {
        textMenuAdapter = new MenuAdapter2(R.layout.item_home_hot_menu);
        textMenuAdapter.setData(DataManager.getInstance().getTextToolTypes());
        textMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                // The id comes from the list returned by getTextToolTypes, so the case values here
                // must match the ids that list produces.
                TextBean bean = textMenuAdapter.getItem(position);
                switch (bean.id) {
                    case 1://ai脚本
                        AIScriptActivity.start(getActivity());
                        break;
                    case 2://原创
                        startActivity(new Intent(requireContext(), OriginalActivity.class));
                        break;
                    case 3://文章拆解
                        startActivity(new Intent(requireContext(), ArticleExtractionActivity.class));
                        break;
                    case 4://智能校字
                        startActivity(new Intent(requireContext(), CheckWordsActivity.class));
                        break;
                    case 5://提取文案
                        startActivity(new Intent(requireContext(), ExtractCopyActivity.class));
                        break;
                    case 6://文章分割
                        startActivity(new Intent(requireContext(), ArticleSegmentationActivity.class));
                        break;
                    // Each id maps to a SortInfoManager key. For example, id 7 passes "58"; if no
                    // SortInfo is stored under "58", the user sees a toast naming that key instead
                    // of a new screen.
                    case 7:
                        openCreatePage("58", false);
                        break;
                    case 8:
                        openCreatePage("59", false);
                        break;
                    case 9:
                        openCreatePage("66", false);
                        break;
                    case 10:
                        openCreatePage("74", false);
                        break;
                    case 11:
                        openCreatePage("260", false);
                        break;
                    case 12:
                        openCreatePage("127", false);
                        break;
                    default:
                        break;
                }
            }
        });
        mTextToolMenuRv.setAdapter(textMenuAdapter);
        // Span count 4 lays items out four per row; six items would give one row of four and a
        // second row of two.
        mTextToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    /**
     * Video menu data comes from getToolMenus, the same list onRefresh reloads, so the ids handled
     * here must stay valid after a refresh.
     */
    private void setupVideoMenu() {
        videoMenuAdapter = new MenuAdapter2(R.layout.item_home_hot_menu);
        videoMenuAdapter.setData(DataManager.getInstance().getToolMenus());
        videoMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                TextBean bean = videoMenuAdapter.getItem(position);
                Logger.log(bean.title);
                // There is no default branch, so an id that matches no case does nothing.
                switch (bean.id) {
                    case 1://视频剪辑
                        startActivity(new Intent(requireContext(), VideoCutActivity.class));
                        break;
                    case 2://视频拼接
                        startActivity(new Intent(requireContext(), VideoStitchingActivity.class));
                        break;
                    case 3://视频变速
                        startActivity(new Intent(requireContext(), VideoVariableSpeedActivity.class));
                        break;
                    case 4://视频提取封面
                        startActivity(new Intent(requireContext(), VideoCoverActivity.class));
                        break;
                    case 5://格式转换
                        startActivity(new Intent(requireContext(), VideoFormatActivity.class));
                        break;
                    case 6://视频中删除声音
                        startActivity(new Intent(requireContext(), VideoRemoveAudioActivity.class));
                        break;
                    case 7://视频裁剪
                        startActivity(new Intent(requireContext(), VideoTailorActivity.class));
                        break;
                    case 8://去水印
                        startActivity(new Intent(requireContext(), RemoveWatermarkActivity.class));
                        break;
                    case 9://删除字幕
                        startActivity(new Intent(requireContext(), VideoRemoveSubtitlesActivity.class));
                        break;
                    case 10://视频转推文
                        startActivity(new Intent(requireContext(), MontageTweetActivity2.class));
                        break;
                    case 11://视频内容替换
                        startActivity(new Intent(requireContext(), VideoBackdropAddActivity.class));
                        break;
                    case 12:
                        startActivity(new Intent(requireContext(), VideoPlaybackActivity.class));
                        break;
                    case 13://视频压缩
                        startActivity(new Intent(requireContext(), VideoCompressionActivity.class));
                        break;
                    case 14://分辨率
                        startActivity(new Intent(requireContext(), VideoResolutionActivity.class));
                        break;
                    case 41:
                        TeleprompterLauncher.start(requireActivity());
                        break;
                    case 51://AI豪车视频
                        // This entry needs a signed-in user: without one it shows a toast and
                        // returns before the screen opens, unlike case 1270, which sends the user
                        // to login instead.
                        if (!UserManager.getInstance().isLogin()) {
                            showToast("此功能需登录后使用");
                            return;
                        }
                        startActivity(new Intent(requireContext(), LuxuryCarListActivity.class));
                        break;
                    case 42://人声分离
                        startActivity(new Intent(requireActivity(), VocalSplitActivity.class));
                        break;
                    // The braces give this case's intent variable its own block. Without them it
                    // would clash with the intent declared later in case 131, since all cases of a
                    // switch share one scope.
                    case 1270://添加水印
                    {
                        // A signed-out user is sent to the login flow by Utils.goLogin, and the
                        // return keeps the watermark screen from opening.
                        if (!UserManager.getInstance().isLogin()) {
                            Utils.goLogin(requireActivity());
                            return;
                        }
                        Intent intent = new Intent(requireContext(), VideoAddWatermarkActivity.class);
                        startActivity(intent);
                    }
                    break;
                    case 1271://添加字幕
                        startActivity(new Intent(requireActivity(), VideoAddSubTitlesActivity.class));
                        break;
                    case 1272://添加封面
                        startActivity(new Intent(requireActivity(), VideoAddCoverActivity.class));
                        break;
                    // This intent is declared directly in the switch scope; its scope begins here,
                    // after the braced block in case 1270 has closed, so the two declarations do
                    // not collide.
                    case 131:
                        Intent intent = new Intent(requireContext(), AICopyWritingActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        mVideoToolMenuRv.setAdapter(videoMenuAdapter);
        mVideoToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    /**
     * Tweet menu: ids 1 to 4 each open one screen. Case order in the switch has no effect on which
     * branch runs.
     */
    private void setupTweetMenu() {
        tweetMenuAdapter = new MenuAdapter2(R.layout.item_home_hot_menu);
        tweetMenuAdapter.setData(DataManager.getInstance().getPromoTypes());
        tweetMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                TextBean bean = tweetMenuAdapter.getItem(position);
                switch (bean.id) {
                    case 1:
                        Intent intent = new Intent(getActivity(), StoryboardMemesActivity.class);
                        // Only this entry passes an extra, the integer 1 under "key", to
                        // StoryboardMemesActivity (the emoji-meme tweet).
                        intent.putExtra("key", 1);
                        startActivity(intent);
                        break;
                    case 3:
                        //网文推文
                        startActivity(new Intent(requireContext(), ScrollingTweetsActivity.class));
                        break;
                    case 4:
                        //情感推文
                        startActivity(new Intent(requireContext(), EmotionalTweetActivity.class));
                        break;
                    case 2:
                        //聊天
                        startActivity(new Intent(requireContext(), ChatTweetVBActivity.class));
                        break;
                }
            }
        });
        mTweetToolMenuRv.setAdapter(tweetMenuAdapter);
        mTweetToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    /**
     * Image menu: most ids open a screen directly. Ids 4 and 5 return to MainActivity with extras,
     * id 11 shows a dialog, and ids 21 and 22 require a login first.
     */
    private void setupImageMenu() {
        imageMenuAdapter = new MenuAdapter2(R.layout.item_home_hot_menu);
        imageMenuAdapter.setData(DataManager.getInstance().getImageTools());
        imageMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                TextBean bean = imageMenuAdapter.getItem(position);
                switch (bean.id) {
                    case 1:
                        startActivity(new Intent(requireContext(), TripleCoverActivity.class));
                        break;
                    case 2:
                        //九宫格
                        PictureGridCutActivity.start(getActivity());
                        break;
                    case 3:
                        //图片快捷转换
                        startActivity(new Intent(requireContext(), PictureTransformActivity.class));
                        break;
                    case 4:
                        // Cases 4 and 5 both open MainActivity at index 1 and differ only in
                        // drawIndex: 2 here and 1 in case 5.
                        Intent intent = new Intent(requireContext(), MainActivity.class);
                        intent.putExtra("index",1);
                        intent.putExtra("drawIndex",2);
                        startActivity(intent);
                        break;
                    case 5:
                        // This case reuses the intent variable declared in case 4. It must assign
                        // it afresh because a jump straight to case 5 skips case 4's initializer,
                        // and Java requires a definite assignment before use.
                        intent = new Intent();
                        intent.setClass(getActivity(), MainActivity.class);
                        intent.putExtra("index", 1);
                        intent.putExtra("drawIndex", 1);
                        startActivity(intent);
                        break;
                    case 11://证件照
                        // Shows a dialog rather than starting a screen.
                        ToolTipDialog.show(requireActivity(),"","证件照换底色");
                        break;
                    case 12:
                        PhotoToolLauncher.start(requireActivity());
                        break;
                    case 13://证件照
                        IDCardsReplacementActivity.start3(requireActivity(),"");
                        break;
                    case 21://AI擦除
                        if (!UserManager.getInstance().isLogin()) {
                            // Signed-out users are handed to ErrorHandler with code "200300" and
                            // the not-logged-in message, and the return stops the AI erase screen
                            // from opening. Case 22 below repeats the same gate.
                            ErrorHandler.getInstance().handleError(requireContext(),"200300","未登录",null);
                            return;
                        }
                        startActivity(new Intent(requireContext(), ToolAiEraseActivity.class));
                        break;
                    case 22://智能抠图
                        if (!UserManager.getInstance().isLogin()) {
                            ErrorHandler.getInstance().handleError(requireContext(),"200300","未登录",null);
                            return;
                        }
                        startActivity(new Intent(requireContext(), ToolAiCutoutActivity.class));
                        break;
                }
            }
        });
        mImageToolMenuRv.setAdapter(imageMenuAdapter);
        mImageToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    /**
     * Sends the uploaded image's address as "inputurl", together with the fixed "fcode", to the
     * TUI_WEN_TTS endpoint with code "13081". On success it opens AllWorkActivity at tab 1; on
     * failure it shows the server message. The loader is hidden in both cases.
     */
    private void generateTextImage(String inputUrl) {
        showLoading("抠图中...");
        HashMap<String, Object> params = new HashMap<>();
        params.put("inputurl", inputUrl);
        params.put("fcode", "fimg0006");
        ApiClient.request(requireContext(), ApiUrl.TUI_WEN_TTS.getUrl(), "13081", params, new ApiCallback() {
            @Override
            public void onSuccess(String message) {
                hideLoading();
                AllWorkActivity.startWithTab(requireContext(), 1);
            }

            @Override
            public void onFailed(String message) {
                showToast(message);
                hideLoading();
            }
        });
    }

    /**
     * Uploads the file at path along with a fresh random UUID string, so two uploads of the same
     * path never pass the same value. The success message is then treated as the upload result and
     * handled according to pendingType.
     */
    private void uploadForTool(String path) {
        UUID uuid = UUID.randomUUID();
        UploadManager.getInstance(requireContext()).uploadFile(requireContext(), path, uuid.toString(), new ApiCallback() {
            @Override
            public void onSuccess(String message) {
                // The upload loader is hidden first; generateTextImage then shows its own cutout
                // loader, so the two never stack.
                hideLoading();
                Logger.log(message);
                switch (pendingType) {
                    case 22:
                        generateTextImage(message);
                        break;
                    case 21:
                        // For this branch, the upload response is searched for a link. A null or
                        // empty result from extractLink stops with a toast rather than opening a
                        // blank page.
                        String url = WebLinkUtil.extractLink(message);
                        if (TextUtils.isEmpty(url)) {
                            showToast("链接生成失败");
                            return;
                        }
                        WebPageLauncher.open(requireActivity(), "", url);
                        break;
                }
            }

            @Override
            public void onFailed(String message) {
                // A failed upload is only logged and the loader hidden; the user sees no message.
                Logger.log(message);
                hideLoading();
            }
        });
    }

    /**
     * Order matters only in that every call needs the ButterKnife-bound views; the menus
     * themselves do not depend on each other.
     */
    private void initViews(){
        setStatusBarPadding(mTitleView);
        setupTweetMenu();
        setupTextMenu();
        setupImageMenu();
        setupVideoMenu();
        setupAudioMenu();
        setupOtherMenu();
    }

    /**
     * Audio menu: ids 1 to 3 each open one audio screen, and unknown ids are ignored.
     */
    private void setupAudioMenu() {
        audioMenuAdapter = new MenuAdapter2(R.layout.item_home_hot_menu);
        audioMenuAdapter.setData(DataManager.getInstance().getAudioTools());
        audioMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                TextBean bean = audioMenuAdapter.getItem(position);
                Logger.log(bean.title);
                switch (bean.id) {
                    case 1://提取音频
                        startActivity(new Intent(requireContext(), VideoAudioExtractionActivity.class));
                        break;
                    case 2://格式转换
                        startActivity(new Intent(requireContext(), AudioFormatActivity.class));
                        break;
                    case 3://音频变速
                        startActivity(new Intent(requireContext(), AudioSpeedActivity.class));
                        break;
                }
            }
        });
        mAudioToolMenuRv.setAdapter(audioMenuAdapter);
        mAudioToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    /**
     * Other menu: id 1 returns to MainActivity at index 3, and id 2 opens the tweet tutorial
     * screen.
     */
    private void setupOtherMenu() {
        otherMenuAdapter = new MenuAdapter2(R.layout.item_home_hot_menu);
        otherMenuAdapter.setData(DataManager.getInstance().getAiToolList());
        otherMenuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                TextBean bean = otherMenuAdapter.getItem(position);
                switch (bean.id) {
                    case 1:
                        Intent intent = new Intent(requireContext(), MainActivity.class);
                        intent.putExtra("index",3);
                        startActivity(intent);
                        break;
                    case 2:
                        startActivity(new Intent(requireContext(), TutorialOnTweetsActivity.class));
                        break;
                }
            }
        });
        mOtherToolMenuRv.setAdapter(otherMenuAdapter);
        mOtherToolMenuRv.setLayoutManager(new GridLayoutManager(requireContext(), 4));
    }

    /**
     * Looks up a SortInfo by key and, if one exists, opens Create2Activity with its title,
     * promptId, the showPlate flag and the creator list, adding examples only when they are
     * non-null. An analytics event with the title is recorded just before launch. A missing entry
     * gives a toast such as "该功能暂未开放: 58" and nothing is launched.
     */
    private void openCreatePage(String key, boolean showPlate) {
        // The target class is set only inside the found branch, so an intent with no target is
        // never started.
        Intent intent = new Intent();
        SortInfo sortInfo = SortInfoManager.getInstance().getSortInfo(key);
        if (sortInfo != null) {
            intent.setClass(getActivity(), Create2Activity.class);
            intent.putExtra("title", sortInfo.title);
            intent.putExtra("promptId", sortInfo.promptId);
            intent.putExtra("isShowPlate", showPlate);
            // The casts to Serializable throw ClassCastException at runtime if the stored objects
            // do not implement that interface.
            intent.putExtra("creaters", (Serializable) sortInfo.creaters);
            if (sortInfo.example != null) {
                intent.putExtra("examples", (Serializable) sortInfo.example);
            }
            UmengUtil.enterEvent("工具页", sortInfo.title);
            startActivity(intent);
        } else {
            showToast("该功能暂未开放: " + key);
        }
    }

    /**
     * Handles results from the image picker. Only null data ends early; resultCode is not checked,
     * so any non-null data under REQ_2_PICK_IMAGE is processed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) return;
        if (requestCode == REQ_2_PICK_IMAGE) {
            // The picker returns its choices as a parcelable list under "select_result".
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            // Guards against a missing list, an empty list and a null first element before the
            // path is read.
            if (selectedMedia != null && !selectedMedia.isEmpty() && selectedMedia.get(0) != null) {
                Logger.log(selectedMedia.get(0).path);
                if (selectedMedia.size() > 0) {
                    // This loader stays up through compression, the picture check and the upload,
                    // and is hidden only by one of their failure branches or by uploadForTool's
                    // callback.
                    showLoading("上传中...");
                    // Compresses only the first picked image, asynchronously. A compressed file
                    // goes on to the picture check; a compression failure asks the user to pick
                    // again and hides the loader.
                    ImageCompressUtil.compressAsync(
                            requireContext(),
                            selectedMedia.get(0).path,
                            5,
                            false,
                            new ImageCompressUtil.Callback() {
                                @Override
                                public void onSuccess(@NonNull File file) {
                                    // The check is a Kotlin object called from Java through
                                    // INSTANCE; its callback receives a Boolean, which is
                                    // forwarded with the compressed file to onPictureDetected.
                                    PicCheckUtils.INSTANCE.detectPicture(
                                            requireContext(),
                                            file.getAbsolutePath(),
                                            b -> onPictureDetected(file, b)
                                    );
                                }


                                /**
                                 * 检测完成回调
                                 * @param isSuccess 是否合法
                                 */
                                private Unit onPictureDetected(
                                        File file,
                                        Boolean isSuccess) {
                                    // A passing check uploads the compressed file, not the
                                    // original. A failing check only hides the loader, with no
                                    // message shown.
                                    if (isSuccess) {
                                        uploadForTool(file.getAbsolutePath());
                                    } else {
                                        hideLoading();
                                    }
                                    // The Kotlin callback expects a Unit result, and a Java method
                                    // declared to return Unit must return a value, so null is
                                    // returned here.
                                    return null;
                                }

                                @Override
                                public void onFail(@NonNull Exception e) {
                                    showToast("请重新选择图片");
                                    hideLoading();
                                }
                            }
                    );
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound right after inflation because initViews, called two lines later, uses
        // every bound field.
        View view = inflater.inflate(R.layout.fragment_tools2, null);
        ButterKnife.bind(this, view);
        // Registration lets onRefresh receive events posted under the "refresh" tag.
        RxBus.get().register(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    /**
     * Runs on the main thread for events tagged "refresh". Only type "userinfo" reloads the video
     * menu from getToolMenus and redraws it; other types are ignored. event.type is dereferenced,
     * so events on this tag must carry a non-null type.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        if (event.type.equals("userinfo")) {
            // The null check covers an event that arrives before setupVideoMenu has created the
            // adapter.
            if (videoMenuAdapter != null) {
                videoMenuAdapter.setData(DataManager.getInstance().getToolMenus());
                videoMenuAdapter.notifyDataSetChanged();
            }
        }
    }

}
