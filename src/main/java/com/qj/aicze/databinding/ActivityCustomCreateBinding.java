/*
 * Typed access to the views of the activity_custom_create layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Every field is filled in the private constructor by looking each view up once. Both inflate
 * overloads and bind end in that constructor, so no instance exists with unfilled fields.
 */
public final class ActivityCustomCreateBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;
    public final ChineseNumberEditText contentEdit;
    public final TextView wordCountText;
    public final GridView optionList;
    public final TextView submitButton;

    /**
     * None of these lookups is checked. A field is null when the layout has no view with that id,
     * and nothing fails until a caller uses that field.
     */
    private ActivityCustomCreateBinding(LinearLayout root) {
        this.root = root;
        // The layout must contain title_bar. TitleBar searches inside the view it is given, so a
        // missing title_bar throws NullPointerException here instead of leaving a null field.
        titleBar = new TitleBar(root.findViewById(R.id.title_bar));
        contentEdit = root.findViewById(R.id.content_edit);
        wordCountText = root.findViewById(R.id.word_count_text);
        optionList = root.findViewById(R.id.option_list);
        submitButton = root.findViewById(R.id.submit_button);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final View statusBar;
        TitleBar(View root) {
            this.root = root;
            // status_bar is searched for only under the title bar view, not under the whole
            // activity root.
            statusBar = root.findViewById(R.id.status_bar);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCustomCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root gets no layout params from a container, which
        // suits a root that is set as the content view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCustomCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Attaching is
        // done below because inflate with attach true returns the parent, which bind would then
        // cast to LinearLayout.
        View root = inflater.inflate(R.layout.activity_custom_create, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent; with null this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCustomCreateBinding bind(@NonNull View root) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ActivityCustomCreateBinding((LinearLayout) root);
    }
}
