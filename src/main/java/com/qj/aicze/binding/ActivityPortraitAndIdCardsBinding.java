/*
 * Typed access to the views of the activity_portrait_and_id_cards layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The three views are found in the constructor without null checks. bind never throws for a
 * missing child, and a missing id simply leaves its field null.
 */
public final class ActivityPortraitAndIdCardsBinding implements ViewBinding {
    private final LinearLayout root;
    public final MagicIndicator magicIndicator;
    public final LinearLayout topBar;
    public final ViewPager viewPager;

    /**
     * Each lookup searches the whole tree under root. magic_indicator must be a MagicIndicator and
     * view_pager a ViewPager, or the assignment throws ClassCastException.
     */
    private ActivityPortraitAndIdCardsBinding(LinearLayout root) {
        this.root = root;
        magicIndicator = root.findViewById(R.id.magic_indicator);
        topBar = root.findViewById(R.id.top_bar);
        viewPager = root.findViewById(R.id.view_pager);
    }


    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPortraitAndIdCardsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the caller attaches the returned root and supplies its layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPortraitAndIdCardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached. The root is added to parent afterwards only when attachToParent is
        // true, and then parent must be non-null.
        View root = inflater.inflate(R.layout.activity_portrait_and_id_cards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPortraitAndIdCardsBinding bind(@NonNull View rootView) {
        // Only casts the root. The constructor does every lookup.
        return new ActivityPortraitAndIdCardsBinding((LinearLayout) rootView);
    }
}
