/*
 * Typed access to the views of the activity_document_to_ppt layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SegmentTabLayout;
import com.qj.aicze.R;

/**
 * Gives the views of activity_document_to_ppt as fields, resolved once from the root.
 */
public final class DocumentToPptBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView backButton;
    public final SegmentTabLayout tabLayout;
    public final LinearLayout topBar;
    public final ViewPager viewPager;

    /**
     * The lookups are not checked. A view missing from the layout leaves a null field, and the
     * failure is put off until that field is used.
     */
    private DocumentToPptBinding(LinearLayout root) {
        this.root = root;
        backButton = root.findViewById(R.id.back_button);
        // tabLayout is declared as SegmentTabLayout, so the view with id tab_layout must be of
        // that class, or the assignment throws ClassCastException.
        tabLayout = root.findViewById(R.id.tab_layout);
        topBar = root.findViewById(R.id.top_bar);
        viewPager = root.findViewById(R.id.view_pager);
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DocumentToPptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DocumentToPptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent only for layout params; the view is attached below when
        // requested.
        View root = inflater.inflate(R.layout.activity_document_to_ppt, parent, false);
        if (attachToParent) {
            // A non-null parent is required when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DocumentToPptBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new DocumentToPptBinding((LinearLayout) rootView);
    }
}
