/*
 * The spell generator's groups (AiCursesBean), one row each with the names of the group's
 * entries; the selected row is highlighted like AiCursesRVAdapter's.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.AiCursesBean;

import java.util.ArrayList;
import java.util.List;

public class AiCursesRightRVAdapter extends ChatBaseAdapter<AiCursesBean> {
    /**
     * -1 means no row is selected; selectItem stores the value and each bind compares its position
     * against it.
     */
    private int selectedPosition = -1;

    public AiCursesRightRVAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder();
    }

    /** Selects the row at position; any other value clears the selection. */
    public void selectItem(int position) {
        // Only the rows that change are redrawn. With row 2 selected, selectItem(5) redraws rows 2
        // and 5, and selectItem(-1) redraws row 2 alone, leaving none selected. An out-of-range
        // position is stored but not redrawn.
        int old = selectedPosition;
        selectedPosition = position;
        if (old >= 0 && old < getItemCount()) {
            notifyItemChanged(old);
        }
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    private final class GroupViewHolder extends BaseItemViewHolder {
        /**
         * Field initializers run after the super constructor returns, so these lookups see the row
         * it set up.
         */
        private final TextView titleTv = findViewById(R.id.title_tv);
        private final ImageView lineIv = findViewById(R.id.line_iv);

        private GroupViewHolder() {
            super(R.layout.item_ai_curses_left);
        }

        @Override
        public void onBind(int position) {
            List<String> names = new ArrayList<>();
            // A null entry list leaves the names empty and the title blank; entries named "x" and
            // "y" give the title "x y".
            List<AiCursesBean.ListDTOX> entries = getItemAt(position).getList();
            for (int i = 0; entries != null && i < entries.size(); i++) {
                names.add(entries.get(i).getSencondName());
            }
            titleTv.setText(String.join(" ", names));
            // The selected row gets the theme colour, bold text and the line below it; every other
            // row is reset, since recycled views keep their old state.
            boolean selected = position == selectedPosition;
            titleTv.setTextColor(getColor(selected ? R.color.theme_color : R.color.title_color));
            titleTv.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            lineIv.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
