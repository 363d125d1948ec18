/*
 * Grid of extracted pictures (URLs). A cell shows the picture and a tick when its URL is among the
 * chosen ones kept under EXTRACT_PIC_SELECT (a JSON list), which the screens toggle on tap.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.qj.aicze.R;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps its own list of picture URLs and builds one ViewHolder per row, which binds that row's
 * URL. The adapter holds no selection state. Each bind reads the chosen URLs from SPUtils, so
 * after a screen changes EXTRACT_PIC_SELECT it must notify the adapter before the ticks redraw.
 * setData only forwards to setItems.
 */
public class ImageListAdapter extends BaseRecyclerAdapter<ImageListAdapter.ViewHolder> {
    private List<String> items = new ArrayList<>();

    public ImageListAdapter(Context context) {
        super(context);
    }

    public void setItems(List<String> items) {
        // Null becomes an empty list so getItemCount and onBind always have a list to read. Any
        // other list is kept by reference, so a caller's later edits show after the next notify.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setData(List<String> items) {
        setItems(items);
    }

    /**
     * No range check: a position outside 0 to size-1 throws from the list itself.
     */
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row gets the same holder and layout.
        return new ViewHolder();
    }

    public class ViewHolder extends BaseRecyclerAdapter<ViewHolder>.BaseItemViewHolder {
        private final ImageView picIv;
        private final ImageView checkIv;

        ViewHolder() {
            super(R.layout.item_image_list);
            picIv = findViewById(R.id.pic_iv);
            checkIv = findViewById(R.id.check_iv);
        }

        @Override
        public void onBind(int position) {
            String url = items.get(position);
            Glide.with(getContext()).load(url).into(picIv);
            // The stored string is parsed again on every bind. The default "[]" gives an empty
            // list, so no cell is ticked. contains() compares whole URL strings, so a URL that
            // differs in any character stays unticked.
            List<String> chosen = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT", "[]"), String.class);
            checkIv.setImageResource(chosen.contains(url) ? R.mipmap.icon_pics_selected : R.mipmap.icon_pics_unselect);
        }
    }
}
