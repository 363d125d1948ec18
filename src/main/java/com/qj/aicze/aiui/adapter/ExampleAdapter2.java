/*
 * ExampleAdapter2: the vocal split screen's example songs (the original, its vocals and its
 * accompaniment). Tapping a row plays its audio through AudioPlayerManager; tapping the playing
 * row again stops it.
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.network.bean.ExampleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * playingPosition is -1 when nothing is playing. At most one row plays at a time, and that row's
 * label reads stop instead of play.
 */
public class ExampleAdapter2 extends RecyclerView.Adapter<ExampleAdapter2.Holder> {
    private final Context context;
    private List<ExampleBean> items = new ArrayList<>();
    private int playingPosition = -1;

    public ExampleAdapter2(Context context) {
        this.context = context;
    }

    /**
     * A null list becomes an empty one. playingPosition is not reset here.
     */
    public void setData(List<ExampleBean> items) {
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    /**
     * Stops the shared player and redraws only the row that was playing; it does nothing when no
     * row is playing.
     */
    public void stopPlayback() {
        if (playingPosition >= 0) {
            AudioPlayerManager.stop();
            int old = playingPosition;
            playingPosition = -1;
            notifyItemChanged(old);
        }
    }

    /**
     * Gives the list a vertical linear layout when the host has set none, so the adapter also
     * works on a bare RecyclerView.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_split_example, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ExampleBean bean = items.get(position);
        holder.nameTv.setText(bean.content);
        holder.playTv.setText(position == playingPosition ? R.string.s4tools_stop : R.string.s4tools_play);
        holder.itemView.setOnClickListener(v -> {
            int clicked = holder.getAdapterPosition();
            // Checks whether the tapped row was playing before stopPlayback runs, because
            // stopPlayback resets playingPosition to -1.
            boolean wasPlaying = clicked == playingPosition;
            stopPlayback();
            // A tap on the playing row only stops it. A tap on another row stops the old one and
            // plays this one. For example, if row 1 is playing and row 2 is tapped, row 1 goes
            // back to play and row 2 starts and shows stop.
            if (!wasPlaying) {
                playingPosition = clicked;
                // Playback starts once the player is ready, and on completion stopPlayback resets
                // this row's label.
                AudioPlayerManager.play(items.get(clicked).exampleUrl, mp -> mp.start(), mp -> stopPlayback());
                notifyItemChanged(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView nameTv;
        final TextView playTv;

        Holder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.m_name_tv);
            playTv = view.findViewById(R.id.m_play_tv);
        }
    }
}
