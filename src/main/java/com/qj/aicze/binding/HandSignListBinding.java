/*
 * Typed access to the views of the activity_hand_sign_list layout (written by hand, in the way of the other bindings).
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
 * Gives typed access to the hand-sign list screen: two buttons, a RecyclerView and the nested
 * title bar block. Nothing is checked when binding.
 */
public final class HandSignListBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView addSignButton;
    public final TextView confirmButton;
    public final RecyclerView signRecyclerView;
    public final TitleBar titleBar;

    /**
     * Field values come straight from findViewById. A null for add_sign_button, confirm_button or
     * sign_recycler_view is stored as-is and only fails when a caller uses the field.
     */
    private HandSignListBinding(LinearLayout root) {
        this.root = root;
        addSignButton = root.findViewById(R.id.add_sign_button);
        confirmButton = root.findViewById(R.id.confirm_button);
        signRecyclerView = root.findViewById(R.id.sign_recycler_view);
        // The titleBar view has to exist, because the nested constructor immediately looks up
        // title_bar_view inside it.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBarView;
        /**
         * Keeps the block's root so callers can reach it through getRoot as well as the inner
         * layout.
         */
        TitleBar(View root) {
            this.root = root;
            titleBarView = root.findViewById(R.id.title_bar_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HandSignListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HandSignListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflate without attaching, then optionally add the view. This keeps the return value the
        // layout root for the LinearLayout cast in bind.
        View root = inflater.inflate(R.layout.activity_hand_sign_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HandSignListBinding bind(@NonNull View rootView) {
        // A root of any other view class throws ClassCastException.
        return new HandSignListBinding((LinearLayout) rootView);
    }
}
