/*
 * Binds a BillsActivity's views from its layout and wires its two listeners, then undoes both on
 * unbind. The constructor looks up each required view under source and stores it in the activity's
 * fields. It keeps the list view and the back view in its own fields so that unbind can detach
 * their listeners. unbind may be called only once.
 */
package com.qj.aicze.xzui.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.ListViewForScrollView;

public class BillsActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private BillsActivity target;

    private View billListView;
    private View backView;

    @UiThread
    public BillsActivity_ViewBinding(BillsActivity target) {
        // Uses the window's decor view as the search root, so every bound id must be somewhere in
        // the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BillsActivity_ViewBinding(final BillsActivity target, View source) {
        this.target = target;

        View view;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The same view feeds both the field and the item listener, so it is looked up once and
        // then cast.
        view = Utils.findRequiredView(source, R.id.m_bill_lv, "field 'mBillLv' and method 'OnItemClick'");
        target.mBillLv = Utils.castView(view, R.id.m_bill_lv, "field 'mBillLv'", ListViewForScrollView.class);
        billListView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the row position is forwarded; the parent, row view and row id are dropped.
                target.OnItemClick(position);
            }
        });

        target.mEmptyLl = Utils.findRequiredViewAsType(source, R.id.m_empty_ll, "field 'mEmptyLl'", LinearLayout.class);

        // The back button gets a listener but no field in the activity.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsActivity target = this.target;
        // Clearing target before the fields means a repeated call fails here instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mTitleTv = null;
        target.mBillLv = null;
        target.mEmptyLl = null;

        ((AdapterView<?>) billListView).setOnItemClickListener(null);
        billListView = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
