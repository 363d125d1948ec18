/*
 * Grid of the subtitle fonts by name; the one at the selected position is framed. The getters give
 * the selected font's name, code and address (relative to the list's prefix URL).
 */
package com.qj.aicze.aiui.adapter.rv;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.network.bean.FontBean;

public class FontAdapter extends BaseQuickAdapter<FontBean, BaseViewHolder> {
    private int selectedPosition = 0;
    private String prefixUrl;

    public FontAdapter() {
        super(R.layout.item_subtitles_option);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FontBean item) {
        holder.setText(R.id.option_tv, item.getName());
        holder.itemView.setSelected(getItemPosition(item) == selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setPrefixUrl(String prefixUrl) {
        this.prefixUrl = prefixUrl;
    }

    private FontBean selected() {
        return selectedPosition >= 0 && selectedPosition < getData().size() ? getItem(selectedPosition) : null;
    }

    public String getFontName() {
        return selected() == null ? "" : selected().getFontName();
    }

    public String getFontCode() {
        return selected() == null ? "" : selected().getCode();
    }

    public String getFontUrl() {
        return selected() == null ? "" : selected().getFontUrl();
    }

    public FontBean getSelectedFont() {
        return selected();
    }

    public String getSelectedFontCode() {
        return getFontCode();
    }

    public String getSelectedFontName() {
        return selected() == null ? "" : selected().getName();
    }

    /** The font's family name, as the server's font parameters take it. */
    public String getSelectedFontFamily() {
        return getFontName();
    }

    /** The selected font's code, which names its file once downloaded. */
    public String getFontSign() {
        return getFontCode();
    }

    /** The name of the selected font's file in the font folder (FontManager.downloadFont keeps it there). */
    public String getFontFileName() {
        return FontManager.fontFileName(getFontUrl(), getFontSign());
    }
}
