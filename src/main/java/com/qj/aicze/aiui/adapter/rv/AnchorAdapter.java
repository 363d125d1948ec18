/*
 * The anchors (voices) of one category: a row shows the anchor's name and character, plays or
 * stops its sample and offers "use"; tapping a row selects it (framed). The listener hears each.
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
import com.qj.aicze.callback.AnchorItemListener;
import com.qj.aicze.tts.Anchor;

import java.util.ArrayList;
import java.util.List;

public class AnchorAdapter extends RecyclerView.Adapter<AnchorAdapter.Holder> {
    private final Context context;
    private List<Anchor> anchors = new ArrayList<>();
    private String type;
    /**
     * The framed row; -1 frames none. Of the two setters, only selectPosition redraws after
     * changing it.
     */
    private int selectedPosition = -1;
    /**
     * The one row whose button offers to pause; -1 when no sample plays.
     */
    private int playingPosition = -1;
    private AnchorItemListener itemListener;

    public AnchorAdapter(Context context) {
        this.context = context;
    }

    public void setAnchors(List<Anchor> anchors) {
        this.anchors = anchors;
        notifyDataSetChanged();
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setItemListener(AnchorItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Stores the selection without redrawing; rows change only when they are bound again.
        this.selectedPosition = selectedPosition;
    }

    /** Selects the row and redraws the list. */
    public void selectPosition(int position) {
        // Every row is redrawn, since the previously selected row must lose its frame as well.
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_anchor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Anchor anchor = anchors.get(position);
        // Name and character both come from the anchor's detail, so the detail and its anchor must
        // be present.
        holder.name.setText(anchor.getDetail().getAnchor().getName());
        holder.desc.setText(anchor.getDetail().getAnchor().getCharacter());
        holder.itemView.setSelected(position == selectedPosition);
        // The playing row shows the pause label, and every other row shows the listen label.
        holder.play.setText(position == playingPosition ? "暂停" : "试听");
        holder.play.setOnClickListener(v -> {
            // Toggles at tap time with the current adapter position. With nothing playing, tapping
            // row 3 sets playingPosition to 3 and sends true; tapping row 3 again resets it to -1
            // and sends false; tapping row 5 while row 3 plays moves it to 5 and sends true.
            boolean play = playingPosition != holder.getAdapterPosition();
            playingPosition = play ? holder.getAdapterPosition() : -1;
            // Redraws all rows so that the row that played before turns back to the listen label.
            notifyDataSetChanged();
            if (itemListener != null) {
                itemListener.onPlayClick(anchor.getDetail().getAnchor().getUrl(), play);
            }
        });
        // A tap does not select the row here; the listener gets the position and may call
        // selectPosition.
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onItemSelected(holder.getAdapterPosition());
            }
        });
        holder.use.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onUseItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, which setAnchors can store, counts as empty.
        return anchors == null ? 0 : anchors.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView desc;
        final TextView play;
        final TextView use;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.anchor_name);
            desc = itemView.findViewById(R.id.anchor_desc);
            play = itemView.findViewById(R.id.anchor_play);
            use = itemView.findViewById(R.id.anchor_use);
        }
    }
}
