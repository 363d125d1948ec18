/* The example scripts of the digital-human voice screens, shown by their text. */
package com.qj.aicze.creativeVideo.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.PyExampleBean;

import java.util.List;

/**
 * Keeps no selection of its own; each row shows only the example's text in the text chip layout
 * that the crop, word and sample lists also use.
 */
public class ExampleAdapter extends BaseQuickAdapter<PyExampleBean, BaseViewHolder> {
    public ExampleAdapter() {
        super(R.layout.item_szr_text_chip);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, PyExampleBean item) {
        holder.setText(R.id.tvTitle, item.getText());
    }

    /**
     * Replaces the data set through the library's setList instead of appending to it.
     */
    public void setData(List<PyExampleBean> list) {
        setList(list);
    }
}
