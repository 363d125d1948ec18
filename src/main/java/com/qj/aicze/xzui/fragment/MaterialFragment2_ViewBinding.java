/*
 * Fills six view fields of MaterialFragment2 from its inflated layout and forwards item taps on
 * the search grid to the fragment's OnItemClick method. Missing or mistyped views make the
 * constructor fail. unbind nulls the fields, detaches the item listener and throws if it is called
 * a second time.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.R;

public class MaterialFragment2_ViewBinding implements Unbinder {
    private MaterialFragment2 target;

    private View viewSearchSortGv;

    @UiThread
    public MaterialFragment2_ViewBinding(final MaterialFragment2 target, View source) {
        this.target = target;

        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mSlideTab = Utils.findRequiredViewAsType(source, R.id.m_slide_tab, "field 'mSlideTab'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'mSearchEt'", EditText.class);
        // One lookup serves both the field and the item listener. castView then checks that the
        // view really is a GridView before it is assigned.
        View view = Utils.findRequiredView(source, R.id.search_sort_gv, "field 'mSearchSortGv' and method 'OnItemClick'");
        target.mSearchSortGv = Utils.castView(view, R.id.search_sort_gv, "field 'mSearchSortGv'", GridView.class);
        viewSearchSortGv = view;
        ((AdapterView<?>)view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                target.OnItemClick(position);
            }
        });
        target.mContentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'mContentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MaterialFragment2 target = this.target;
        // The null target marks that unbind has already run, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRootLl = null;
        target.mSlideTab = null;
        target.mViewPager = null;
        target.mSearchEt = null;
        target.mSearchSortGv = null;
        target.mContentLl = null;
        ((AdapterView<?>)viewSearchSortGv).setOnItemClickListener(null);
        viewSearchSortGv = null;
    }
}
