/*
 * BgmAdapter: the rows of a background-music list (BgmListFragment), each the music's name; a tap
 * plays it through AudioPlayerManager, a tap on the playing row stops it.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.manager.AudioPlayerManager;
import com.qj.aicze.network.bean.BgMusics;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one row plays at a time, because every tap stops the player before deciding what plays
 * next.
 */
public class BgmAdapter extends RecyclerView.Adapter<BgmAdapter.Holder> {
    private final Context context;
    private List<BgMusics.ItemsBean.ItemBean> items = new ArrayList<>();
    /**
     * Index of the row whose music is playing, or -1 when nothing plays; it decides which row
     * shows the stop label.
     */
    private int playingPosition = -1;

    public BgmAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<BgMusics.ItemsBean.ItemBean> items) {
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing; a
        // non-null list is kept as given.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_split_example, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.nameTv.setText(items.get(position).name);
        holder.playTv.setText(position == playingPosition ? R.string.s4tools_stop : R.string.s4tools_play);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, because the position passed to onBindViewHolder
            // can be stale by then.
            int clicked = holder.getAdapterPosition();
            int old = playingPosition;
            AudioPlayerManager.stop();
            // Tapping the playing row gives -1, so nothing restarts (old 3, clicked 3 → -1);
            // tapping another row moves playback there (old 3, clicked 5 → 5).
            playingPosition = clicked == old ? -1 : clicked;
            if (playingPosition >= 0) {
                // The first callback starts the given player; the second stops playback, clears
                // the playing row and redraws, so the row returns to its play label.
                AudioPlayerManager.play(items.get(clicked).url, mp -> mp.start(), mp -> {
                    AudioPlayerManager.stop();
                    playingPosition = -1;
                    notifyDataSetChanged();
                });
            }
            // The whole list is redrawn, so both the previously playing row and the tapped row
            // update their labels.
            notifyDataSetChanged();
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
