/*
 * Lists paragraph records as RecyclerView cards. Each card shows its requirement, a record number
 * and the paragraph text. Tapping a card notifies the ItemClickListener, moves the highlight to
 * that card and redraws the list. The adapter owns the selection state, which starts at the first
 * card.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.manager.bean.ParagraphInfo;

import java.util.List;

public class ParagraphAdapter extends RecyclerView.Adapter<ParagraphAdapter.ViewHolder> {

    /**
     * A null list counts as empty; binding needs it to be set.
     */
    List<ParagraphInfo> paragraphs;
    Context context;
    ItemClickListener listener;

    /**
     * Card drawn with the blue highlight background.
     */
    int selectedPosition = 0;

    public ParagraphAdapter(Context context) {
        this.context = context;
    }

    public void setParagraphs(List<ParagraphInfo> paragraphs) {
        this.paragraphs = paragraphs;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.requireTv.setText("段落要求：" + paragraphs.get(position).require);
        // Record numbers start at 1, so position 0 is labeled "记录1".
        holder.recordTv.setText("记录" + (position + 1));
        holder.paragraphTv.setText(paragraphs.get(position).paragraph);
        // Both branches set a background, so a reused card never keeps an old highlight.
        if(selectedPosition == position) {
            holder.layout.setBackgroundResource(R.drawable.rect_blue_white_10);
        } else {
            holder.layout.setBackgroundResource(R.drawable.rect_part_white_10);
        }
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before selectedPosition changes and must be set before any
                // tap. notifyDataSetChanged then rebinds every card, which moves the highlight.
                listener.onItemsClick(position);
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_record, parent, false));
    }

    @Override
    public int getItemCount() {
        return paragraphs == null ? 0 : paragraphs.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView requireTv;
        private final TextView recordTv;
        private final TextView paragraphTv;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            requireTv = itemView.findViewById(R.id.m_require_tv);
            recordTv = itemView.findViewById(R.id.m_record_tv);
            paragraphTv = itemView.findViewById(R.id.m_paragraph_tv);
        }
    }

}
