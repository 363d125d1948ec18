/*
 * Wires TextWordActivity's annotated fields, its list's row taps and its back and next buttons to the
 * views in its layout, in the form of the other ButterKnife bindings: each required view is looked up
 * by id, a row tap goes to OnItemsClick and the clickable ids forward their clicks to onClick. unbind
 * reverses this and can run only once.
 */
package com.qj.aicze.aiui.extract;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class TextWordActivity_ViewBinding implements Unbinder {
    private TextWordActivity target;

    private View[] clickViews;

    @UiThread
    public TextWordActivity_ViewBinding(TextWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextWordActivity_ViewBinding(final TextWordActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mNextTv = Utils.findRequiredViewAsType(source, R.id.m_next_tv, "field 'mNextTv'", TextView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", EditText.class);
        target.mTxtLv = Utils.findRequiredViewAsType(source, R.id.m_txt_lv, "field 'mTxtLv' and method 'OnItemsClick'", ListView.class);
        target.mTxtLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.OnItemsClick(p2);
            }
        });
        int[] ids = {R.id.m_back_iv, R.id.m_next_tv};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        TextWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtLv.setOnItemClickListener(null);
        target.mTitleTv = null;
        target.mNextTv = null;
        target.mRootLl = null;
        target.mInputEt = null;
        target.mTxtLv = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
