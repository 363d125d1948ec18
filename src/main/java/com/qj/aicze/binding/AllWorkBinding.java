/*
 * Gives typed access to the views of the activity_all_work layout, which holds a
 * FixedMagicIndicator and a ViewPager. inflate creates the root and passes it to bind. bind finds
 * each required id in order, wraps include_title in a RootViewBinding, and builds the binding only
 * when all six lookups succeed. The first miss is thrown as a NullPointerException naming that id.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qj.aicze.R;
import com.qj.aicze.widget.FixedMagicIndicator;

public final class AllWorkBinding implements ViewBinding {
    /**
     * This is the rootView given to bind, cast as is, while contentLayout comes from a separate
     * lookup by id.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * Filled from the view whose id is cl; the field and id names differ, so search the layout for
     * cl, not content_layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Nested binding created by RootViewBinding.bind from the include_title view.
     */
    @NonNull
    public final RootViewBinding titleBar;

    @NonNull
    public final FixedMagicIndicator magicIndicator;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final LinearLayout workTipsLl;

    @NonNull
    public final LinearLayout workContentLl;

    private AllWorkBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout, @NonNull RootViewBinding titleBar,
            @NonNull FixedMagicIndicator magicIndicator, @NonNull ViewPager viewPager,
            @NonNull LinearLayout workTipsLl, @NonNull LinearLayout workContentLl) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.titleBar = titleBar;
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
        this.workTipsLl = workTipsLl;
        this.workContentLl = workContentLl;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AllWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AllWorkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the layout root as the inflated result. With a true flag the parent
        // must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.activity_all_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AllWorkBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        // Six lookups in fixed order. If m_view_pager and work_content_ll were both absent, only
        // m_view_pager would be reported.
        missingId: {
            id = R.id.cl;
            ConstraintLayout cl = rootView.findViewById(id);
            if (cl == null) {
                break missingId;
            }

            id = R.id.include_title;
            View includeTitle = rootView.findViewById(id);
            if (includeTitle == null) {
                break missingId;
            }
            RootViewBinding titleBar = RootViewBinding.bind(includeTitle);

            id = R.id.m_magic_indicator;
            FixedMagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.m_view_pager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.m_work_tips_ll;
            LinearLayout workTipsLl = rootView.findViewById(id);
            if (workTipsLl == null) {
                break missingId;
            }

            id = R.id.work_content_ll;
            LinearLayout workContentLl = rootView.findViewById(id);
            if (workContentLl == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; otherwise it throws ClassCastException after
            // every lookup has passed.
            return new AllWorkBinding((ConstraintLayout) rootView, cl, titleBar, magicIndicator,
                    viewPager, workTipsLl, workContentLl);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
