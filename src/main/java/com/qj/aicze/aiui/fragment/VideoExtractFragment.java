/*
 * Lets the user pick a video and shows the audio result that comes back over RxBus. initView
 * registers the fragment on the bus and wires the video click target. A click either sends the
 * user to a permission screen or opens AddMediaActivity for videos with the configured video size.
 * onRefresh takes RefreshEvent2 events on the refresh tag and applies update_audio results from
 * the video flow. onDestroy unregisters so events stop reaching the fragment.
 */
package com.qj.aicze.aiui.fragment;

import android.content.Intent;
import android.view.View;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.FragmentVideoExtractBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.extract.AddMediaActivity;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UsageLimitChecker;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;

public class VideoExtractFragment extends BaseVBFragment<FragmentVideoExtractBinding> implements View.OnClickListener {

    /**
     * Holds the audio from the latest update_audio event, replaced on every such event whatever
     * its source.
     */
    private Mp3Info mMp3Info;

    @Override
    protected void initView() {
        // Must be paired with the unregister in onDestroy; onRefresh only receives events while
        // the fragment is registered.
        RxBus.get().register(this);

        getBinding().mVideoLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.m_video_ll){
            // Without all-files access the user goes to the permission flow, with explanations
            // matched to permissions by index, and the media screen is not opened.
            if (!PermissionUtils.checkPermission(getActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ArrayList<String> msgs=new ArrayList<>();
                msgs.add("存储权限用于获取SD卡中的文件,视频等!");
                ArrayList<String> permission=new ArrayList<>();
                permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(getActivity(), msgs,permission);
            } else {
                // 打开添加媒体页面,类型为视频
                Intent intent = new Intent(getActivity(), AddMediaActivity.class);
                intent.putExtra("type", "video");
                intent.putExtra("videoSize", ConfigManager.getInstance().getVideoSize());
                startActivity(intent);
            }
        }
        // Tracking runs for every click, whichever branch was taken.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 bean) {
        // Only update_audio events are handled; other event types on the same tag are ignored.
        if (bean.type.equals("update_audio")) {
            mMp3Info = bean.getMp3Info();
            String from=bean.getFrom();
            LogUtils.d("############","video  mMp3Info=="+GsonUtils.beanToJson(mMp3Info));
            LogUtils.d("############","video  from=="+from);
            // The info is stored for any source, but the title and URL are only applied for events
            // from the video flow, so audio picked elsewhere leaves this screen unchanged.
            if(from.equals("video")){
                getBinding().mAudioTitleTv.setText(mMp3Info.getTitle());
                UsageLimitChecker.getInstance().setUrl(  mMp3Info.getUrl());
            }
        }
    }
}
