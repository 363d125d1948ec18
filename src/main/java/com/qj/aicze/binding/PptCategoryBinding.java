/*
 * Typed access to the views of the fragment_ppt_category layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;
import com.qj.aicze.R;

/**
 * Binds fragment_ppt_category: a SlidingTabLayout and a ViewPager, exposed directly with no
 * wrapper classes.
 */
public final class PptCategoryBinding implements ViewBinding {
    private final LinearLayout root;
    public final SlidingTabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * Both fields take findViewById results without a check. A missing id leaves null, and a wrong
     * widget type throws ClassCastException at the inferred cast.
     */
    private PptCategoryBinding(LinearLayout root) {
        this.root = root;
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Shortcut for inflating with no parent and no attachment.
     */
    @NonNull
    public static PptCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PptCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so the returned view is the fragment layout's root. addView runs only
        // on request, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ppt_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PptCategoryBinding bind(@NonNull View rootView) {
        // The cast requires fragment_ppt_category's root element to be a LinearLayout.
        return new PptCategoryBinding((LinearLayout) rootView);
    }
}
