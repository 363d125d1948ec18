/*
 * Lets the user pick one audio track from the device's local music list, optionally narrowed by a
 * search box, or pick a video through an external picker, then hands the choice back as a
 * RefreshEvent posted on the RxBus "refresh" tag and closes. initView loads the list and wires the
 * search box and the adapter's play callback: typing refilters through filterMusicList, and
 * tapping an item plays or stops a preview through AudioPlayerHelper. The next button reads the
 * adapter's selected position from whichever list is on screen, checks the duration and posts the
 * event. A picker result arrives in onActivityResult and goes through addAudio.
 */
package com.qj.aicze.xzui.activity.home;

import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.callback.RecordListener;
import com.qj.aicze.manager.AudioPlayerHelper;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.R;
import com.qj.aicze.manager.bean.LocalMusic;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.adapter.AudioAdapter;
import com.qj.aicze.xzui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加音频
 */
public class AddMediaActivity extends AudioBaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;

    @BindView(R.id.m_right_tv)
    TextView mRightTv;

    @BindView(R.id.m_audio_lv)
    ListView mAudioLv;
    @BindView(R.id.m_next_tv)
    TextView mNextTv;

    AudioAdapter audioAdapter;
    @BindView(R.id.m_input_et)
    EditText mInputEt;
    Mp3Info currentMp3Info;
    /**
     * Full list from LocalMusic, replaced in initView. filterList holds the current search hits
     * and is what the adapter shows while the search box is non-empty, so a position reported by
     * the adapter indexes into one list or the other.
     */
    List<Mp3Info> localMusicList = new ArrayList<>();
    List<Mp3Info> filterList = new ArrayList<>();
    /**
     * Read once when the activity is created. A value of zero or below means the picker gets no
     * size limit (see onClick).
     */
    long maxSelectSize = ConfigManager.getInstance().getMaxSelectSize();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_list;
    }

    /**
     * Wraps a picked file path in an Mp3Info, taking the title from the file name and the duration
     * from the file, and closes the screen at once. The event is posted from a background thread
     * after a one-second sleep, so receivers get it after this activity has started finishing. An
     * interrupted sleep skips the post.
     */
    private void addAudio(String url) {
        Mp3Info mp3Info = new Mp3Info();
        mp3Info.setTitle(FileUtil.extractFileName(url));
        mp3Info.setUrl(url);
        mp3Info.setDuration(AudioPlayerHelper.getDuration(url));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    RefreshEvent refreshEvent = new RefreshEvent("update_audio");
                    refreshEvent.setMp3Info(mp3Info);
                    refreshEvent.setTradeno("video");
                    RxBus.get().post("refresh", refreshEvent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        finish();

    }

    /**
     * Runs on every text change. The list is cleared first so hits don't pile up across
     * keystrokes, and an empty keyword shows the full list again. Matching is a case-sensitive
     * substring test on the file name: keyword "ab" keeps "xabc.mp3" but not "ABc.mp3".
     */
    private void filterMusicList() {
        filterList.clear();
        String keyword = mInputEt.getText().toString();
        if (StringUtil.isEmpty(keyword)) {
            audioAdapter.setAudioList(localMusicList);
            audioAdapter.notifyDataSetChanged();
        } else {
            for (int i = 0; i < localMusicList.size(); i++) {
                if (localMusicList.get(i).getFileName().contains(keyword))
                    filterList.add(localMusicList.get(i));
            }
            audioAdapter.setAudioList(filterList);
            audioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Hands playback to AudioPlayerHelper with this activity as listener, so onPrepared starts the
     * sound and onCompletion releases the helper.
     */
    private void playPreview(String uri) {
        AudioPlayerHelper.play(uri, this,
                this);
    }

    @Override
    protected void initView() {
        Utils.setStatusBar(this,mRootLl);
        mTitleTv.setText("导入音频");
        mRightTv.setText("选择视频");
        mRightTv.setTextColor(ContextCompat.getColor(this,R.color.title_color));
        // Must be loaded before the adapter below is given the list.
        localMusicList = LocalMusic.getMp3Infos(this);
        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterMusicList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        audioAdapter = new AudioAdapter(this);
        audioAdapter.setAudioList(localMusicList);
        audioAdapter.setPlayListener(new RecordListener() {
            @Override
            public void onRecordResult(String path, boolean hasVoice) {
                // A true flag stops any running preview; false starts a preview of the given path.
                if (hasVoice) {
                    AudioPlayerHelper.stop();
                } else
                    playPreview(path);
            }

            @Override
            public void onRecordProgress(int duration) {

            }
        });
        mAudioLv.setAdapter(audioAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 66 must match the request code used when the picker is launched. The result code is not
        // checked, so any returned data with at least one item is taken, and only the first item's
        // path is used.
        if (requestCode == 66 && data != null) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size() > 0) {
                selectedPath = selectedMedia.get(0).path;
                addAudio(selectedPath);
            }
        }
    }

    @OnClick({R.id.m_back_iv, R.id.m_next_tv, R.id.m_right_tv})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_right_tv) {
            Intent intent = new Intent(this, PickerActivity.class);
            intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);        //默认选择模式
            intent.putExtra("max_select_count", 1);  //默认选择数量
            // The configured size is multiplied by 1024*1024 and sent only when positive; for
            // example, 20 becomes 20,971,520.
            long maxSize = maxSelectSize;
            if (maxSize > 0) {
                intent.putExtra("max_select_size", maxSize * 1024 * 1024);  //最大选择大小
            }
            startActivityForResult(intent, 66);
        } else if (id == R.id.m_next_tv) {
            int index = audioAdapter.getSelectedPosition();
            // -1 from the adapter means nothing is selected yet.
            if (index == -1) {
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("出错了");
                dialog.setMessage("请先选择音频，然后才可以进入下一步！");
                dialog.setPositiveButton("知道了", 0, 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // An empty search box means the adapter shows localMusicList, otherwise
                // filterList, so the position is resolved against that same list.
                Mp3Info localMusic = StringUtil.isEmpty(mInputEt.getText().toString()) ?
                        localMusicList.get(index) : filterList.get(index);
                // Tracks longer than the configured maximum are refused with a toast, and the
                // screen stays open.
                if (localMusic.getDuration() > ConfigManager.getInstance().getMaxDuration()) {
                    showTextToast("仅支持音频时长小于" + com.dmcbig.mediapicker.utils.DateUtils.formatDuration(ConfigManager.getInstance().getMaxDuration()));
                    return;
                }
                // A missing title falls back to the file name without its extension. This changes
                // the shared list entry, which is the same object fetched again below.
                if (StringUtil.isEmpty(localMusic.getTitle())) {
                    localMusic.setTitle(FileUtil.getFileNameNoEx(localMusic.getFileName()));
                }
                Mp3Info mp3Info = StringUtil.isEmpty(mInputEt.getText().toString()) ?
                        localMusicList.get(index) : filterList.get(index);
                RefreshEvent refreshEvent = new RefreshEvent("update_audio");
                refreshEvent.setMp3Info(mp3Info);
                refreshEvent.setTradeno("video");
                // Unlike addAudio, the event is posted synchronously before finishing.
                RxBus.get().post("refresh", refreshEvent);
                finish();
            }

        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Frees the helper's player once a preview ends.
        AudioPlayerHelper.release();
    }

    @Override
    protected void onDestroy() {
        // The base class's onDestroy also stops its own player and empties the temp folder.
        super.onDestroy();
        AudioPlayerHelper.release();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starts a preview only after asynchronous preparation finishes.
        mp.start();
    }
}
