/*
 * Connects the six view fields of PrivateAssistantFragment to the inflated layout. The constructor
 * looks up each view by id with Utils.findRequiredViewAsType and writes it into the matching
 * field. unbind nulls every field and forgets the target, so it can run only once per binding.
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.R;

public class PrivateAssistantFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind clears it, which also marks the binding as spent.
     */
    private PrivateAssistantFragment target;

    @UiThread
    public PrivateAssistantFragment_ViewBinding(PrivateAssistantFragment target, View source) {
        this.target = target;

        // Each lookup passes the field's description, which Utils.findRequiredViewAsType receives
        // together with the id and expected view class.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        target.mSearchSortRv = Utils.findRequiredViewAsType(source, R.id.search_sort_rv, "field 'mSearchSortRv'", RecyclerView.class);
        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateAssistantFragment target = this.target;
        // Calling unbind a second time throws IllegalStateException rather than clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy.
        target.mRootLl = null;
        target.mSlideTab = null;
        target.mViewPager = null;
        target.mSearchEt = null;
        target.mSearchSortRv = null;
        target.mContentLl = null;
    }
}
