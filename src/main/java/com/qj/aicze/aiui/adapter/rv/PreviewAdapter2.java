/*
 * Vertical list of a document's preview pages (picture URLs), one page per row.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.qj.aicze.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of page URLs. One ViewHolder per row loads its URL into an ImageView with Glide.
 * The rows have no clicks and no selection. setData replaces the whole list and redraws, and
 * getItemCount follows that list's size.
 */
public class PreviewAdapter2 extends BaseRecyclerAdapter<PreviewAdapter2.ViewHolder> {
    private List<String> data = new ArrayList<>();

    public PreviewAdapter2(Context context) {
        super(context);
    }

    public void setData(List<String> data) {
        // Null becomes an empty list, so the view shows no pages instead of failing. Any other
        // list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored: every row is a page holder.
        return new ViewHolder();
    }

    public class ViewHolder extends BaseRecyclerAdapter<ViewHolder>.BaseItemViewHolder {
        private final ImageView pageIv;

        ViewHolder() {
            super(R.layout.item_preview_page);
            // The ImageView is looked up once, after super has been given the page layout, and is
            // reused on each bind.
            pageIv = findViewById(R.id.page_iv);
        }

        @Override
        public void onBind(int position) {
            // Reads the current list at bind time, so a list swapped by setData shows after its
            // notify.
            Glide.with(getContext()).load(data.get(position)).into(pageIv);
        }
    }
}
