/*
 * Turns a pasted short-video share link into transcribed text that the user can edit and copy,
 * with a per-link cache in preferences so a repeated link skips the network. An extract tap checks
 * login, a non-empty link, and either VIP status or a positive coin balance, then fills the result
 * from the cache or calls startParse. startParse resolves the link with VideoParser and downloads
 * the media to a temp file to check its size and duration. It then hands the resolved URL to
 * recordTrans, whose callback charges coins, writes the cache entry and posts the text through
 * resultHandler. The shared fromCache flag makes extract taps do nothing while it is set.
 */
package com.qj.aicze.xzui.fragment;

import com.qj.aicze.xzui.BaseFragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.qj.baseutils.widget.GradientView;
import com.qj.aicze.callback.CodeMessageCallback;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.manager.AudioPlayerHelper;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.MediaTransfer.TransferCallback;
import com.qj.aicze.anchor.join.AudioJoiner;
import com.qj.aicze.R;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.VideoParseInfo;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.ServerRecordTrans;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.baseutils.util.ToastUtils;

import logging.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提取链接内容
 */
public class ExtractCopyLinkFragment extends BaseFragment {
    @BindView(R.id.m_link_et)
    EditText mLinkEt;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    @BindView(R.id.m_extract_tv)
    GradientView mExtractTv;
    @BindView(R.id.m_sure_tv)
    GradientView mSureTv;

    String copyText;   //需要复制的文案
    /**
     * Converts a media URL into text; its callback gets code 2 with the text as msg on success, or
     * code 3 or 4 with a message to toast; any other code only closes the loading dialog.
     */
    ServerRecordTrans recordTrans;
    String linkUrl; //原链接
    /**
     * Text from the last successful transcription, kept here so resultHandler can read it when
     * message 1000 arrives.
     */
    String resultText;

    /**
     * Set to true once a cached result is shown or a parse starts. While it is true, further
     * extract taps do nothing. It is cleared by any edit to the link, the clear button, a
     * blocked parse, and any parse response.
     */
    boolean fromCache = false;

    /**
     * Preferences key for the link cache, a JSON array of objects that each hold "link" and
     * "content".
     */
    private static final String LINK_DATA_KEY = "LINK_DATA";
    /**
     * Copy of the cache JSON taken at the last extract tap; saveLinkCache appends to this copy
     * instead of rereading preferences.
     */
    private String cacheJson = "[]";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_link, null);
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        // initView uses the bound views, so it must run after ButterKnife.bind, or the fields are
        // still null.
        initView();
        return view;
    }

    private void initView() {
        recordTrans = new ServerRecordTrans(getActivity(), new CodeMessageCallback() {
            @Override
            public void onResult(int code, String msg) {
                // The dialog opened in startParse is closed for every result code before
                // branching.
                dismissDialog();
                if (code == 2) {
                    // Counts successful extractions in preferences; the count starts from 0 when
                    // nothing is stored yet.
                    int count = (int) SPUtils.get("RemoveCopyExtraction", 0);
                    count += 1;
                    SPUtils.put("RemoveCopyExtraction", count);
                    CoinManager.getInstance().consumeCoinsWithToast(true);
                    // linkUrl is the untrimmed text read at the extract tap, so that is the cache
                    // key; lookups trim both sides, so " url " still matches "url".
                    saveLinkCache(linkUrl, msg);
                    resultText = msg;
                    // Message 1000 is the only one resultHandler acts on.
                    resultHandler.sendEmptyMessage(1000);

                } else if (code == 3 || code == 4) {
                    showToast(msg);
                }
            }
        });

        // 监听链接输入框变化
        mLinkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 链接变化后重置缓存标记
                fromCache = false;
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // 动态显示限制信息（M 和分钟）
        long maxFileSizeM = ConfigManager.getInstance().getMaxFileSize() / (1024 * 1024);
        // Both limits are whole units from integer division: a max size of 52428800 bytes shows as
        // 50M, and a max duration of 90000 ms shows as 1 minute, dropping the remainder.
        long maxDurationMin = ConfigManager.getInstance().getMaxDuration() / (60 * 1000);
        
        // The tip is built once per view, so later limit changes in ConfigManager are not shown
        // until the view is recreated.
        mTipTv.setText(
                "1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n" +
                        "2.提取文案的音视频大小需小于" + maxFileSizeM + "M,时长需小于" + maxDurationMin + "分钟\n" +
                        "3.不支持图文链接"
        );

        // 设置按钮颜色
        mExtractTv.setBgColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
        mSureTv.setStrokeColor(ContextCompat.getColor(getActivity(), R.color.theme_color));
    }

    /**
     * One handler serves all four bound views; ExtractCopyLinkFragment_ViewBinding forwards their
     * clicks here through debouncing listeners.
     */
    @OnClick({R.id.m_clear_link_ll, R.id.m_clear_txt_ll, R.id.m_extract_tv, R.id.m_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_clear_link_ll:
                fromCache = false;  // 清空链接时重置缓存标记
                mLinkEt.setText("");
                break;
            case R.id.m_clear_txt_ll:
                mResultEt.setText("");
                break;
            case R.id.m_extract_tv:
                // 校验用户是否已登录
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    // 跳转到登陆页面
                    Utils.goLogin(requireActivity());
                    
                    // Returns before the link is read or the cache is loaded, so a logged-out tap
                    // leaves all state unchanged.
                    return;
                }
                
                // Read untrimmed; this exact string becomes the cache key if the parse succeeds.
                linkUrl = mLinkEt.getText().toString();
                // Load cached link data
                String cacheJson = SPUtils.getLink(LINK_DATA_KEY, "[]");
                // The cache is reloaded from preferences on every logged-in tap, even when the
                // link is empty or the balance check fails.
                this.cacheJson = cacheJson;
                if (StringUtil.isEmpty(linkUrl)) {
                    ToastUtils.show(getActivity(), "请粘贴抖音、快手等平台的视频分享链接");
                    return;
                }

                // 检查会员权限或金币余额
                if (!ChargeManager.getInstance().isVip() && CoinManager.getInstance().getCoinCount() <= 0) {
                    // A second blocked tap within 500 ms shows no new dialog; choosing position 1
                    // in the dialog opens the charge screen.
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int pos) {
                                if (pos == 1) {
                                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                                }
                            }
                        });
                    }
                    return;
                } else {
                    // When fromCache is already true, the tap falls through to break and does
                    // nothing.
                    if (!fromCache) {
                        // Check cache
                        try {
                            // Linear scan in which the first trimmed match wins; entries are
                            // appended in saveLinkCache, so with duplicate links the oldest stored
                            // content is used.
                            JSONArray jsonArray = new JSONArray(cacheJson);
                            JSONObject cachedItem = null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                // getString throws if an entry lacks "link"; the catch below takes
                                // it, and no parse starts for that tap.
                                String cachedLink = item.getString("link");
                                if (mLinkEt.getText().toString().trim().equals(cachedLink.trim())) { // 严格匹配
                                    cachedItem = item;
                                    break;
                                }
                            }

                            // A cache hit fills the result and returns without charging coins or
                            // touching the network; fromCache stays true until the link is edited
                            // or cleared.
                            if (cachedItem != null) {
                                fromCache = true;  // 标记为从缓存获取
                                String cachedContent = cachedItem.getString("content");
                                mResultEt.setText(cachedContent);
                                return;
                            }

                            // 只有当没有从缓存获取时才进行解析
                            if (!fromCache) {
                                // Set before startParse so a second tap during the parse is
                                // ignored; startParse clears it again if the parse is blocked.
                                fromCache = true;  // 标记为即将进行解析
                                startParse();
                            }
                        } catch (Exception e) {
                            // Malformed cache JSON also ends here, so that tap produces neither a
                            // cached result nor a parse.
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case R.id.m_sure_tv: // 一键复制
                copyText = mResultEt.getText().toString();
                if (StringUtil.isEmpty(copyText)) {
                    ToastUtils.show(getActivity(), "无效文案");
                    return;
                }
                ClipboardHelper.getInstance(getActivity()).copy(getActivity(), copyText);
                break;
            case R.id.rl_vip_card:
                startActivity(new Intent(getActivity(), ChargeActivity.class));
                break;
        }
    }

    /**
     * Returning false lets Handler's own handleMessage run as well, which does nothing here.
     */
    Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1000) {
                mResultEt.setText(resultText);
            }
            return false;
        }
    });

    private void startParse() {
        // When the usage limit applies, the parse is abandoned and fromCache is cleared so a later
        // tap is handled again.
        if (Utils.limitToRemoveCopyExtraction(this)) {
            fromCache = false;
            return;
        }
        showLoadingDialog("解析中...");
        VideoParser videoParser = new VideoParser(requireActivity());
        // Uses the current field text, not linkUrl; the two differ only if the field was edited
        // after the tap.
        videoParser.parseUrl(mLinkEt.getText().toString(), new UrlCallback() {
            @Override
            public void onUrlPair(String code, String msg) {
                // onUrlPair and onFailed are both treated as an unsupported link; the code and
                // message passed in are not shown.
                fromCache = false;
                dismissDialog();
                showToast("提取失败，不支持该链接");
            }

            @Override
            public void onFailed(String s) {
                fromCache = false;
                dismissDialog();
                showToast("提取失败，不支持该链接");
            }

            @Override
            public void onSuccess(String s) {
                // Cleared before the download starts, so an extract tap during the download or the
                // transcription can start another parse.
                fromCache = false;  // 即使新解析成功也重置缓存标记
                try {
                    // A null data object makes getData().getUrl() throw, which ends in the catch
                    // below with the unsupported-link toast.
                    VideoParseInfo videoParseInfo = new Gson().fromJson(s, VideoParseInfo.class);
                    if (videoParseInfo != null) {
                        // Downloads to the fixed temp name "extract.mp4", overwriting any earlier
                        // download; the file is only measured and is not what gets transcribed.
                        AudioJoiner.getInstance().download(videoParseInfo.getData().getUrl(), CommonConfig.getTmpPath(), "extract.mp4", new TransferCallback() {
                            @Override
                            public void onSuccess() {
                                // Both checks use the downloaded file; size is tested first, so a
                                // file over both limits gets the size toast.
                                long fileSize = FileUtil.getFileSize(getActivity(), CommonConfig.getTmpPath() + "extract.mp4");
                                long duration = AudioPlayerHelper.getDuration(CommonConfig.getTmpPath() + "extract.mp4");
                                Logger.d("fileSize = " + fileSize + "::" + ConfigManager.getInstance().getMaxFileSize());
                                if (fileSize > ConfigManager.getInstance().getMaxFileSize()) {
                                    dismissDialog();
                                    showToast("文件过大，无法进行提取，请更换链接");
                                } else if (duration > ConfigManager.getInstance().getMaxDuration()) {
                                    dismissDialog();
                                    showToast("文件太大了，无法进行提取，请更换链接!");
                                } else {
                                    fromCache = false;  // 重置缓存标记
                                    // Passes the remote media URL to transcription; the loading
                                    // dialog stays open until recordTrans's callback closes it.
                                    recordTrans.startRecordTrans(videoParseInfo.getData().getUrl(), false);
                                }
                            }

                            @Override
                            public void onError(String errorMsg) {
                                dismissDialog();
                                showToast("下载失败");
                            }
                        });
                    }
                } catch (Exception e) {
                    showToast("提取失败，不支持该链接");
                    dismissDialog();
                    e.printStackTrace();
                }
            }
        });
    }

    private void saveLinkCache(String linkUrl, String content) {
        // Caps how many link entries are kept.
        int maxRecords = ConfigManager.getInstance().getMaxRecords();
        try {
            JSONArray jsonArray = new JSONArray(cacheJson);
            
            // Add new record
            JSONObject newItem = new JSONObject();
            newItem.put("link", linkUrl);
            newItem.put("content", content);
            // New entries go to the end, so index 0 is always the oldest.
            jsonArray.put(newItem);

            // 限制缓存数量，移除最旧的记录
            while (jsonArray.length() > maxRecords) {
                // Trims from the front: with maxRecords 3 and three stored entries, the append
                // makes four, and one removal keeps the newest three.
                jsonArray.remove(0);
            }

            // Persist the updated list
            SPUtils.putLink(LINK_DATA_KEY, jsonArray.toString());
        } catch (Exception e) {
            // A JSON error leaves the stored cache unchanged; the caller still shows the result
            // text.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
