/*
 * Lets a VIP user pick a local video or audio file and extract its spoken text, then either open
 * that text in ExtractInnovationActivity or copy it. The chosen media arrives through an RxBus
 * "refresh" event and is kept in selectedInfo. An extract button records the mode and posts
 * message 1000 to messageHandler. The handler looks the file path up in a stored history list and
 * either reuses the saved text or starts recordTrans on the file. The transcription callback
 * cleans the text, saves it to history and posts message 2000 to show it. initExtractor, called
 * from onCreateView, must run before any extraction so recordTrans exists.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyranor.camera.utils.MainThreadRunner;
import com.hjq.toast.Toaster;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.tools.ExtractInnovationActivity;
import com.qj.aicze.aiui.extract.AddMediaActivity;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.bean.LocalMusic;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.ServerRecordTrans;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 短视频提取文案
 */
@Deprecated
public class LocalVideoExtractFragment extends BaseExtractFragment {


    private ServerRecordTrans recordTrans;

    /**
     * Starts at 10, but saveHistory replaces it with the configured count on every save.
     */
    private static int maxHistorySize = 10;
    /**
     * Holds the history list as last read while handling message 1000; saveHistory appends to this
     * copy, so a save writes back whatever was loaded for that request plus the new entry.
     */
    private String historyJson = "[]";
    private final static int MODE_INNOVATION = 1;
    private final static int MODE_COPY = 2;
    /**
     * Stays 0 until an extract button is pressed; with 0, showResult passes its empty check and
     * then does nothing.
     */
    private int extractMode;
    private String historyKey = "audioLinkData";
    private final String eventTag = "文案提取-本地";
    @BindView(R.id.choice_audio_video)
    ViewGroup choiceAudioVideo;
    @BindView(R.id.choice_head_profile)
    ImageView choiceHeadProfile;
    @BindView(R.id.choice_title)
    TextView choiceTitle;
    @BindView(R.id.choice_time)
    TextView choiceTime;
    @BindView(R.id.choice_result)
    ViewGroup choiceResult;
    private String resultText;
    private String currentUrl;

    private Mp3Info selectedInfo;

    /**
     * Empty text and the no-text marker both give the same toast; otherwise the mode picks between
     * opening the innovation screen with the text as "content" and copying it.
     */
    private void showResult() {
        if (TextUtils.isEmpty(resultText) || TextUtils.equals("该资源无文案", resultText)) {
            MainThreadRunner.run(() -> Toaster.show("该资源无文案"));
            return;
        }

        if (extractMode == MODE_INNOVATION) {
            Intent intent = new Intent(getActivity(), ExtractInnovationActivity.class);
            intent.putExtra("content", resultText);
            startActivity(intent);
        } else if (extractMode == MODE_COPY) {
            copyResult(resultText);
        }
    }

    /**
     * Checks existence and size before any work, so a missing or oversized file never shows the
     * loading dialog.
     */
    private void startFileExtract(String url) {
        if (!FileUtil.isExist(url)) {
            showToast("文件不存在，或不支持");
            return;
        }

        long fileSize = FileUtil.getFileSize(BaseApplication.getInstance(), url);
        // The limit is shown in whole megabytes by integer division: a 104857600-byte limit shows
        // "100M", but a 1572864-byte limit shows "1M".
        long maxSizeMb = ConfigManager.getInstance().getMaxFileSize() / 1024L / 1024L;

        if (fileSize > ConfigManager.getInstance().getMaxFileSize()) {
            ToastUtils.show(getActivity(), "文件不能超过" + maxSizeMb + "M");
            return;
        }

        // When this returns true, extraction stops here without further feedback from this method.
        if (Utils.limitToRemoveCopyExtraction(this)) {
            return;
        }

        showLoading("解析中...");
        recordTrans.startRecordTrans(url, true);
    }

    private void initExtractor() {
        // Code 2 is the success path; codes 3 and 4 show msg as a toast. Every code, handled or
        // not, ends by hiding the loading dialog.
        recordTrans = new ServerRecordTrans(requireActivity(), new RecordTransListener() {
            @Override
            public void onRecordTrans(int code, String msg) {

                switch (code) {
                    case 2: {
                        if (!TextUtils.isEmpty(msg)) {

                            // Removes every bracketed segment, so "[music]Hello [laugh]world"
                            // becomes "Hello world".
                            String regexStr = "\\[[^\\]]+\\]";

                            Pattern pattern = Pattern.compile(regexStr);

                            Matcher matcher = pattern.matcher(msg);

                            msg = matcher.replaceAll("");

                        }
                        // Success counter kept in SPUtils and raised by one per completed
                        // extraction; the cast assumes the stored value is an Integer.
                        int removeCopyExtraction = (int) SPUtils.get("RemoveCopyExtraction", 0);

                        //提取次数统计
                        SPUtils.put("RemoveCopyExtraction", ++removeCopyExtraction);

                        // Saved under currentUrl even when the text is empty, so a later request
                        // for the same path reuses the empty result and shows the no-text toast
                        // without calling the server.
                        saveHistory(currentUrl, msg);
                        resultText = msg;
                        // Posting 2000 instead of calling showResult directly moves display onto
                        // the handler's thread, whichever thread delivers this callback.
                        messageHandler.sendEmptyMessage(2000);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg, eventTag);
                        break;
                    }
                    case 3:
                    case 4:
                        showToast(msg);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg, eventTag);

                        break;
                }
                hideLoading();

            }
        });


        // The retry, reload and refresh listeners all do the same thing: replay the current result
        // from position 0, and only when there is text.
        setOnRetryListener(new ExtractRetryListener() {
            @Override
            public void onRetry() {
                if (resultText != null && resultText.length() > 0) {
                    playResult(resultText, 0);
                }
            }
        });

        setOnReloadListener(new ExtractRetryListener() {
            @Override
            public void onRetry() {
                if (resultText != null && resultText.length() > 0) {
                    playResult(resultText, 0);
                }
            }
        });

        setOnRefreshListener(new ExtractRetryListener() {
            @Override
            public void onRetry() {
                if (resultText != null && resultText.length() > 0) {
                    playResult(resultText, 0);
                }
            }
        });
    }


    // 1000：先查本地记录，没有再解析文件；2000：展示结果
    private final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The first entry whose trimmed link equals the trimmed path wins.
            if (msg.what == 1000) {
                currentUrl = (String) msg.obj;
                // Reloaded on every request; saveHistory depends on this copy being current.
                historyJson = (String) SPUtils.getLink(historyKey, "[]");
                try {
                    JSONArray array = new JSONArray(historyJson);
                    JSONObject tmp = null;
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String link = obj.getString("link");
                        if (currentUrl.trim().equals(link.trim())) {
                            tmp = obj;
                            break;
                        }
                    }
                    if (tmp != null) {
                        resultText = tmp.getString("content");
                        showResult();
                    } else {
                        startFileExtract(currentUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2000) {
                showResult();
            }
            return false;
        }
    });

    /**
     * 保存提取记录到本地，超出上限时移除最早的记录
     */
    private void saveHistory(String link, String content) {
        // Appends the new entry and drops entries from the front, oldest first. With a limit of 3
        // and 3 stored entries, the array grows to 4 and index 0 is removed. A limit of 0 or less
        // empties the list entirely.
        maxHistorySize = ConfigManager.getInstance().getMaxHistoryCount();
        try {
            JSONArray array = new JSONArray(historyJson);
            JSONObject obj = new JSONObject();
            obj.put("link", link);
            obj.put("content", content);
            array.put(obj);
            while (array.length() > maxHistorySize) {
                array.remove(0);
            }
            SPUtils.putLink(historyKey, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_video_extract, null);
        // Registration lets onRefresh receive the "refresh" events that set selectedInfo.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        initExtractor();
        return view;
    }

    @Override
    public void onDestroyView() {
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(tags = {
            @Tag(value = "refresh")
    }, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 event) {
        // selectedInfo is replaced for any media type, but the choice panel only switches to show
        // title and duration for "video"; an audio selection can be extracted while the panel
        // still shows the picker.
        if (event.action.equals("update_audio")) {
            //选中的音频或视频信息
            selectedInfo = event.getMp3Info();
            if (event.getMediaType().equals("video")) {
                choiceAudioVideo.setVisibility(View.GONE);
                choiceResult.setVisibility(View.VISIBLE);
                choiceTitle.setText(selectedInfo.getTitle());
                choiceTime.setText("时长：" + LocalMusic.formatTime((int) selectedInfo.getDuration()));
            }
        }
    }

    @OnClick({R.id.choice_audio_video, R.id.choice_result, R.id.extract_txt_btn, R.id.extract_audio_btn
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //选择音频、视频
            case R.id.choice_audio_video:
            case R.id.choice_result:

                // Without the storage permission, the user is sent to the permission flow and no
                // picker opens.
                if (!PermissionUtils.checkPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                    ArrayList<String> msgList = new ArrayList<>();
                    msgList.add("存储权限用于获取SD卡中的文件,视频等!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                    Utils.goPermission(getActivity(), msgList, permissions);
                    return;
                }

                if (VipManager.getInstance().isVip()) {

                    Intent intent;

                    intent = new Intent(getActivity(), AddMediaActivity.class);

                    startActivity(intent);

                } else {
                    // Non-VIP taps within 500 ms of each other show no second dialog; choosing the
                    // second option, index 1, opens the VIP center.
                    if (!Utils.isFastDoubleClick(500))
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int pos) {
                                if (pos == 1) {
                                    Utils.goVipCenter(requireActivity(), 0);
                                }
                            }
                        });
                }
                break;
            case R.id.extract_txt_btn:
                // The mode is set before the selection check, so a tap with nothing selected still
                // changes what a later result does.
                extractMode = MODE_INNOVATION;
                if (selectedInfo != null) {
                    // Duration is divided by 1000 and truncated for the event label, so 65432
                    // becomes "本地短视频-65s".
                    UmengUtil.extractEvent("本地短视频-" + selectedInfo.getDuration() / 1000L + "s");
                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = selectedInfo.getUrl();
                    messageHandler.sendMessage(msg);
                } else {
                    showToast("请选择音频");
                }
                break;

            case R.id.extract_audio_btn:
                extractMode = MODE_COPY;
                if (selectedInfo != null) {
                    UmengUtil.extractEvent("本地短视频-" + selectedInfo.getDuration() / 1000L + "s");

                    Message msg = new Message();
                    msg.what = 1000;
                    msg.obj = selectedInfo.getUrl();
                    messageHandler.sendMessage(msg);
                } else {
                    showToast("请选择音频");
                }
                break;
            default:
                break;
        }
    }
}
