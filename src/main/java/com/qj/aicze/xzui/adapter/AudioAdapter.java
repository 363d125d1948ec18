/*
 * Lists Mp3Info entries as rows with a title, the artist or creation time, a formatted duration, a
 * play/pause cover and a selection mark. Two positions drive the rows: playingPosition decides
 * which cover shows pause, and selectedPosition decides the choice icon and is read through
 * getSelectedPosition. Taps update these positions, pass the item URL and a stop flag to the
 * RecordListener, and call notifyDataSetChanged so every visible row redraws from the new state.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.callback.RecordListener;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.StringUtil;
import app.common.util.TimeUtils;
import com.qj.baseutils.widget.CircleImageView;

import java.util.List;

public class AudioAdapter extends BaseAdapter {

    Context context;
    List<Mp3Info> audioList;
    /**
     * Each of these holds -1 when no row is selected or playing, and a row position otherwise.
     */
    int selectedPosition = -1;
    int playingPosition = -1;
    RecordListener playListener;


    public AudioAdapter(Context context) {
        this.context = context;
    }

    public void setPlayListener(RecordListener playListener) {
        this.playListener = playListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setAudioList(List<Mp3Info> audioList) {
        this.audioList = audioList;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows, so the adapter can be attached before setAudioList is
        // called.
        return audioList == null ? 0 : audioList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_audio, null);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Tapping the cover on the playing row reports its URL with true and clears
        // playingPosition. Tapping it on any other row makes that row the playing one and reports
        // false. For example, with playingPosition -1, tapping row 2 sets it to 2 and sends (url2,
        // false); tapping row 2 again sends (url2, true) and resets it to -1.
        mHolder.mHeadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playingPosition == position) {
                    playListener.onRecordResult(audioList.get(position).getUrl(),true);
                    playingPosition = -1;
                } else {
                    playingPosition = position;
                    playListener.onRecordResult(audioList.get(position).getUrl(),false);
                }
                notifyDataSetChanged();
            }
        });
        mHolder.mTitleTv.setText(audioList.get(position).getFileName());
        // Falls back to the creation time when the artist is empty.
        if(StringUtil.isEmpty(audioList.get(position).getArtist())){
            mHolder.mArtistTv.setText(audioList.get(position).getCreateTime());
        }else{
            mHolder.mArtistTv.setText(audioList.get(position).getArtist());
        }
        mHolder.mDurationTv.setText(TimeUtils.formatDuration(audioList.get(position).getDuration()));
        // Only the playing row shows the pause cover, and with -1 every row shows the play cover.
        // Every branch sets an image, so recycled rows drop a stale cover.
        if (playingPosition != -1) {
            if (position == playingPosition) {
                mHolder.mHeadIv.setImageResource(R.mipmap.cover_pause);
            } else {
                mHolder.mHeadIv.setImageResource(R.mipmap.cover_play);
            }
        }else{
            mHolder.mHeadIv.setImageResource(R.mipmap.cover_play);
        }
        // The choice icon follows selectedPosition, which only a tap on the row body changes;
        // cover taps leave it alone.
        if (position == selectedPosition) {
            mHolder.mChoiceIv.setImageResource(R.mipmap.icon_choose);
        } else {
            mHolder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
        }
        // Tapping the row body selects the row and makes it the playing one in one step. It always
        // reports false, even when that row was already playing.
        mHolder.mRootLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选中某一项的时候播放音乐
                playingPosition = position;
                selectedPosition = position;
                playListener.onRecordResult(audioList.get(position).getUrl(),false);
                notifyDataSetChanged();
            }
        });


        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_head_iv)
        CircleImageView mHeadIv;
        @BindView(R.id.m_title_tv)
        TextView mTitleTv;
        @BindView(R.id.m_artist_tv)
        TextView mArtistTv;
        @BindView(R.id.m_duration_tv)
        TextView mDurationTv;
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_choice_ll)
        LinearLayout mChoiceLl;
        @BindView(R.id.m_root_ll)
        LinearLayout mRootLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
