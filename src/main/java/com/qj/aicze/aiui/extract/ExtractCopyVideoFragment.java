/*
 * Lets a user pick an audio or video item, turns its speech into text, and shows that text for
 * editing and copying to the clipboard. A chosen item arrives as a "refresh" bus event, which
 * fills the name and duration views and posts message 1000 to messageHandler. The handler first
 * looks the link up in the stored history and starts recognition only on a miss. Recognition runs
 * through RecordTrans, whose callback saves the result to history, bumps a usage counter and posts
 * message 2000 to show the text. currentLink and historyJson are shared state: both are set while
 * message 1000 is handled and later read by saveHistory.
 */
package com.qj.aicze.aiui.extract;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.mine.VipCenterActivity;
import com.qj.aicze.aiui.fragment.BaseAiuiFragment;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.RecordTransListener;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.ExtractLimitManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.manager.bean.LocalMusic;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.ServerRecordTrans;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener;

import logging.core.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExtractCopyVideoFragment extends BaseAiuiFragment implements QCloudFileRecognizerListener {
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_add_ll)
    LinearLayout mAddLl;
    @BindView(R.id.m_choice_ll)
    LinearLayout mChoiceLl;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;
    @BindView(R.id.m_tip_tv)
    TextView mTipTv;
    private QCloudFileRecognizer fileRecognizer;
    String currentText;
    ServerRecordTrans recordTrans;
    String currentLink;
    /**
     * Preference key under which the history is stored as a JSON array of objects with "link" and
     * "content".
     */
    private String linkStorageKey = "audioLinkData";
    /**
     * Snapshot of the stored history, reloaded on each message 1000; saveHistory appends to this
     * snapshot rather than reading storage again.
     */
    String historyJson = "[]";
    private boolean recognizing = false;


    boolean hasFailed = false;

    /**
     * Handles two codes: 1000 carries a link in obj and resolves it from history or starts
     * recognition, and 2000 shows recognizedText. Returning false lets Handler.handleMessage run
     * as well.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                currentLink = (String) msg.obj;
                historyJson = (String) SPUtils.getLink(linkStorageKey, "[]"); // 初始化为空数组的 JSON 字符串

                try {
                    JSONArray jsonArray = new JSONArray(historyJson); // 解析为 JSONArray
                    JSONObject foundObject = null;

                    // 遍历 JSONArray，查找 link 字段
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String value = jsonObject.getString("link"); // 获取 link 字段

                        // Both sides are trimmed, so " a.mp3" matches "a.mp3 ", and the first
                        // matching entry wins.
                        if (currentLink.trim().equals(value.trim())) { // 比较 link 字段
                            foundObject = jsonObject; // 找到则保存对象
                            break; // 找到后退出循环
                        }
                    }

                    // A cache hit shows the saved text without recognition, so it neither counts
                    // against the usage limit nor adds another history entry.
                    if (foundObject != null && foundObject.has("content")) {
                        String content = foundObject.getString("content");
                        mResultEt.setText(content);
                    } else {
                        // 开始录音文件识别
                        startRecognition(currentLink);
                    }

                } catch (Exception e) {
                    e.printStackTrace(); // 解析异常处理
                }

            } else if (msg.what == 2000) {
                // recognizedText is set by the RecordTrans callback just before it sends 2000.
                mResultEt.setText(recognizedText);
            }
            return false;
        }
    });

    /**
     * Creates the RecordTrans whose callback handles results, and fills the tip from the
     * configured size and duration limits. It must run after ButterKnife.bind, since it writes
     * mTipTv.
     */
    private void setupRecordTrans() {
        recordTrans = new ServerRecordTrans(getActivity(), new RecordTransListener() {
            @Override
            public void onResult(int code, String msg) {
                // Loading is hidden for every code, including codes not handled below.
                hideLoading();
                // On code 3, if the message contains the exhausted-quota text and the user is not
                // VIP, the VIP centre is opened as well as the toast.
                if (code == 3) {
                    if (msg.contains("已用尽")&& !VipManager.getInstance().isVip()) {
                        showToast("请开通会员后再使用");
                        startActivity(new Intent(getActivity(), VipCenterActivity.class));
                    } else {
                        showToast(msg);

                    }
                } else if (code == 2) {
                    if (!TextUtils.isEmpty(msg)) {
                        // For example "ab[1]c[2]" becomes "abc"; a null or empty msg skips this.
                        msg = msg.replaceAll("\\[[^\\]]+\\]", ""); //去掉方括号及其内容
                    }
                    // Stored counter, read with default 0, is written back plus one.
                    SPUtils.put("RemoveCopyExtraction", (Integer) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                    ExtractLimitManager.getInstance().setNeedRefresh(true);
                    // currentLink is the link from the last message 1000, so the saved record
                    // pairs this text with that link.
                    saveHistory(currentLink, msg);
                    recognizedText = msg;
                    messageHandler.sendEmptyMessage(2000);
                } else if (code == 4) {
                    hasFailed = true;
                    showToast(msg);
                }
            }

        });

        // Integer division truncates: a 20,000,000-byte limit is shown as 19 MB.
        long size = ConfigManager.getInstance().getMaxFileSize() / 1048576;  // 1 MB = 1,048,576 bytes
        // Milliseconds to whole minutes, truncated: 90,000 ms is shown as 1.
        long time = ConfigManager.getInstance().getMaxDuration() / 60000;
        mTipTv.setText("1.本工具均可用于短视频链接/音视频等文件，提取解说旁白\n2.提取文案的音视频大小需小于" + size + "MB,时长需小于" + time + "分钟");

    }

    /**
     * Duration in ms of the last item received in onRefresh; startRecognition rejects anything
     * over 15 minutes using it.
     */
    long durationMs = 0;

    /**
     * Appends a link/content record to the historyJson snapshot and drops the oldest entries until
     * at most maxHistoryCount remain. For example, with a limit of 10 and 10 stored entries, the
     * 11th pushes out index 0. Existing records with the same link are not checked.
     */
    private void saveHistory(String link, String content) {
        // The field is static, so the configured limit is shared by all instances.
        maxHistoryCount = ConfigManager.getInstance().getMaxHistoryCount(); // 限制最多保存数量

        try {
            JSONArray jsonArray = new JSONArray(historyJson); // 使用现有历史记录
            JSONObject newRecord = new JSONObject();
            newRecord.put("link", link);
            newRecord.put("content", content);

            jsonArray.put(newRecord); // 添加新记录

            // 限制历史记录的数量
            while (jsonArray.length() > maxHistoryCount) {
                jsonArray.remove(0); // 移除最旧的一条记录
            }

            SPUtils.putLink(linkStorageKey, jsonArray.toString()); // 保存到 SPUtils
        } catch (Exception e) {
            e.printStackTrace(); // 出现异常时打印错误信息
        }
    }




    private static int maxHistoryCount = 10; // 默认限制为最大保存 10 条历史记录

    /**
     * Checks existence, byte size, the 15-minute duration and the usage limit, in that order. Only
     * when all pass does it show loading and start RecordTrans; each failed check returns before
     * loading is shown.
     */
    private void startRecognition(String mp3Path) {
        if (FileUtil.isExist(mp3Path)) {
            long fileLength = FileUtil.getFileSize(BaseApplication.getInstance(), mp3Path);
            // Whole MB only for the message; the comparison below uses the raw byte limit.
            long size = ConfigManager.getInstance().getMaxFileSize() / 1024 / 1024;

            if (fileLength > ConfigManager.getInstance().getMaxFileSize()) {
                ToastUtils.show(getActivity(), "文件不能超过" + size + "M");
                return;
            }
            if (durationMs > 15 * 60 * 1000) {
                Logger.d("time " + durationMs);
                ToastUtils.show(getActivity(), "文件不能超过15分钟");
                return;
            }
            // When this returns true, nothing starts and no loading is shown.
            if (Utils.limitToRemoveCopyExtraction(this)) {
                return;
            }

            showLoading("解析中...");

            Logger.d("mp3Path:" + mp3Path);
            recordTrans.startRecordTrans(mp3Path, true);
        } else {
            showToast("文件不存在，或不支持");
        }
    }

    /**
     * Dispatches the four bound clicks. Every path reports the click to the tracking helper once,
     * either before an early return or after the switch.
     */
    @OnClick({R.id.m_clear_txt_ll, R.id.m_sure_tv, R.id.m_add_ll, R.id.m_choice_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_add_ll:
            case R.id.m_choice_ll:
                // Add and choose both pass through the permission, login and VIP gates, in that
                // order, before AddMediaActivity opens.
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> lable = new ArrayList<>();
                    lable.add("存储权限用于获取SD卡中的文件,视频等!");
                    ArrayList<String> permissions = new ArrayList<>();
                    permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), lable, permissions);
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }
                if (!UserManager.getInstance().isLogin()) {
                    Utils.showTip(requireContext(), "您尚未登录，请先登录!", "取消", "登录", new ItemsClickListener() {
                        @Override
                        public void onItemsClick(int type) {
                            if (type == 1) {
                                Utils.goLogin(requireActivity());
                            }
                        }
                    });
                    GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                    return;
                }

                // VIP users can still be stopped by the usage limiter. Non-VIP users get an
                // upgrade prompt, unless Utils.isFastDoubleClick(500) reports a repeat tap.
                if (VipManager.getInstance().isVip()) {
                    if (UsageLimitManager.getInstance().isLimited(requireActivity())) {
                        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
                        return;
                    }

                    startActivity(new Intent(getActivity(), AddMediaActivity.class));
                } else {
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int type) {
                                if (type == 1) {
                                    startActivity(new Intent(getActivity(), VipCenterActivity.class));
                                }
                            }
                        });
                    }
                }
                break;
            case R.id.m_clear_txt_ll:
                mResultEt.setText("");
                break;
            case R.id.m_sure_tv:
                // Reads the editor at tap time, so any edits the user made to the recognized text
                // are what gets copied.
                currentText = mResultEt.getText().toString();
                if (StringUtil.isEmpty(currentText)) {
                    ToastUtils.show(getActivity(), "无效文案");
                    break;
                }
                ClipboardHelper.getInstance().copyText(requireContext(), currentText);

                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_extract_copy_video, null);

        // Registration lasts from view creation until onDestroy.
        RxBus.get().register(this);

        ButterKnife.bind(this, view);

        setupRecordTrans();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            tags = {
                    @Tag("refresh")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent2 refreshEvent) {
        // Only "update_audio" events of type video or audio are handled; other events on the
        // "refresh" tag are ignored.
        if (refreshEvent.action.equals("update_audio")) {
            Mp3Info info = refreshEvent.getMp3Info();

            String type = refreshEvent.getType();
            if ("video".equals(type) || "audio".equals(type)) {
                String title = info.getTitle();
                // Without a title, the name is derived from the URL through FileUtil.
                if (StringUtil.isEmpty(title)) {
                    String fileName = FileUtil.extractFileName(info.getUrl());
                    title = FileUtil.getFileNameNoEx(fileName);
                }
                mNameTv.setText(title);
                mTimeTv.setText("时长：" + LocalMusic.formatTime((int) info.getDuration()));
                // Stored before the check below so that startRecognition sees the same value.
                durationMs = info.getDuration();
                mChoiceLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);

                // A too-long item still shows its name and duration, but no message is posted, so
                // neither lookup nor recognition happens.
                if (info.getDuration() > 15 * 60 * 1000) {
                    showToast("文件不能超过15分钟");
                    return;
                }
                // Passing the link to messageHandler defers the history lookup and recognition to
                // the handler's next dispatch.
                Message message = new Message();
                message.what = 1000;
                message.obj = info.getUrl();
                messageHandler.sendMessage(message);
            }
        }
    }

    /**
     * Text from the last code-2 result, read when message 2000 is handled.
     */
    String recognizedText;

    /**
     * Here the audioTime argument serves as a status: 2 saves and shows the result, 3 shows an
     * unsupported-link toast, and 2, 3 and -1 hide loading. A non-null exception skips everything
     * except hiding loading.
     */
    @Override
    public void recognizeResult(QCloudFileRecognizer recognizer, long requestId, String result, int audioTime, Exception e) {
        if (audioTime == 2 || audioTime == 3 || audioTime == -1) {
            hideLoading();
        }
        if (e == null) {
            if (audioTime == 3) {
                ToastUtils.show(getActivity(), "暂不支持此链接");
            }
            if (!TextUtils.isEmpty(result)) {
                result = result.replaceAll("\\[[^\\]]+\\]", "");
            }
            if (audioTime == 2) {
                // Same counter, history and refresh-flag updates as code 2 in the RecordTrans
                // callback, but the text is set directly rather than through message 2000.
                SPUtils.put("RemoveCopyExtraction", (Integer) SPUtils.get("RemoveCopyExtraction", 0) + 1);
                saveHistory(currentLink, result);
                ExtractLimitManager.getInstance().setNeedRefresh(true);
                mResultEt.setText(result);
            }

        }
    }

}
