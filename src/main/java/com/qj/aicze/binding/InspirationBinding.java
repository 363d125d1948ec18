/*
 * Typed access to the views of the inspiration layout (written by hand, in the way of the other bindings).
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
 * Gives typed access to the inspiration screen: the title bar block, a MagicIndicator and a
 * ViewPager, resolved without checks.
 */
public final class InspirationBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;
    public final MagicIndicator magicIndicator;
    public final ViewPager viewPager;

    /**
     * The title bar is resolved first and dereferenced at once. magic_indicator and view_pager are
     * only assigned and may end up null.
     */
    private InspirationBinding(LinearLayout root) {
        this.root = root;
        // The titleBar view must exist, or TitleBar's lookups throw a NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        magicIndicator = root.findViewById(R.id.magic_indicator);
        viewPager = root.findViewById(R.id.view_pager);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final View statusBarView;
        public final TextView titleText;
        TitleBar(View root) {
            this.root = root;
            statusBarView = root.findViewById(R.id.status_bar_view);
            // The title text is looked up under the id m_title_tv, not title_text, and only inside
            // the titleBar view.
            titleText = root.findViewById(R.id.m_title_tv);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InspirationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InspirationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Returns the inflated root because attach is false here. Attaching is done separately
        // when requested.
        View root = inflater.inflate(R.layout.inspiration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InspirationBinding bind(@NonNull View rootView) {
        // rootView must be a LinearLayout, or the cast throws ClassCastException.
        return new InspirationBinding((LinearLayout) rootView);
    }
}
