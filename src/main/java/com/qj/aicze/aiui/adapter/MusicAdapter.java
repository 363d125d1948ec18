/*
 * Backs a ListView of background-music tracks, where each row shows the name, the size, a
 * download-state button and a play toggle. The adapter owns one Mp3PlayerV2 and keeps the playing
 * row in playingIndex. Tapping a play area stops the current track and then either clears that
 * index or starts the tapped track, and a redraw leaves only one row with the pause icon. Download
 * callbacks go through a main-looper Handler, which relabels the matching button found through
 * OnlineMusicFragment.
 */
package com.qj.aicze.aiui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.fragment.OnlineMusicFragment;
import com.qj.aicze.download.DownloadManager;
import com.qj.aicze.download.DownloadTask;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BgMusicItem;
import com.qj.aicze.network.bean.BgMusicItems;
import com.qj.aicze.player.Mp3PlayerV2;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.ProgressWheel;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import ilL1lLlu4e28.il.iiLlu4e2811LI.iiLlu4e2811LI_2;

public class MusicAdapter extends BaseAdapter implements Mp3PlayerV2.PlayListener, DownloadManager.DownloadListener {

    private Context context;
    private BgMusicItems items;
    private int tabType = 0;
    OnMusicClickListener listener;
    int downloadMode;
    private LoadingDialog loadingDialog;

    /**
     * isPlayState true gives the unfinished look: download background and theme-colour text. False
     * gives the finished look: downloaded background and white text. The list binding and the
     * Handler both use this, so a status is painted the same way by either path.
     */
    private static void applyDownloadStyle(TextView tv, boolean isPlayState) {
        if(isPlayState){
            tv.setBackgroundResource(R.drawable.music_download_bg);
            tv.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.theme_color));
        }else{
            tv.setBackgroundResource(R.drawable.music_downloaded_bg);
            tv.setTextColor(Color.WHITE);
        }
    }

    /**
     * getView only ever calls onPlayClick, from the download button. Its default body is empty, so
     * implementers need not override it.
     */
    public interface OnMusicClickListener {
        void onDownloadClick(BgMusicItem item, boolean isDownloaded);

        void onItemSelected(BgMusicItem item);

        void onPageChanged(int position);

        default void onPlayClick(int position) {
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
        }
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView timeTv;
        TextView downloadBtn;
        View clickArea;
        ProgressWheel progressWheel;
        ImageView playBtn;
        RelativeLayout playLayout;
        View extraView;
    }

    private ListView listView;
    private Mp3PlayerV2 player;
    private boolean playing = false;
    /**
     * The row whose track is playing, or -1 for none. getView shows the pause icon only on this
     * row.
     */
    private int playingIndex = -1;
    /**
     * Set by callers; getView draws the click area of the matching row as selected.
     */
    public int selectedIndex = -1;
    private int columnCount;
    private int focusIndex = -1;

    public MusicAdapter(BgMusicItems items, Context context, OnMusicClickListener listener, int type) {
        this.items = items;
        this.listener = listener;
        this.context = context;
        tabType = type;

        // Widths above 960, as reported by Utils.getScreenW, give two columns; anything narrower
        // gives one.
        if (Utils.getScreenW(BaseApplication.getInstance()) > 960) {
            columnCount = 2;
        } else {
            columnCount = 1;
        }
        player = new Mp3PlayerV2();
        // Registering with the DownloadManager singleton here is what makes the adapter receive
        // the task callbacks below.
        DownloadManager.getInstance().addListener(this);
    }

    public void setDownloadMode(int downloadMode) {
        this.downloadMode = downloadMode;
    }

    /**
     * With downloadMode 0 every row shows downloaded. Otherwise the item's DownloadManager task
     * decides. With no task, the button shows paid if the user has paid for the item and its score
     * parses above zero, and download if not. With a task, it shows the task's status, and
     * Downloading becomes a percentage: 30 of 120 gives 25%.
     */
    public void updateDownloadButton(ViewHolder holder, BgMusicItem item) {
        if (downloadMode == 0) {
            applyDownloadStyle(holder.downloadBtn, false);
            holder.downloadBtn.setText(context.getString(R.string.downloaded));
            return;
        }
        DownloadTask downloadTask = DownloadManager.getInstance().findTask(item);
        if (downloadTask == null) {
            // The score is parsed as an int only after hasPaid returns true; a score that is not
            // numeric then throws NumberFormatException.
            if (UserManager.getInstance().hasPaid(item.id) && Integer.parseInt(item.score) > 0) {
                holder.downloadBtn.setText(context.getString(R.string.paid));
            } else {
                holder.downloadBtn.setText(context.getString(R.string.download));
            }
        } else {
            // Every status except Finished keeps the download style; Finished switches to the
            // downloaded style.
            applyDownloadStyle(holder.downloadBtn, downloadTask.status != DownloadTask.DownloadStatus.Finished);
            switch (downloadTask.status) {
                case Waiting:
                    holder.downloadBtn.setText(context.getString(R.string.waiting));
                    break;
                case Finished:
                    holder.downloadBtn.setText(context.getString(R.string.downloaded));
                    break;
                case Paused:
                    holder.downloadBtn.setText(context.getString(R.string.pause));
                    break;
                case Failed:
                    holder.downloadBtn.setText(context.getString(R.string.fail));
                    break;
                case Downloading:
                    holder.downloadBtn.setText(String.format("%.0f%%", downloadTask.downloadedSize * 100.0F / downloadTask.totalSize));
                    break;
                default:
                    holder.downloadBtn.setText(context.getString(R.string.downloaded));
                    break;
            }
        }
    }

    /**
     * Stops and releases the player whether or not it is playing, clears playingIndex and
     * redraws, so no row keeps the pause icon.
     */
    public void releasePlay() {
        iiLlu4e2811LI_2.Ll丨iiL("releasePlay");
        if (player != null) {
            player.stop();
            player.release();
            playing = false;
            LogUtils.d("#############", "releasePlay  ------");

            playingIndex = -1;
            notifyDataSetChanged();
        }
        iiLlu4e2811LI_2.Ll丨iiL("releasePlay end");
    }

    /**
     * Stops playback without releasing the player or clearing playingIndex, so the playing row
     * still shows the pause icon.
     */
    public void pausePlay() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            return items.item.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns the position itself, not the BgMusicItem; rows read items directly.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Creates the dialog on first use and reuses it on later calls.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context, "加载中...");
        }
        loadingDialog.showDialog();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The first parent seen is kept as the ListView, so this adapter must be attached to a
        // ListView.
        if (listView == null) {
            listView = (ListView) parent;
        }
        final ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(BaseApplication.getInstance());
            convertView = inflater.inflate(R.layout.online_music_tab_adapter, null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.music_name);
            holder.timeTv = (TextView) convertView.findViewById(R.id.music_time);
            holder.clickArea = (View) convertView.findViewById(R.id.rlClick);
            holder.downloadBtn = (TextView) convertView.findViewById(R.id.download_btn);
            holder.playLayout = (RelativeLayout) convertView.findViewById(R.id.play_layout);
            holder.playBtn = (ImageView) convertView.findViewById(R.id.play_btn);
            holder.progressWheel = (ProgressWheel) convertView.findViewById(R.id.progress_wheel);
            holder.playLayout.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BgMusicItem item = items.item.get(position);
        holder.nameTv.setText(item.name);
        // A track with no URL is treated as already downloaded and skips the download-state
        // lookup.
        if (StringUtil.isEmpty(item.url)) {
            applyDownloadStyle(holder.downloadBtn, false);
            holder.downloadBtn.setText(context.getString(R.string.downloaded));
        } else {
            applyDownloadStyle(holder.downloadBtn,true);
            updateDownloadButton(holder, item);
        }
        holder.downloadBtn.setVisibility(View.VISIBLE);

        LogUtils.d("#################", "mPlaInt==" + playingIndex + " position==" + position);
        if (playingIndex == position) {
            // 播放状态，应该显示暂停按钮
            holder.playBtn.setImageResource(R.mipmap.icon_pause);
        } else {
            // 暂停状态，应该显示播放按钮
            holder.playBtn.setImageResource(R.mipmap.icon_play_v2);
        }
        if (selectedIndex == position) {
            holder.clickArea.setSelected(true);
        } else {
            holder.clickArea.setSelected(false);
        }
        holder.timeTv.setText("来源：用户分享   " + item.size + "MB");
        // Listeners are set on every bind, not only at inflation, because a recycled row must
        // report its current position. This button forwards to onPlayClick and does not start a
        // download itself.
        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MusicAdapter.this.listener != null) {
                    MusicAdapter.this.listener.onPlayClick(position);
                }
                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        // The player is stopped and released first, and its listener is cleared beforehand so no
        // listener is attached while the old track stops. Tapping the row that is already playing
        // leaves nothing playing; tapping any other row makes that row the playing one.
        holder.playLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.setPlayListener(null);
                player.stop();
                player.release();
                if (playingIndex == position) {
                    // 当前播放的正好是点击的，此时应该停止播放
                    playingIndex = -1;
                    notifyDataSetChanged();
                } else {
                    playingIndex = position;
                    // The stored loop_index preference is dropped whenever a track is picked by
                    // hand.
                    SPUtils.remove("loop_index");
                    notifyDataSetChanged();
                    if (player != null) {
                        // Each track gets a fresh listener. An error clears playingIndex so the
                        // row goes back to the play icon, and preparation hides the loading dialog
                        // shown just below.
                        player.setPlayListener(new Mp3PlayerV2.PlayListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onStop() {

                            }

                            @Override
                            public void onError() {
                                // 播放出错
                                hideLoading();
                                playingIndex = -1;
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onPrepared() {
                                hideLoading();
                            }
                        });
                        showLoading();
                        // A track with no URL plays diamond.mp3 from the folder given by
                        // CommonConfig.getMusicPath().
                        if (StringUtil.isEmpty(item.url)) {
                            player.play(CommonConfig.getMusicPath() + "diamond.mp3");
                        } else {
                            player.play(item.url);
                        }
                    }
                }

                GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
            }
        });
        return convertView;
    }

    /**
     * Replaces the data and redraws at once. A null value makes getCount return zero.
     */
    public void setItems(BgMusicItems items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public void onTaskRemoved(DownloadTask obj) {

    }

    @Override
    public void onTasksCleared() {

    }

    @Override
    public void onTaskAdded(DownloadTask obj) {

    }

    /**
     * These PlayListener callbacks apply only while the adapter itself is a player's listener. The
     * play-area taps in getView install their own anonymous listener instead.
     */
    @Override
    public void onError() {
        playing = false;
        notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        playing = true;
        notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        playing = false;
    }

    public void setFocusIndex(int focusIndex) {
        this.focusIndex = focusIndex;
    }

    public Mp3PlayerV2 getPlayer() {
        return player;
    }

    /**
     * The precent argument is ignored; the percentage is worked out again from the task's sizes on
     * the main thread.
     */
    @Override
    public void onTaskProgress(DownloadTask obj, float precent) {
        onDownloadProgress(obj);
    }

    @Override
    public void onTaskError(DownloadTask obj, int error, String message, String e) {
    }

    @Override
    public void onTaskUpdated(DownloadTask obj) {
        // Status changes are posted as message 2, so the view update runs on the main looper
        // whatever thread the callback came from.
        Message msg = handler.obtainMessage(2);
        msg.obj = obj;
        msg.sendToTarget();
    }


    @Override
    public void onPrepared() {

    }
    /**
     * Only Downloading tasks post message 1; progress reported under any other status is dropped.
     */
    public void onDownloadProgress(DownloadTask task) {
        if (task.status == DownloadTask.DownloadStatus.Downloading) {
            Message msg = handler.obtainMessage(1);
            msg.obj = task;
            msg.sendToTarget();
        }
    }
    /**
     * Runs on the main looper and updates the TextView that OnlineMusicFragment returns for the
     * task key, not a ViewHolder. When the fragment has no view for that key, the update is
     * skipped. Message 1 rewrites the percentage. Message 2 restyles and relabels the button for
     * the new status, using the same mapping as updateDownloadButton.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("DefaultLocale")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    DownloadTask task = (DownloadTask) msg.obj;
                    TextView textView = OnlineMusicFragment.getTextView(task.key);
                    if (textView != null) {
                        textView.setText(String.format("%.0f%%", task.downloadedSize * 100.0F / task.totalSize));
                    }
                    break;
                }

                case 2: {
                    DownloadTask task = (DownloadTask) msg.obj;
                    TextView textView = OnlineMusicFragment.getTextView(task.key);
                    if (textView != null) {
                        applyDownloadStyle(textView, task.status != DownloadTask.DownloadStatus.Finished);
                        // Unlike updateDownloadButton there is no default case, so any other
                        // status keeps the previous label.
                        switch (task.status) {
                            case Waiting:
                                textView.setText(BaseApplication.getInstance().getString(R.string.waiting));
                                break;
                            case Finished:
                                textView.setText(BaseApplication.getInstance().getString(R.string.downloaded));
                                break;
                            case Paused:
                                textView.setText(BaseApplication.getInstance().getString(R.string.pause));
                                break;
                            case Failed:
                                textView.setText(BaseApplication.getInstance().getString(R.string.fail));
                                break;
                            case Downloading:
                                textView.setText(String.format("%.0f%%", task.downloadedSize * 100.0F / task.totalSize));
                                break;
                        }
                    }
                    break;
                }
            }
        }
    };
}
