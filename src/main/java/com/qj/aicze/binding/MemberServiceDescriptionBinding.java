/*
 * Typed access to the views of the member_service_description layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.R;

/**
 * Binds member_service_description: a content text view, and a title bar wrapper holding the title
 * text.
 */
public final class MemberServiceDescriptionBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;
    public final TextView content;

    private MemberServiceDescriptionBinding(LinearLayout root) {
        this.root = root;
        // The id is title_bar in snake case, while the other screens in this package use
        // R.id.titleBar.
        titleBar = new TitleBar(root.findViewById(R.id.title_bar));
        content = root.findViewById(R.id.content);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final LinearLayout titleBarLayout;
        public final TextView titleText;
        /**
         * Takes a LinearLayout, so findViewById's inferred cast requires the title_bar view to be
         * one. A null view throws at the m_title_tv lookup.
         */
        TitleBar(LinearLayout root) {
            titleBarLayout = root;
            // m_title_tv is searched under the title bar only.
            titleText = root.findViewById(R.id.m_title_tv);
        }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MemberServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberServiceDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A detached inflate keeps the layout root as the return value. Attaching happens
        // afterwards on request, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.member_service_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MemberServiceDescriptionBinding bind(@NonNull View root) {
        // Casts to LinearLayout; a different root element type throws ClassCastException.
        return new MemberServiceDescriptionBinding((LinearLayout) root);
    }
}
