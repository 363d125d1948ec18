// Stand-in for the library XMarqueeView (com.stx.xmarqueeview): supplies the marquee's item views.
package com.stx.xmarqueeview;

import android.view.View;

import java.util.List;

/**
 * setData and notifyDataChanged make the attached marquee rebuild all its item views at once.
 */
public abstract class XMarqueeViewAdapter<T> {

    protected List<T> mDatas;
    private Runnable onDataChanged;

    public XMarqueeViewAdapter(List<T> datas) {
        this.mDatas = datas;
    }

    public abstract View onCreateView(XMarqueeView parent);

    public abstract void onBindView(View parent, View view, int position);

    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setData(List<T> datas) {
        this.mDatas = datas;
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) onDataChanged.run();
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
