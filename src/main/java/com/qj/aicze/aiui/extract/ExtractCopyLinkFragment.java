/*
 * A screen where the user pastes a short-video share link and gets the spoken text of that video
 * back as editable, copyable text. A click on extract checks login and VIP status, then looks for
 * an earlier result for the same link in history saved through SPUtils. If none is found,
 * VideoParser resolves the link to JSON, and a type-1 play address goes to RecordTrans.
 * RecordTrans's callback saves the text to history and shows it through the handler. The shared
 * `requesting` flag decides whether a click starts a new lookup or just shows `resultText` again,
 * and editing the link, clearing it or any failure toast resets it.
 */
package com.qj.aicze.aiui.extract;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.google.gson.Gson;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.fragment.BaseAiuiFragment;
import com.qj.aicze.api.VideoParser;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ExtractLimitManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.ExtractCopyDataInfo;
import com.qj.aicze.utils.ServerRecordTrans;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener;

import logging.core.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtractCopyLinkFragment extends BaseAiuiFragment implements
        QCloudFileRecognizerListener {
    private static final String TAG_FROM_KEY = "key_tag_from";
    /**
     * Overwritten from ConfigManager on every saveLinkHistory call, so 10 only holds until the
     * first save.
     */
    private static int maxHistoryCount = 10;


    private QCloudFileRecognizer fileRecognizer;
    /**
     * Captured when extract is clicked, so the history entry is stored under the link as it was at
     * that moment.
     */
    String linkText;
    String resultText;
    String resultToCopy;
    /**
     * Snapshot of the stored history, reloaded on every extract click; saveLinkHistory appends to
     * this snapshot rather than re-reading storage.
     */
    String historyJson = "[]";
    @BindView(R.id.m_link_et)
    EditText mLinkEt;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;

    private String linkDataKey = "linkData";
    /**
     * Selects recognizeForDevice over recognize in recognizeUrl.
     */
    private boolean deviceMode = false;
    ServerRecordTrans recordTrans;

    /**
     * Must run after the views are bound, because it adds a watcher to mLinkEt and writes mTipTv.
     */
    private void initViews() {
        recordTrans = new ServerRecordTrans(getActivity(), new RecordTransListener() {
            @Override
            public void onRecordTransResult(int type, String value) {
                dismissLoading();
                // Type 3 carries an error text; a non-VIP user whose quota text contains "已用尽" is
                // sent to the VIP center instead of only seeing the message.
                if (type == 3) {
                    if (value.contains("已用尽") && !VipManager.getInstance().isVip()) {
                        showMessage("请开通会员后再使用");
                        startActivity(new Intent(getActivity(), VipCenterActivity.class));
                    } else {
                        showMessage(value);
                    }
                } else if (type == 2) {
                    if (StringUtil.isEmptyTrim(value)) {
                        showToast("未提取到文案，请更换链接后重试");
                    } else {
                        // Success counter kept in SPUtils, starting from 0 when the key is absent.
                        SPUtils.put("RemoveCopyExtraction", (Integer) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                        ExtractLimitManager.getInstance().setUsed(true);
                        saveLinkHistory(linkText, value);
                        resultText = value;
                        // The text reaches mResultEt through the handler, so the view is written
                        // on the handler's looper thread and not on the thread that delivered the
                        // callback.
                        handler.sendEmptyMessage(1000);
                    }
                } else if (type == 4) {
                    showMessage(value);
                }
            }
        });
        mLinkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the link means the next extract click does a fresh history lookup or
                // request instead of re-showing the last resultText.
                requesting = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Converts bytes to MB and milliseconds to minutes with integer division, which truncates:
        // 52,428,800 bytes gives 50 and 299,999 ms gives 4.
        long maxSize = ConfigManager.getInstance().getMaxVideoSize() / 1024 / 1024;
        long maxDuration = ConfigManager.getInstance().getMaxDuration() / 1000 / 60;
        mTipTv.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n2.提取文案的音视频大小需小于" + maxSize + "MB,时长需小于" + maxDuration + "分钟");
    }

    public static final String featureTitle = "去水印-链接";
    boolean requesting = false;

    /**
     * The tag is stored in the fragment arguments under TAG_FROM_KEY.
     */
    public static ExtractCopyLinkFragment newInstance(String tagFrom) {
        ExtractCopyLinkFragment frag = new ExtractCopyLinkFragment();
        Bundle args = new Bundle();
        args.putString(TAG_FROM_KEY, tagFrom);
        frag.setArguments(args);
        return frag;
    }

    //识别url
    private void recognizeUrl(String url) {
        try {
            QCloudFileRecognitionParams params = (QCloudFileRecognitionParams) QCloudFileRecognitionParams.defaultRequestParams();
            params.setUrl(url);
            // 设置数据源类型为 url
            params.setSourceType(QCloudSourceType.QCloudSourceTypeUrl);
            // 以下参数分别代表不过滤脏话、不过滤语气词、不过滤标点符号
            params.setFilterDirty(0);
            params.setFilterModal(0);
            params.setFilterPunc(0);
            // 阿拉伯转换
            params.setConvertNumMode(1);
            if (deviceMode) {
                fileRecognizer.recognizeForDevice(params);
            } else {
                fileRecognizer.recognize(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * The action is always logged; the Umeng event is sent only when the parsed flag is false.
     */
    private static void trackUsage(String message, String action) {
        try {
            Logger.log(action);
            boolean mDebug = Boolean.parseBoolean("true");
            if (!mDebug) {
                UmengUtil.event(BaseApplication.getInstance(), "user_use", action);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    @OnClick({R.id.m_clear_link_ll, R.id.m_clear_txt_ll, R.id.m_extract_tv, R.id.m_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_clear_link_ll:
                requesting = false;
                mLinkEt.setText("");
                break;
            case R.id.m_clear_txt_ll:
                mResultEt.setText("");
                break;
            case R.id.m_extract_tv:
                linkText = mLinkEt.getText().toString();
                // Reloaded here so results saved by earlier extractions are found in the lookup
                // below and are kept when the next result is appended.
                historyJson = (String) SPUtils.getLink(linkDataKey, "[]");
                if (StringUtil.isEmpty(linkText)) {
                    ToastUtils.show(getActivity(), "请粘贴视频分享链接");
                    break;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int which) {
                            if (which == 1) {
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                    // This branch returns early and skips the tracking call at the end of onClick,
                    // so it tracks the click here.
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                if (VipManager.getInstance().isVip()) {
                    // When `requesting` is already true for an unchanged link, the last resultText
                    // is shown again without any new request.
                    if (!requesting) {
                        try {
                            // 优先使用已保存的同链接提取结果
                            JSONArray jsonArray = new JSONArray(historyJson);
                            JSONObject oldData = null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String link = jsonObject.getString("link");
                                String content = mLinkEt.getText().toString().trim();
                                // Both sides are trimmed and the first match wins; history is
                                // append-only, so the oldest entry for a link is used.
                                if (content.equals(link.trim())) {
                                    oldData = jsonObject;
                                    break;
                                }
                            }
                            if (oldData != null) {
                                // Set so that further clicks on the same link only re-show this
                                // cached text.
                                requesting = true;
                                resultText = oldData.getString("content");
                                if (StringUtil.isEmptyTrim(resultText)) {
                                    showToast("未提取到文案，请更换链接后重试");
                                } else {
                                    mResultEt.setText(resultText);
                                }
                            } else {
                                if (!requesting) {
                                    requesting = true;
                                    extractFromLink();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        mResultEt.setText(resultText);
                    }
                } else {
                    // Clicks within 500 ms of the previous one do not open a second VIP prompt.
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int which) {
                                if (which == 1) {
                                    startActivity(new Intent(getActivity(), VipCenterActivity.class));
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.m_sure_tv:
                // Copies what is currently in the result field, including any edits the user made
                // to it.
                resultToCopy = mResultEt.getText().toString();
                if (StringUtil.isEmpty(resultToCopy)) {
                    ToastUtils.show(getActivity(), "无效文案");
                } else {
                    ClipboardHelper.getInstance().copy(requireContext(), resultToCopy);
                }
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_link, null);
        // Registration here is paired with unregister in onDestroy.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void recognizeResult(QCloudFileRecognizer recognizer, long reqId, String audioUrl, int error, Exception e) {
        // Codes 2, 3 and -1 end the loading state; 3 means an unsupported link, and 2 means
        // success, with the recognized text carried in audioUrl.
        if (error == 2 || error == 3 || error == -1) {
            dismissLoading();
        }
        if (e == null) {
            if (error == 3) {
                ToastUtils.show(getActivity(), "暂不支持此链接");
            }
            if (!TextUtils.isEmpty(audioUrl)) {
                // Removes every bracketed segment, for example "[0:1.0,0:3.5] hello" becomes "
                // hello", before the blank check and before saving.
                audioUrl = audioUrl.replaceAll("\\[[^\\]]+\\]", "");
            }
            if (error == 2) {
                if (TextUtils.isEmpty(audioUrl) || TextUtils.isEmpty(audioUrl.trim())) {
                    showToast("未提取到文案，请更换链接后重试");
                } else {
                    ExtractLimitManager.getInstance().setUsed(true);
                    saveLinkHistory(linkText, audioUrl);
                    mResultEt.setText(audioUrl);
                }
            }
        }
    }

    /**
     * Every failure path that goes through here also re-enables a fresh request on the next click.
     */
    public void showToast(String msg) {
        dismissLoading();
        requesting = false;
        ToastUtils.show(getActivity(), msg);
    }

    /**
     * Handles every message the same way and ignores msg.what, writing the latest resultText into
     * the result field.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            mResultEt.setText(resultText);
            return false;
        }
    });

    /**
     * Appends a new entry and does not replace an older one for the same link. The oldest entries
     * are then dropped until the count fits: with a limit of 3 and 3 stored, the 4th is added and
     * index 0 is removed. The whole array is then written back.
     */
    private void saveLinkHistory(String link, String content) {
        maxHistoryCount = ConfigManager.getInstance().getMaxHistory();
        try {
            JSONArray jsonArray = new JSONArray(historyJson);
            JSONObject linkData = new JSONObject();
            linkData.put("link", link);
            linkData.put("content", content);
            jsonArray.put(linkData);

            // 如果超过最大历史记录数，删除最早的数据
            while (jsonArray.length() > maxHistoryCount) {
                jsonArray.remove(0);
            }

            // 保存更新后的历史记录
            SPUtils.putLink(linkDataKey, jsonArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void extractFromLink() {
        // Either limit check returning true stops here, before the loading dialog is shown.
        if (UsageLimitManager.getInstance().checkLimit(requireActivity())) {
            requesting = false;
            return;
        }
        if (Utils.limitToRemoveCopyExtraction(this)) {
            requesting = false;
            return;
        }
        showLoading("解析中...");
        Logger.log("解析中...");
        VideoParser videoParser = new VideoParser(getActivity());
        // Parses the field's current text, which can differ from linkText if the user edits it
        // while the request is running.
        videoParser.parse(mLinkEt.getText().toString(), new ApiCallback() {
            // Type 1 hands a non-blank play address to RecordTrans, type 2 is rejected as not a
            // video, and any other type, null data or a JSON error ends in a failure toast.
            private void parseExtractResult(String json) {
                Logger.log("解析出来了...");
                requesting = false;
                try {
                    ExtractCopyDataInfo data = new Gson().fromJson(json, ExtractCopyDataInfo.class);
                    Logger.log("data：" + data);
                    if (data == null) {
                        showToast("提取失败，请稍后重试");
                    } else {
                        Logger.log("dataType：" + data.getType());
                        Logger.log("dataPlayAddr：" + data.getPlayAddr());
                        if (data.getType() == 1) {
                            if (StringUtil.isEmptyTrim(data.getPlayAddr())) {
                                showToast("提取失败，请更换链接后重试");
                            } else {
                                // The loading dialog stays open; the RecordTrans callback in
                                // initViews dismisses it.
                                recordTrans.startRecordTrans(data.getPlayAddr(), false);
                            }
                        } else if (data.getType() == 2) {
                            ToastUtils.show(getActivity(), "仅支持视频链接");
                            dismissLoading();
                        } else {
                            showToast("提取失败，请更换链接后重试");
                        }
                    }
                } catch (Exception e) {
                    Logger.log("没解析出来..." + e.getMessage());
                    e.printStackTrace();
                    showToast("提取失败，请稍后重试");
                }
            }

            @Override
            public void onFailed(String message) {
                dismissLoading();
                requesting = false;
                showMessage(message);
            }

            @Override
            public void onSuccess(String message) {
                requesting = false;
                // Parsing and all UI updates run in the runnable passed to post rather than
                // directly in the callback.
                post(() -> {
                    parseExtractResult(message);
                });
            }
        });
    }
}
