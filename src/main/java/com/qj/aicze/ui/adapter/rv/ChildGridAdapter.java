/*
 * The grid of one course category's entries inside CursesAdapter: each cell shows an entry's
 * text, the selected one in the theme colour; a tap on a cell selects its entry, or clears it
 * when it was selected, and then goes to the listener given to setOnChildClickListener.
 */
package com.qj.aicze.ui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.AiCursesBean.ListDTOX.ListDTO;

public class ChildGridAdapter extends ListAdapter<ListDTO> {

    public ChildGridAdapter(@NonNull Context context) {
        super(context);
    }

    public void setOnChildClickListener(OnItemClickListener listener) {
        setOnItemClickListener((recyclerView, itemView, position) -> {
            getItem(position).selected = !getItem(position).selected;
            notifyItemChanged(position);
            listener.onItemClick(recyclerView, itemView, position);
        });
    }

    public ListDTO getChildItem(int position) {
        return getItem(position);
    }

    @NonNull
    @Override
    public BaseRecyclerAdapter<?>.BaseItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChildHolder();
    }

    private final class ChildHolder extends BaseRecyclerAdapter<BaseRecyclerAdapter<?>.BaseItemHolder>.BaseItemHolder {
        private final TextView contentText = findViewById(R.id.content_tv);

        private ChildHolder() {
            super(R.layout.item_curses_child);
        }

        @Override
        public void bind(int position) {
            ListDTO item = getItem(position);
            contentText.setText(item.getContent());
            contentText.setTextColor(getColor(item.selected ? R.color.theme_color : R.color.title_color));
        }
    }
}
