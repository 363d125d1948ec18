/*
 * Plays back an audio file whose path arrives in the "output" intent extra, and lets the user send
 * that file to WeChat. initTitleBar reads the path and wires the back, play and export views to
 * onClick. onClick toggles playback through the shared AudioPlayerManager and, after a
 * confirmation tip, calls shareFile. The isPlaying flag and the play icon are kept in step by
 * onClick and by the completion callback in startPlayback. The lifecycle methods pause, resume and
 * stop the same manager so audio follows the screen's state.
 */
package com.qj.aicze.aiui.activity.tools;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.qj.aicze.binding.ActivitySpeedResultBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class SpeedResultActivity extends BaseVBActivity<ActivitySpeedResultBinding> implements View.OnClickListener {
    /**
     * True from a play tap until a stop tap or playback completion; decides whether the next tap
     * on the play view stops or starts.
     */
    boolean isPlaying = false;

    /**
     * Set once in initTitleBar from the "output" extra and null if that extra is absent; both
     * playback and sharing read it.
     */
    String outputPath;

    /**
     * Shows a toast if the file is missing. On N and later it shares a FileProvider content URI
     * through a send intent aimed at WeChat. Before N it passes the raw path through a WeChat SDK
     * request. fileName is only used in that older branch.
     */
    private void shareFile(String filePath, String fileName) {
        File file = new File(filePath);
        if (file.exists()) {
            //分享文档
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                Intent intent = new Intent(Intent.ACTION_SEND);
                Uri uri = FileProvider.getUriForFile(SpeedResultActivity.this, getPackageName() + ".fileprovider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("audio/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setPackage("com.tencent.mm");
                // With both the package and the component fixed, the chooser has only this one
                // target to offer.
                ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                intent.setComponent(cn);
                startActivity(Intent.createChooser(intent, "Share"));
            } else {
                String APP_ID = "YOUR_WECHAT_APP_ID";
                IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, true);
                api.registerApp(APP_ID);
                WXFileObject fileObject = new WXFileObject();
                fileObject.setFilePath(filePath);
                WXMediaMessage msg = new WXMediaMessage();
                msg.description = fileName;
                msg.mediaObject = fileObject;
                msg.mediaTagName = fileName;
                msg.title = fileName;
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Appending the current milliseconds gives each request its own transaction
                // string.
                req.transaction = "file" + System.currentTimeMillis();
                // WXSceneSession delivers the file to a chat conversation.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                req.message = msg;

                boolean sent = api.sendReq(req);

                // Only a false return opens the dialog; a true return gives no feedback here.
                if (!sent) {
                    // 创建Dialog构造器
                    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.DialogStyle);
                    // 设置标题
                    builder.setTitle("微信导出失败");
                    // 设置内容
                    builder.setMessage("导出文件过大，需要直接从微信应用里面导出");
                    // 设置确定按钮
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            // Both buttons only report the click for tracking; the AlertDialog
                            // dismisses itself on any button press.
                            GravityEngineAutoTrackHelper.trackDialog(paramDialogInterface, paramInt);
                        }
                    });
                    builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            GravityEngineAutoTrackHelper.trackDialog(paramDialogInterface, paramInt);
                        }
                    });

                    //显示dialog
                    builder.show();
                }

            }
        } else {
            ToastUtils.show(this, "文件不存在");
        }


    }

    private void setClickListeners() {
        getBinding().titleBar.backIv.setOnClickListener(this);
        getBinding().playIv.setOnClickListener(this);
        getBinding().exportTv.setOnClickListener(this);
    }


    /**
     * Stopping first means a fresh start never overlaps an earlier player. onPrepared starts the
     * audio, and onCompletion resets the flag and icon so the next tap plays again.
     */
    private void startPlayback() {
        AudioPlayerManager.stop();

        AudioPlayerManager.play(outputPath, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();//播放
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                AudioPlayerManager.stop();
                isPlaying = false;
                getBinding().playIv.setImageResource(R.mipmap.icon_play_blue);


            }
        });
    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.statusBarView);
        getBinding().titleBar.titleTextView.setText("音频变速");

        // Read before setClickListeners so no click handler can run before the path is set.
        outputPath = getIntent().getStringExtra("output");

        setClickListeners();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.m_back_iv) {
            finish();
        } else if (v.getId() == R.id.m_play_iv) {
            if (isPlaying) {
                isPlaying = false;
                getBinding().playIv.setImageResource(R.mipmap.icon_play_blue);
                AudioPlayerManager.stop();

            } else {
                isPlaying = true;
                getBinding().playIv.setImageResource(R.mipmap.icon_pause_blue);
                startPlayback();
            }
        } else if (v.getId() == R.id.m_export_tv) {
            // The export tap only shows the tip; sharing waits for the user's choice.
            Utils.showTip(this, "是否确定导出文件到微信!", "取消", "导出", new ItemsClickListener() {
                @Override
                public void onItemsClick(int position) {
                    // Only position 1 triggers the share; any other position does nothing.
                    if (position == 1) {
                        shareFile(outputPath, "音频变速.mp3");
                    }
                }
            });
        }
        // Runs after every branch, including back, so each tap on these views is tracked.
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }


    @Override
    protected void onDestroy() {
        // Stopped before super so playback ends with the activity.
        AudioPlayerManager.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pauses without touching isPlaying or the icon, so onResume can pick up where it left
        // off.
        AudioPlayerManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        AudioPlayerManager.resume();
        super.onResume();
    }
}
