/*
 * Shows cover images for office items and can filter them by a title keyword. The adapter keeps
 * two lists: allItems holds everything from the last setItems, and items holds what is currently
 * shown. filter rebuilds items from allItems and refreshes the list. Each row loads its image from
 * the item's cover URL, or else from a cover path built from its folder name.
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

import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.OfficeDTO;
import com.qj.aicze.utils.StringUtil;
import com.qj.baseutils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ImageAdapter extends BaseAdapter {

    /**
     * Items currently displayed; getItems returns this live list.
     */
    private final List<OfficeDTO> items = new ArrayList<>();
    /**
     * Full set from setItems, which filter searches; addItem does not add here, so a later filter
     * drops added items.
     */
    private final List<OfficeDTO> allItems = new ArrayList<>();
    private int layoutRes= R.layout.adapter_image;
    Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public ImageAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /**
     * Replaces both lists but does not notify, so the caller must refresh.
     */
    public void setItems(List<OfficeDTO> options) {
        items.clear();
        items.addAll(options);

        allItems.clear();
        allItems.addAll(options);
    }

    public void filter(String keyword) {
        // Backslashes are removed from a non-empty keyword before matching.
        if(!StringUtil.isEmpty(keyword)) {
            keyword = keyword.replaceAll("\\\\", "");
        }
        items.clear();
        // Case-insensitive match of the keyword as plain text
        Pattern pattern = Pattern.compile("(?i)" + Pattern.quote(String.valueOf(keyword)));
        for (int i = 0; i < allItems.size(); i++) {
            if (pattern.matcher(allItems.get(i).getFiletitle()).find()) {
                items.add(allItems.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void addItem(OfficeDTO item) {
        items.add(item);
    }

    public List<OfficeDTO> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        if(null == convertView) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OfficeDTO dto = items.get(position);
        // Both branches load with the same loading and error placeholders and the same "round"
        // option.
        if(!StringUtil.isEmpty(dto.getCoverurl())) {
            ImageLoader.with(BaseApplication.getInstance())
                    .placeholder(R.mipmap.bg_loading, R.mipmap.bg_load_err, "round")
                    .load(dto.getCoverurl())
                    .into(holder.mPicIv);
        } else {
            // No cover URL: use the cover image stored in the item's folder
            ImageLoader.with(BaseApplication.getInstance())
                    .placeholder(R.mipmap.bg_loading, R.mipmap.bg_load_err, "round")
                    .load("https://assets.example/" + dto.getFoldname() + "cover.png")
                    .into(holder.mPicIv);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.m_pic_iv)
        ImageView mPicIv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
