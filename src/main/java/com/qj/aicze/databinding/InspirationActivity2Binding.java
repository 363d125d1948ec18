/*
 * Typed access to the views of the inspiration_activity2 layout (written by hand, in the way of the other bindings).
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
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Wraps inspiration_activity2: a title block, a MagicIndicator and a ViewPager. All are looked up
 * once, in the constructor, without null checks.
 */
public final class InspirationActivity2Binding implements ViewBinding {
    private final LinearLayout root;
    public final Title title;
    public final MagicIndicator magicIndicator;
    public final ViewPager viewPager;

    private InspirationActivity2Binding(LinearLayout root) {
        this.root = root;
        // Title wraps the view with id title. If it is absent, Title's constructor throws
        // NullPointerException.
        title = new Title(root.findViewById(R.id.title));
        magicIndicator = root.findViewById(R.id.magic_indicator);
        viewPager = root.findViewById(R.id.view_pager);
    }

    /** The views of the title block. */
    public static final class Title {
        public final View root;
        public final View statusBar;
        public final TextView titleText;
        Title(View root) {
            this.root = root;
            // The field statusBar takes the view with id status_bar_view. Like titleText, it is
            // searched only within the title block.
            statusBar = root.findViewById(R.id.status_bar_view);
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
    public static InspirationActivity2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InspirationActivity2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root to parent only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.inspiration_activity2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InspirationActivity2Binding bind(@NonNull View rootView) {
        // Throws ClassCastException unless rootView is a LinearLayout.
        return new InspirationActivity2Binding((LinearLayout) rootView);
    }
}
