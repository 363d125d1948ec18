/*
 * Lists course categories on ChatBaseAdapter, drawing each row with the layout chosen at
 * construction and highlighting the row whose selected flag is set. selectItem keeps at most one
 * flag true and redraws only the rows whose flag changed.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.AiCursesBean;

import java.util.List;

/**
 * AI课程分类
 *
 */
public class AiCursesRVAdapter extends ChatBaseAdapter<AiCursesBean.ListDTOX> {

    /**
     * Layout used for every row; the one-argument constructor picks the left-column layout.
     */
    private int layoutRes = -1;



    public AiCursesRVAdapter(@NonNull Context context) {
        super(context);
        layoutRes = R.layout.item_ai_curses_left;
    }

    public AiCursesRVAdapter(@NonNull Context context,int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    public void setList(@Nullable List<AiCursesBean.ListDTOX> list) {
        super.setList(list);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AiCursesViewHolder();
    }

    /**
     * As an inner class, the holder reads layoutRes from the adapter when it is created, so the
     * layout must be set before the first holder is made.
     */
    private final class AiCursesViewHolder extends BaseItemViewHolder {
        private final TextView titleTv = findViewById(R.id.title_tv);

        private final ImageView lineIv = findViewById(R.id.line_iv);


        private AiCursesViewHolder() {
            super(layoutRes);
        }


        @Override
        public void onBind(int position) {
            AiCursesBean.ListDTOX item = getItemAt(position);
            titleTv.setText(item.getSencondName());
            // Selected rows get the theme colour, bold text and the line image. The else branch
            // resets all three so a reused row never keeps the highlight.
            if (item.selected) {
                titleTv.setTextColor(getColor(R.color.theme_color));
                titleTv.setTypeface(null, Typeface.BOLD);
                lineIv.setVisibility(View.VISIBLE);
            } else {
                titleTv.setTextColor(getColor(R.color.title_color));
                titleTv.setTypeface(null, Typeface.NORMAL);
                lineIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A position outside 0 to count-1, such as -1, clears every flag. With flags true, false,
     * false and position 2, only rows 0 and 2 change and are redrawn.
     */
    public void selectItem(int position) {
        for (int i = 0; i < getItemCount(); i++) {
            AiCursesBean.ListDTOX item = getItems().get(i);
            if (item.selected != (position == i)) {
                item.selected = (position == i);
                notifyItemChanged(i);
            }
        }
    }


}
