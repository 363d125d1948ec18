/*
 * Typed access to the views of the activity_edit_text layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Gives typed fields for the views of the activity_edit_text layout: the text field, its count
 * label, the clear and confirm buttons, two extract-mode containers and the title bar block.
 * Inflate leads to bind, which wraps the root in the private constructor, where each view is
 * looked up once by id.
 */
public final class ActivityEditTextBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView clearButton;
    public final TextView confirmButton;
    public final TextView countText;
    public final EditText editText;
    public final LinearLayout extractModeOneView;
    public final LinearLayout extractModeZeroView;
    public final TitleBar titleBar;

    /**
     * Lookups are unchecked, so an id absent from the layout leaves its field null. The exception
     * is titleBar: if its block is missing, the TitleBar constructor throws NullPointerException.
     */
    private ActivityEditTextBinding(LinearLayout root) {
        this.root = root;
        clearButton = root.findViewById(R.id.clear_button);
        confirmButton = root.findViewById(R.id.confirm_button);
        countText = root.findViewById(R.id.count_text);
        editText = root.findViewById(R.id.edit_text);
        extractModeOneView = root.findViewById(R.id.extract_mode_one_view);
        extractModeZeroView = root.findViewById(R.id.extract_mode_zero_view);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout statusBarView;
        public final TextView titleText;
        /**
         * Both lookups are scoped to the title bar block, so status_bar_view and title_text
         * resolve there even if those ids also appear elsewhere in the layout.
         */
        TitleBar(View root) {
            this.root = root;
            statusBarView = root.findViewById(R.id.status_bar_view);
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
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the new root, not the parent. attachToParent
        // true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_edit_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditTextBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout or this cast throws ClassCastException.
        return new ActivityEditTextBinding((LinearLayout) rootView);
    }
}
