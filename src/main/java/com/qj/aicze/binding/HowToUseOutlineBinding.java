/*
 * Typed access to the views of the activity_how_to_use_outline layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds a layout whose only typed views are its root and the title bar block.
 */
public final class HowToUseOutlineBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;

    /**
     * TitleBar is the only lookup. A layout without R.id.titleBar throws a NullPointerException
     * inside the TitleBar constructor.
     */
    private HowToUseOutlineBinding(LinearLayout root) {
        this.root = root;
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBarLayout;
        TitleBar(View root) {
            this.root = root;
            // Reads title_bar_layout as a LinearLayout from within the titleBar view. It stays
            // null if that id is absent under it.
            titleBarLayout = root.findViewById(R.id.title_bar_layout);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HowToUseOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HowToUseOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false, LayoutInflater returns the inflated root rather than the parent.
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_how_to_use_outline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HowToUseOutlineBinding bind(@NonNull View rootView) {
        // Casts without checks. The layout root has to be a LinearLayout.
        return new HowToUseOutlineBinding((LinearLayout) rootView);
    }
}
