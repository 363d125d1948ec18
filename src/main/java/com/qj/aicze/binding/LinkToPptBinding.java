/*
 * Typed access to the views of the activity_link_to_ppt layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Gives typed access to the link-to-PPT screen: ten views, all looked up directly. There is no
 * nested title bar block, since top_bar is a plain LinearLayout.
 */
public final class LinkToPptBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout bottomLayout;
    public final TextView clearButton;
    public final EditText linkInput;
    public final ImageView originalCheck;
    public final LinearLayout originalOption;
    public final TextView pasteButton;
    public final TextView submitButton;
    public final ImageView summaryCheck;
    public final LinearLayout summaryOption;
    public final LinearLayout topBar;

    /**
     * None of these lookups depends on another, and none is checked. A missing id leaves its field
     * null, and nothing here throws for it.
     */
    private LinkToPptBinding(LinearLayout root) {
        this.root = root;
        bottomLayout = root.findViewById(R.id.bottom_layout);
        clearButton = root.findViewById(R.id.clear_button);
        // link_input must be an EditText or a subclass of it, or this assignment throws
        // ClassCastException.
        linkInput = root.findViewById(R.id.link_input);
        originalCheck = root.findViewById(R.id.original_check);
        originalOption = root.findViewById(R.id.original_option);
        pasteButton = root.findViewById(R.id.paste_button);
        submitButton = root.findViewById(R.id.submit_button);
        summaryCheck = root.findViewById(R.id.summary_check);
        summaryOption = root.findViewById(R.id.summary_option);
        topBar = root.findViewById(R.id.top_bar);
    }


    /**
     * Returns the same root that was passed to the constructor.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinkToPptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkToPptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false so the LinearLayout root, not the parent, reaches bind. A
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_link_to_ppt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkToPptBinding bind(@NonNull View rootView) {
        // Casts the root without checking any child view.
        return new LinkToPptBinding((LinearLayout) rootView);
    }
}
