/*
 * Typed access to the views of the activity_ai_custom_copy layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Looks up every child view once in the constructor from the LinearLayout root, so screens read
 * fields instead of calling findViewById.
 */
public final class AICustomCopyBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView clearButton;
    public final TextView countText;
    public final RecyclerView examplesRecycler;
    public final ChineseNumberEditText inputEditText;
    public final TextView submitButton;
    public final TitleBar titleBar;

    /**
     * Each field holds what findViewById returns for its id under root, which is null when the
     * layout lacks that id.
     */
    private AICustomCopyBinding(LinearLayout root) {
        this.root = root;
        clearButton = root.findViewById(R.id.clear_button);
        countText = root.findViewById(R.id.count_text);
        examplesRecycler = root.findViewById(R.id.examples_recycler);
        inputEditText = root.findViewById(R.id.input_edit_text);
        submitButton = root.findViewById(R.id.submit_button);
        // The included titleBar block gets its own holder, whose lookups search only inside that
        // block.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBarLayout;
        public final TextView titleText;
        TitleBar(View root) {
            this.root = root;
            titleBarLayout = root.findViewById(R.id.title_bar_layout);
            titleText = root.findViewById(R.id.title_text);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AICustomCopyBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the layout parameters of the layout's root element are not
        // applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AICustomCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the inflated view as the value passed to bind,
        // while the parent still supplies layout parameters; addView then attaches it when asked.
        View root = inflater.inflate(R.layout.activity_ai_custom_copy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AICustomCopyBinding bind(@NonNull View rootView) {
        // The layout's root element must be a LinearLayout, or the cast throws ClassCastException.
        return new AICustomCopyBinding((LinearLayout) rootView);
    }
}
