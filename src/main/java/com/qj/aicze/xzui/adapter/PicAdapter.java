/*
 * Supplies an AdapterView with one row per picture string. Each row loads its picture with
 * ImageLoader and shows a close button that reports the row's position to the listener set with
 * setListener. setPics only stores the list without notifying, so the caller refreshes the view.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.baseutils.image.ImageLoader;

import java.util.List;

public class PicAdapter extends BaseAdapter {
    /**
     * Null until setPics is called; getCount then reports zero.
     */
    List<String> pics;
    Context context;
    ItemClickListener listener;

    public PicAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    @Override
    public int getCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pic, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Made visible on every bind, so a recycled row shows the close button whatever its
        // previous state.
        holder.mCloseIv.setVisibility(View.VISIBLE);
        // Each string in pics is given to ImageLoader's load as the image source for this row.
        ImageLoader.with(context).newRequest().load(pics.get(position)).into(holder.mPicIv);
        // A new listener captures this row's position and replaces the one from the view's earlier
        // use.
        holder.mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so setListener must run before any
                // close tap.
                listener.onItemsClick(position);
            }
        });

        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.m_close_iv)
        ImageView mCloseIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
