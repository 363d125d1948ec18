/*
 * Typed access to the views of the activity_tool_ai_change_text layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Wraps activity_tool_ai_change_text by looking up its views in the constructor. No lookup is
 * checked, so a view absent from the layout leaves its field null instead of making bind fail.
 */
public final class ActivityToolAiChangeTextBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnStart;
    public final ImageView ivPicture;
    public final TitleBar titleBar;

    private ActivityToolAiChangeTextBinding(LinearLayout root) {
        this.root = root;
        btnStart = root.findViewById(R.id.btn_start);
        ivPicture = root.findViewById(R.id.iv_picture);
        // Passes the result of findViewById straight to TitleBar. If the layout has no titleBar
        // view, that constructor calls findViewById on null and throws NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final View statusBarView;
        TitleBar(View root) {
            this.root = root;
            // Searched inside the title block only, so only a status_bar_view nested in it is
            // found.
            statusBarView = root.findViewById(R.id.status_bar_view);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityToolAiChangeTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityToolAiChangeTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and then adds the root by hand, so the returned root is the layout's
        // own root. parent must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tool_ai_change_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityToolAiChangeTextBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new ActivityToolAiChangeTextBinding((LinearLayout) rootView);
    }
}
