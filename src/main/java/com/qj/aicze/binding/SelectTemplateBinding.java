/*
 * Typed access to the views of the activity_select_template layout (written by hand, in the way of the other bindings).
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
 * Gives typed access to the next button, indicator, pager and title bar of an inflated
 * activity_select_template tree. Lookups happen once in the constructor without null checks, so a
 * missing id leaves its field null. bind and both inflate methods all end in the same private
 * constructor.
 */
public final class SelectTemplateBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnNext;
    public final MagicIndicator magicIndicator;
    public final TitleBar titleBar;
    public final ViewPager viewPager;

    /**
     * Each findViewById searches the whole tree under root, and a field is null if its id is not
     * present.
     */
    private SelectTemplateBinding(LinearLayout root) {
        this.root = root;
        btnNext = root.findViewById(R.id.btn_next);
        magicIndicator = root.findViewById(R.id.magic_indicator);
        // Needs a view with id titleBar, because TitleBar calls findViewById on whatever it
        // receives.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        viewPager = root.findViewById(R.id.view_pager);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleLayout;
        TitleBar(View root) {
            this.root = root;
            // Searched only within the title bar view, not the rest of the screen.
            titleLayout = root.findViewById(R.id.title_layout);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SelectTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, when given, only shapes the root's layout params here; addView joins the root
        // to it afterwards and needs it to be non-null.
        View root = inflater.inflate(R.layout.activity_select_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectTemplateBinding bind(@NonNull View rootView) {
        return new SelectTemplateBinding((LinearLayout) rootView);
    }
}
