/*
 * Lists Mp3Info files in an AdapterView, each row showing a choice icon, file name and file size.
 * Rows are recycled through a ViewHolder kept in the view's tag. The row whose index equals
 * selectedPosition shows the blue choice icon, while the others show the unchosen one.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.Mp3Info;

import java.util.List;

public class TextWordAdapter extends BaseAdapter {
    /**
     * -1 matches no row, so nothing shows as chosen until a caller sets an index and refreshes the
     * list.
     */
    public int selectedPosition = -1;
    List<Mp3Info> items;
    Context context;

    public TextWordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Mp3Info> items)
    {
        // Keeps the caller's list itself; changes show after notifyDataSetChanged.
        this.items=items;
    }

    @Override
    public int getCount() {
        return items==null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_txt_word, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled view skip the view lookups.
            convertView.setTag(holder);
        }
        else
            holder = (ViewHolder) convertView.getTag();

        // This check runs on every bind, so a recycled row never keeps the icon of its previous
        // position.
        if(selectedPosition==position)
        {
            holder.mChoiceIv.setImageResource(R.mipmap.icon_choice_blue);
        }
        else
        {
            holder.mChoiceIv.setImageResource(R.mipmap.icon_unchoose);
        }
        holder.mNameTv.setText(items.get(position).getFileName());
        holder.mSizeTv.setText(items.get(position).getFileSize());

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_choice_iv)
        ImageView mChoiceIv;
        @BindView(R.id.m_name_tv)
        TextView mNameTv;
        @BindView(R.id.m_size_tv)
        TextView mSizeTv;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view by their IDs.
            ButterKnife.bind(this, view);
        }

    }
}
