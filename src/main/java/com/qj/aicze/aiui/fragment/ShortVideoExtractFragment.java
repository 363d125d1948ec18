/*
 * Turns a pasted short video share link into text, using a per-link cache. A click checks the
 * link, the login and the VIP status, then findCachedResult either reuses stored text or calls
 * requestParse. requestParse resolves the link to a video URL with VideoParser and passes it to
 * ServerRecordTrans; the listener set in setupCallbacks caches and shows the result. linkUrl,
 * extractMode and resultText are shared between the click handler and these asynchronous
 * callbacks. onCreateView must run setupCallbacks before any parse starts, because requestParse
 * uses recordTrans.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.cyranor.camera.utils.MainThreadRunner;
import com.google.gson.Gson;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.tools.ExtractInnovationActivity;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ExtractLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.VideoParseInfoRsp;
import com.qj.aicze.view.LoadingView;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.ServerRecordTrans;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.widget.GradientView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ShortVideoExtractFragment extends BaseExtractFragment implements LoadingView {

    /**
     * 输入框
     */
    @BindView(R.id.m_link_et)
    EditText editText;
    @BindView(R.id.extract_audio_btn)
    GradientView extractAudioBtn;
    @BindView(R.id.extract_txt_btn)
    GradientView extractTxtBtn;

    /**
     * Created in setupCallbacks; requestParse dereferences it, so it must be set before the first
     * click reaches a parse.
     */
    private ServerRecordTrans recordTrans;

    private Unbinder unbinder;

    /**
     * Under this key, SPUtils stores a JSON array of objects, each holding a "link" and its
     * "content".
     */
    private static final String LINK_DATA_KEY = "LINK_DATA";
    /**
     * Latest text, from the cache or from transcription; the retry, refresh and reload listeners
     * resend it only when it is non-empty.
     */
    private String resultText;

    private static final int MODE_AUDIO = 1;
    private static final int MODE_TEXT = 2;
    private String linkUrl;//链接地址
    /**
     * Read by showResult to choose between opening ExtractInnovationActivity and calling
     * exportText.
     */
    private int extractMode;//提取方式


    /**
     * Scans the stored records in order and compares links after trimming both sides, so a stored
     * "abc " matches a typed " abc". Because saveLinkRecord appends, the first match is the oldest
     * entry for that link. If the stored JSON is malformed, or a record lacks "link" or "content",
     * the exception is only printed, and neither showResult nor requestParse runs.
     */
    private void findCachedResult() {
        String records = (String) SPUtils.getLink(LINK_DATA_KEY, "[]");
        try {
            JSONArray recordArray = new JSONArray(records);
            JSONObject nowObj = null;
            for (int i = 0; i < recordArray.length(); i++) {
                JSONObject singleObj = recordArray.getJSONObject(i);
                String link = singleObj.getString("link");
                if (linkUrl.trim().equals(link.trim())) {
                    nowObj = singleObj;
                    break;
                }
            }
            if (nowObj != null) {
                resultText = nowObj.getString("content");
                showResult();
            } else {
                requestParse();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showResult() {
        // Empty text, or text equal to the message shown in the else branch, counts as no result;
        // in that case no screen opens and nothing is exported.
        if (!TextUtils.isEmpty(resultText) && !TextUtils.equals("该资源无文案", resultText)) {
            if (extractMode == MODE_AUDIO) {
                Intent intent = new Intent(getActivity(), ExtractInnovationActivity.class);
                intent.putExtra("content", resultText);
                startActivity(intent);
            } else if (extractMode == MODE_TEXT) {
                exportText(resultText);
            }
        } else {
            MainThreadRunner.run(() -> Toaster.show("该资源无文案"));
        }
    }

    /**
     * Appends the new record, then removes entries from the front until at most maxLinkCount
     * remain. Example: max 3 with three stored records makes four, and index 0, the oldest, is
     * evicted. If maxLinkCount is 0 or less, every entry, including the new one, is removed. Any
     * exception is printed and the cache is left unchanged.
     */
    private void saveLinkRecord(String link, String content) {
        String records = (String) SPUtils.getLink(LINK_DATA_KEY, "[]");
        int maxLinkCount = ConfigManager.getInstance().getMaxLinkCount();
        try {
            JSONArray recordArray = new JSONArray(records);
            JSONObject singleObj = new JSONObject();
            singleObj.put("link", link);
            singleObj.put("content", content);
            recordArray.put(singleObj);
            while (recordArray.length() > maxLinkCount) {
                recordArray.remove(0);
            }
            SPUtils.putLink(LINK_DATA_KEY, recordArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupCallbacks() {
        recordTrans = new ServerRecordTrans(requireActivity(), new RecordTransListener() {
            @Override
            public void onResult(int status, String value) {
                // Status 2 marks the extraction limit, caches the text against linkUrl and shows
                // it. Statuses 3 and 4 only show the value as a toast. Any status, including
                // others not handled here, hides the loading indicator.
                if (status == 2) {
                    //转换成功
                    ExtractLimitManager.getInstance().setLimited(true);
                    // linkUrl is read when the callback fires, so it holds the link from the most
                    // recent click.
                    saveLinkRecord(linkUrl, value);
                    resultText = value;
                    showResult();
                } else if (status == 3 || status == 4) {
                    showToast(value);
                }
                hideLoading();
            }
        });
        // The retry, refresh and reload hooks from BaseExtractFragment all do the same thing:
        // resend resultText to extractText with 0.
        setOnRetryListener(new ExtractRetryListener() {
            @Override
            public void onRetry() {
                if (resultText != null && resultText.length() > 0) {
                    extractText(resultText, 0);
                }
            }
        });
        setOnRefreshListener(new ExtractRetryListener() {
            @Override
            public void onRetry() {
                if (resultText != null && resultText.length() > 0) {
                    extractText(resultText, 0);
                }
            }
        });
        setOnReloadListener(new ExtractRetryListener() {
            @Override
            public void onRetry() {
                if (resultText != null && resultText.length() > 0) {
                    extractText(resultText, 0);
                }
            }
        });
    }

    /**
     * 解析音频
     */
    private void requestParse() {
        // When Utils.limitToRemoveCopyExtraction returns true, the parse stops before any loading
        // indicator is shown.
        if (Utils.limitToRemoveCopyExtraction(this)) {
            return;
        }
        showLoading("解析中...");
        new VideoParser(getActivity()).parseVideo(linkUrl, new ApiCallback() {
            @Override
            public void onSuccess(final String result) {
                try {
                    Gson gson = new Gson();
                    LogUtils.d("#############", "extractCopy  result==" + result);
                    VideoParseInfoRsp rsp = GsonUtils.jsonToBean(result, VideoParseInfoRsp.class);
                    String videoUrl = null;
                    // videoUrl is set only when the response, its data and a non-empty resolved
                    // URL are all present; anything else counts as an extraction failure.
                    if (rsp != null && rsp.getData() != null) {
                        String resolvedUrl = rsp.getData().getResolvedUrl();
                        if (!TextUtils.isEmpty(resolvedUrl)) {
                            videoUrl = resolvedUrl;
                        }
                    }
                    if (!TextUtils.isEmpty(videoUrl)) {
                        //服务器开始转换
                        recordTrans.startRecordTrans(videoUrl, false);
                    } else {
                        showToast("提取失败");
                        hideLoading();
                    }
                } catch (Exception e) {
                    // A parsing exception hides the loading indicator without showing a toast.
                    hideLoading();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                showToast("提取失败");
                hideLoading();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the root are not resolved
        // against the container.
        View root = inflater.inflate(R.layout.fragment_short_video_extract, null);
        //注册RxBus
        RxBus.get().register(this);
        unbinder = ButterKnife.bind(this, root);//绑定注解框架
        // Runs after binding, so the listeners exist before the buttons can trigger a parse.
        setupCallbacks();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }


    @OnClick({R.id.m_clear_link_ll, R.id.extract_audio_btn, R.id.extract_txt_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_clear_link_ll:
                // Only the input is cleared; resultText and the cached records stay as they are.
                editText.setText("");
                break;
            case R.id.extract_audio_btn:
                // The checks run in a fixed order: empty link, then login, then VIP. Only VIP
                // users reach findCachedResult.
                extractMode = MODE_TEXT;
                linkUrl = editText.getText().toString();
                if (StringUtil.isEmpty(linkUrl)) {
                    showToast("请粘贴短视频分享链接");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                if (VipManager.getInstance().isVip()) {
                    findCachedResult();
                } else {
                    // For non-VIP users, rapid repeat taps, judged against the 500 passed in,
                    // return without opening a second dialog.
                    if (Utils.isFastDoubleClick(500)) {
                        return;
                    }
                    Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            // which 1 matches the second label passed, "开通", which opens the VIP
                            // center; any other value does nothing.
                            if (which == 1) {
                                Utils.goVipCenter(requireActivity(), 0);
                            }
                        }
                    });
                }
                break;
            case R.id.extract_txt_btn:
                // Same flow as the other extract button, differing only in the extractMode it sets
                // before reading the link.
                extractMode = MODE_AUDIO;
                linkUrl = editText.getText().toString();
                if (StringUtil.isEmpty(linkUrl)) {
                    showToast("请粘贴短视频分享链接");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(requireActivity());
                    return;
                }
                if (VipManager.getInstance().isVip()) {
                    findCachedResult();
                } else {
                    if (Utils.isFastDoubleClick(500)) {
                        return;
                    }
                    Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if (which == 1) {
                                Utils.goVipCenter(requireActivity(), 0);
                            }
                        }
                    });
                }
                break;
        }
    }
}
