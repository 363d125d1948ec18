/*
 * Changes the playback rate of a chosen audio file. A seekbar sets the speed field, a media picker
 * delivers the file through an RxBus "update_audio" event, and the commit button runs
 * AudioExtractor.changeSpeed into a temporary mp3. On success it opens SpeedResultActivity with
 * the output path. A single onClick dispatches by view id for back, add and commit. Adding media
 * is gated first by the storage permission and then by VIP status.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.extract.AddMediaActivity;
import com.qj.aicze.binding.AudioSpeedBinding;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.ffmpeg.AudioExtractor;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.view.LoadingView;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.TimestampUtils;

import java.util.ArrayList;

public class AudioSpeedActivity extends BaseVBActivity<AudioSpeedBinding> implements View.OnClickListener, LoadingView {

    /**
     * Set only by onRefresh, and commit refuses to convert while it is null.
     */
    private Mp3Info audioInfo;
    /**
     * Rate multiplier passed to changeSpeed, read at the moment commit is tapped.
     */
    float speed;
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        getBinding().titleBar.titleText.setText("音频变速");
        RxBus.get().register(this);

        setupViews();

    }

    private void setupViews(){
        // Matches seekbar progress 33 under the listener's formula: 0.5 + 33 × 0.015 = 0.995.
        speed = 0.995f;
        getBinding().speedText.setText(Utils.setFormat("#.#", ""+speed)+"x");
        getBinding().seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // progress maps linearly onto the playback rate, starting at 0.5x
                speed = 0.5f + progress*0.015f;
                // Each progress step adds 0.015x, so progress 0 shows 0.5x and progress 100 gives
                // 2.0.
                getBinding().speedText.setText(Utils.setFormat("#.#", ""+speed)+"x");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The speed is not tracked on every change, only once when the user lifts their
                // finger.
                GravityEngineAutoTrackHelper.trackViewOnClick(seekBar,"");
            }
        });
        getBinding().titleBar.backBtn.setOnClickListener(this);
        getBinding().submitTv.setOnClickListener(this);
        getBinding().addLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId()== R.id.m_back_iv){
            finish();
        }else if(view.getId()==R.id.m_add_ll){
            // Without permission the user goes to the permission flow; the VIP check and the
            // picker are reached only when permission is already granted.
            if (!PermissionUtils.checkPermission(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> strings = new ArrayList<>();
                strings.add("存储权限用于获取SD卡中的文件,视频等!");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(this, strings, permissions);
            }else{
                if (!VipManager.getInstance().isVip()) {
                    // A repeat tap reported by Utils.isFastDoubleClick(500) does not open a second
                    // VIP dialog.
                    if (!Utils.isFastDoubleClick(500)) {
                        Utils.showTip(this, "使用此功能需要开通VIP会员!", "取消", "开通", new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int which) {
                                // Only which == 1 opens the VIP center; any other value does
                                // nothing here.
                                if (which == 1) {
                                    Utils.goVipCenter(AudioSpeedActivity.this,0);
                                }
                            }
                        });
                    }
                } else {
                    Intent intent = new Intent(this, AddMediaActivity.class);
                    intent.putExtra("type", "audio");
                    startActivity(intent);
                }
            }
        }else if(view.getId()==R.id.m_commit_tv){
            if(audioInfo==null){
                showToast("请先选择音频!");
            } else {
                // Every run writes a new timestamp-named .mp3 under the temporary AI draw path,
                // whatever the input format.
                String outputPath = CommonConfig.getTmpPathAIDraw()+TimestampUtils.getTimestamp()+".mp3";
                showLoading("音频变速中...");
                AudioExtractor.changeSpeed(audioInfo.getUrl(), outputPath, speed, new ApiCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        // The result screen receives only the output path under "output"; the
                        // loading view is dismissed after it starts.
                        Intent intent = new Intent();
                        intent.setClass(AudioSpeedActivity.this, SpeedResultActivity.class);
                        intent.putExtra("output", outputPath);
                        startActivity(intent);
                        dismissLoading();
                    }

                    @Override
                    public void onFailed(String msg) {
                        // Failure dismisses the loading view and tells the user the conversion failed.
                        dismissLoading();
                        showToast("音频变速失败!");
                    }
                });
            }
        }
        // Runs for every handled click, including back and the cases that stopped early above.
        GravityEngineAutoTrackHelper.trackViewOnClick(view,"");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {@Tag("refresh")}
    )
    public void onRefresh(RefreshEvent2 event) {
        if(event.action.equals("update_audio")){
            audioInfo = event.getMp3Info();
            String type = event.getPayload();
            // Both "audio" and "video" picks use getFileName() for the label, and only the icon
            // differs. Other payloads store audioInfo without updating the view.
            if(type.equals("audio")||type.equals("video")){
                getBinding().audioName.setText(audioInfo.getFileName());
                if(type.equals("audio")){
                    getBinding().ivAudio.setImageResource(R.mipmap.icon_audio);
                }else{
                    getBinding().ivAudio.setImageResource(R.mipmap.icon_video_txt);
                }
            }
        }
    }


}
