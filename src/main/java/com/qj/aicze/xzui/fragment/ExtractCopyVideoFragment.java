/*
 * Lets a user pick a video, fills an editable text box with text extracted from it, and lets the
 * user clear that text or copy it. Picking opens AddMediaActivity, and the chosen file returns as
 * an RxBus "refresh" event, which onRefresh turns into a 1000 message on handler. The handler
 * looks the link up in a JSON list read from SPUtils and either shows the stored text or calls
 * extractFile. ServerRecordTrans delivers its result to the callback built in initRecordTrans,
 * which saves the text and shows it through a 2000 message.
 */
package com.qj.aicze.xzui.fragment;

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

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.CodeMessageCallback;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.LocalMusic;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.ServerRecordTrans;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.activity.home.AddMediaActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lets the user pick a video and extracts its text with ServerRecordTrans. Results are cached per link,
 * so picking the same link again shows the stored text instead of extracting again.
 */
public class ExtractCopyVideoFragment extends BaseLoadingFragment {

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
    /**
     * Set by each 1000 message and read again when the extraction result arrives, so the result is
     * saved under the most recently picked link.
     */
    String linkUrl;
    String copyText;
    /**
     * Carries the extracted text from the callback to the 2000 message.
     */
    String resultText;
    private String linkCacheKey = "audioLinkData";
    /**
     * saveLinkContent reloads this from ConfigManager before each read.
     */
    private static int maxCacheSize = 10;
    /**
     * Null until onCreateView runs initRecordTrans; extractFile depends on it.
     */
    ServerRecordTrans recordTrans;

    /**
     * Checks the file size first and the extraction limit second; only then does it show the
     * loading dialog and start the server extraction. The callback dismisses the dialog.
     */
    private void extractFile(String linkUrl) {
        long fileSize = FileUtil.getFileSize(BaseApplication.getInstance(), linkUrl);
        long maxFileSize = ConfigManager.getInstance().getMaxFileSize();
        if (fileSize >= maxFileSize) {
            // A file exactly at the limit is rejected too. The limit is printed in whole megabytes
            // by integer division, e.g. 52428800 bytes prints 50.
            ToastUtils.showToast(getActivity(), "文件不能超过" + (maxFileSize / 1024 / 1024) + "M");
            return;
        }
        if (Utils.limitToRemoveCopyExtraction(this)) return;
        showLoadingDialog("解析中...");
        recordTrans.startRecordTrans(linkUrl, true);
    }

    /**
     * JSON text of the cache as read by the last 1000 message, or an empty array before any pick;
     * saveLinkContent appends to this snapshot.
     */
    String cachedLinks = "[]";

    /**
     * Appends one object with "link" and "content" to the list parsed from cachedLinks, trims it,
     * and writes the whole list back under linkCacheKey. Any JSON error is printed and nothing is
     * written.
     */
    private void saveLinkContent(String linkUrl, String content) {
        maxCacheSize = ConfigManager.getInstance().getMaxCacheCount();
        try {
            JSONArray links = new JSONArray(cachedLinks);

            JSONObject linkRecord = new JSONObject();
            linkRecord.put("link", linkUrl);
            linkRecord.put("content", content);
            links.put(linkRecord);

            // Drop the oldest entries once the cache is over its limit
            while (links.length() > maxCacheSize) {
                // With a limit of 10 and 10 stored entries, the new entry makes 11, so index 0,
                // the earliest added, is removed.
                links.remove(0);
            }

            SPUtils.putLink(linkCacheKey, links.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecordTrans() {
        recordTrans = new ServerRecordTrans(getActivity(), new CodeMessageCallback() {
            @Override
            public void onResult(int code, String message) {
                // Runs for every code, so the dialog closes even for codes this callback otherwise
                // ignores.
                dismissDialog();
                // Code 2 carries the extracted text and codes 3 and 4 carry a message shown as a
                // toast. Any other code only closes the dialog.
                if (code == 2) {
                    String linkContent = message;
                    if (!TextUtils.isEmpty(message)) {
                        // Strips every bracketed run with at least one character inside, e.g.
                        // "[a]hello [b]world" becomes "hello world"; empty or null text skips this
                        // step.
                        linkContent = message.replaceAll("\\[[^\\]]+\\]", "");
                    }
                    // Increments the persisted use count before coins are spent and the text is
                    // saved.
                    int currentUsageCount = (int) SPUtils.get("RemoveCopyExtraction", 0);
                    currentUsageCount++;
                    SPUtils.put("RemoveCopyExtraction", currentUsageCount);
                    CoinManager.getInstance().consumeCoinsWithToast(true);

                    // Uses linkUrl as it stands now, that is, the link of the latest 1000 message.
                    saveLinkContent(linkUrl, linkContent);
                    resultText = linkContent;
                    // The EditText is set inside handler, so the update runs on the handler's
                    // looper thread whichever thread delivers this callback.
                    handler.sendEmptyMessage(2000);
                } else if (code == 3 || code == 4) {
                    showToast(message);
                }
            }
        });
    }

    @OnClick({R.id.m_add_ll, R.id.m_choice_ll, R.id.m_clear_txt_ll, R.id.m_sure_tv})
    public void onClick(View view) {
        // The add and choice views share one gated path: login, then storage permission, then VIP
        // or coins. The first check that fails returns before AddMediaActivity opens.
        switch (view.getId()) {
            case R.id.m_add_ll:
            case R.id.m_choice_ll:
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    Utils.goLogin(requireActivity());
                    return;
                }

                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> models = new ArrayList<>();
                    models.add("存储权限用于获取手机存储里的txt/word等文件，用户可选择上传");
                    ArrayList<String> check = new ArrayList<>();
                    check.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), models, check);
                    return;
                }

                // Without VIP, a user passes only with a positive coin count. Otherwise the prompt
                // appears, except when the click repeats within 500 ms.
                if (!ChargeManager.getInstance().isVip() && CoinManager.getInstance().getCoinCount() <= 0) {//未开通vip
                    if (!Utils.isFastDoubleClick(500))
                        Utils.showTip(getActivity(), "使用此功能需要开通VIP会员!", "取消", "开通", new ItemClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                // Position 1 is the second button, the one that opens the charge
                                // screen.
                                if (position == 1) {
                                    startActivity(new Intent(getActivity(), ChargeActivity.class));
                                }
                            }
                        });
                    return;
                }

                Intent mediaIntent = new Intent(getActivity(), AddMediaActivity.class);
                mediaIntent.putExtra("type", "video");
                startActivity(mediaIntent);
                break;
            case R.id.m_clear_txt_ll:
                mResultEt.setText("");
                break;
            case R.id.m_sure_tv:
                copyText = mResultEt.getText().toString();
                // Empty text only shows a toast and nothing is copied.
                if (StringUtil.isEmpty(copyText)) {
                    ToastUtils.showToast(getActivity(), "无效文案");
                } else {
                    ClipboardHelper.getInstance(getActivity()).copyToClipboard(getActivity(), copyText);
                }
                break;
        }
    }

    /**
     * Created without an explicit Looper, so it uses the looper of the thread that builds the
     * fragment. Message 1000 carries the picked URL in obj, and message 2000 shows resultText.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1000) {
                linkUrl = (String) msg.obj;
                // Reread from storage on every pick, so both the lookup and a later save start
                // from the stored list.
                cachedLinks = SPUtils.get(linkCacheKey, "[]");
                try {
                    JSONArray links = new JSONArray(cachedLinks);
                    JSONObject cachedContent = null;
                    for (int i = 0; i < links.length(); i++) {
                        JSONObject linkObject = links.getJSONObject(i);
                        String link = linkObject.getString("link");
                        // Both sides are trimmed, so links that differ only in surrounding
                        // whitespace match, and the first match wins.
                        if (linkUrl.trim().equals(link.trim())) {
                            cachedContent = linkObject;
                            break;
                        }
                    }

                    if (cachedContent != null) {
                        String content = cachedContent.getString("content");
                        mResultEt.setText(content);
                    } else {
                        extractFile(linkUrl);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2000) {
                mResultEt.setText(resultText);
            }
            // Returning false lets Handler also call its own handleMessage.
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extract_copy_video, null);
        // Registered before binding and unregistered only in onDestroy. initRecordTrans runs after
        // binding, once the views exist.
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        initRecordTrans();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @com.hwangjr.rxbus.annotation.Tag("refresh")
    },
            thread = EventThread.MAIN_THREAD
    )
    public void onRefresh(RefreshEvent event) {
        // Acts only on "update_audio" events whose trade number is "video". It swaps the add view
        // for the chosen-file summary before starting the lookup.
        if (event.type.equals("update_audio")) {
            Mp3Info mp3Info = event.getMp3Info();
            if (event.getTradeno().equals("video")) {
                mNameTv.setText(mp3Info.getTitle());
                mTimeTv.setText("时长：" + LocalMusic.formatTime((int) mp3Info.getDuration()));
                mChoiceLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                Message message = new Message();
                message.what = 1000;
                message.obj = mp3Info.getUrl();
                handler.sendMessage(message);
            }
        }
    }
}
