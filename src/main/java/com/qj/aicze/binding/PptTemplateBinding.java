/*
 * Typed access to the views of the fragment_ppt_template layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binds fragment_ppt_template: a MagicIndicator over a ViewPager, a search button, and a title bar
 * with a back button, a title container and title text.
 */
public final class PptTemplateBinding implements ViewBinding {
    private final LinearLayout root;
    public final MagicIndicator magicIndicator;
    public final TextView searchButton;
    public final TitleBar titleBar;
    public final ViewPager viewPager;

    private PptTemplateBinding(LinearLayout root) {
        this.root = root;
        // The view at magic_indicator must be a MagicIndicator for the inferred cast to succeed.
        magicIndicator = root.findViewById(R.id.magic_indicator);
        searchButton = root.findViewById(R.id.search_button);
        // Wraps the title bar, and throws NullPointerException if the layout lacks R.id.titleBar.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        viewPager = root.findViewById(R.id.view_pager);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView backButton;
        public final LinearLayout titleContainer;
        public final TextView titleText;
        /**
         * Three lookups scoped to the title bar. Each yields null if its id is absent below that
         * view, with no error until the field is used.
         */
        TitleBar(View root) {
            this.root = root;
            backButton = root.findViewById(R.id.back_button);
            titleContainer = root.findViewById(R.id.title_container);
            titleText = root.findViewById(R.id.title_text);
        }
        /**
         * Returns the title bar view that was passed in.
         */
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PptTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PptTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A detached inflate makes the result the fragment layout's root, not the parent.
        // Attaching, when requested, follows and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ppt_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PptTemplateBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root element is a LinearLayout.
        return new PptTemplateBinding((LinearLayout) rootView);
    }
}
