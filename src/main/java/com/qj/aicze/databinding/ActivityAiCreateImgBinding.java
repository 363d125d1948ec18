/*
 * Typed access to the views of the activity_ai_create_img layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.qj.aicze.R;

/**
 * Instances are made only by bind, which both inflate methods end in. Every view is looked up
 * once, in the constructor.
 */
public final class ActivityAiCreateImgBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * A holder over the included block, not a view itself. The block's own view is
     * titleBar.getRoot().
     */
    public final TitleBar titleBar;
    public final ViewPager viewPager;

    private ActivityAiCreateImgBinding(LinearLayout root) {
        this.root = root;
        // The back and title views are looked up inside the titleBar view, not across the whole
        // layout.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        viewPager = root.findViewById(R.id.view_pager);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView backButton;
        public final TextView titleText;
        TitleBar(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.back_button);
            titleText = root.findViewById(R.id.title_text);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAiCreateImgBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false give a root with no layout params from any parent, left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiCreateImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the root still gets layout params from parent. It is then
        // added only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ai_create_img, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiCreateImgBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout.
        return new ActivityAiCreateImgBinding((LinearLayout) rootView);
    }
}
