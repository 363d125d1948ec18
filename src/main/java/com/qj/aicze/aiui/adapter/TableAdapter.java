/*
 * The option grid of the writing forms: the older generation's TableAdapter (selectedPosition, the
 * highlighted option) under the setters the aiui screens call.
 */
package com.qj.aicze.aiui.adapter;

import android.content.Context;

public class TableAdapter extends com.qj.aicze.xzui.adapter.TableAdapter {

    public TableAdapter(Context context) {
        super(context);
    }

    public void setData(String[] options) {
        setTitles(options);
    }

    /** 0 the form's colours, 1 the bottom sheet's. */
    public void setType(int type) {
        setStyle(type);
    }
}
