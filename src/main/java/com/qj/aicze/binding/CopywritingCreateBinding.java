/*
 * Typed access to the views of the copywriting_create layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Gives the views of the copywriting_create layout as fields, filled once from the root passed to
 * bind.
 */
public final class CopywritingCreateBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;
    public final RecyclerView recyclerView;
    public final TextView customButton;
    public final TextView createButton;

    /**
     * The fields take findViewById results unchecked. An id the layout lacks gives a null field,
     * and the failure shows only when a caller uses that field.
     */
    private CopywritingCreateBinding(LinearLayout root) {
        this.root = root;
        // This block is found under the id title_bar, not titleBar as in some sibling bindings.
        // Its root must be non-null, because the TitleBar constructor searches inside it at once.
        titleBar = new TitleBar(root.findViewById(R.id.title_bar));
        recyclerView = root.findViewById(R.id.recycler_view);
        customButton = root.findViewById(R.id.custom_button);
        createButton = root.findViewById(R.id.create_button);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final View statusBar;
        public final LinearLayout rightLayout;
        public final ImageView rightImage;
        public final TextView rightText;
        /**
         * All four lookups are limited to the title bar's subtree. A statusBar or rightText id
         * placed outside it stays null here.
         */
        TitleBar(View root) {
            this.root = root;
            statusBar = root.findViewById(R.id.status_bar);
            rightLayout = root.findViewById(R.id.right_layout);
            rightImage = root.findViewById(R.id.right_image);
            rightText = root.findViewById(R.id.right_text);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CopywritingCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CopywritingCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent only so it can build layout params. The view is attached by
        // hand below, so inflation and attaching stay two separate steps.
        View root = inflater.inflate(R.layout.copywriting_create, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CopywritingCreateBinding bind(@NonNull View root) {
        // Throws ClassCastException unless the given root is a LinearLayout.
        return new CopywritingCreateBinding((LinearLayout) root);
    }
}
