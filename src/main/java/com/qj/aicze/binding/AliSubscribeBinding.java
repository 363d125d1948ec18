/*
 * Typed access to the views of the activity_ali_subscribe layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * The two views are looked up without checks, so a missing recyclerView is left null. A missing
 * title_layout makes construction throw, because the TitleLayout constructor calls a method on it.
 */
public final class AliSubscribeBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleLayout titleLayout;
    public final RecyclerView recyclerView;

    private AliSubscribeBinding(LinearLayout root) {
        this.root = root;
        // The title block is resolved first. Its two inner views are searched only within that
        // block.
        titleLayout = new TitleLayout(root.findViewById(R.id.title_layout));
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    /** The views of the title block. */
    public static final class TitleLayout {
        public final View root;
        public final LinearLayout mRootLl;
        public final TextView mTitleTv;
        /**
         * mRootLl and mTitleTv are null if the title block lacks m_root_ll or m_title_tv. A null
         * root throws a NullPointerException at the first lookup.
         */
        TitleLayout(View root) {
            this.root = root;
            mRootLl = root.findViewById(R.id.m_root_ll);
            mTitleTv = root.findViewById(R.id.m_title_tv);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AliSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AliSubscribeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, shapes the root's layout params. It is added to only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ali_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AliSubscribeBinding bind(@NonNull View rootView) {
        // The cast throws a ClassCastException for a root that is not a LinearLayout. No other
        // check is made.
        return new AliSubscribeBinding((LinearLayout) rootView);
    }
}
