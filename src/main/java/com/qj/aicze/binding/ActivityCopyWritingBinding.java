/*
 * Typed access to the views of the activity_copy_writing layout (written by hand, in the way of the other bindings).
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
 * Gives typed fields for the views of the activity_copy_writing layout: the custom button, the
 * template list and the title block. Inflation or an existing root reaches bind, whose private
 * constructor looks up each view once by id.
 */
public final class ActivityCopyWritingBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView customBtn;
    public final RecyclerView templateRv;
    public final TitleLayout titleLayout;

    /**
     * No lookup is checked. A missing custom_btn or template_rv leaves that field null, while a
     * missing title_layout makes the holder's constructor throw NullPointerException.
     */
    private ActivityCopyWritingBinding(LinearLayout root) {
        this.root = root;
        customBtn = root.findViewById(R.id.custom_btn);
        templateRv = root.findViewById(R.id.template_rv);
        titleLayout = new TitleLayout(root.findViewById(R.id.title_layout));
    }

    /** The views of the titleLayout block. */
    public static final class TitleLayout {
        public final View root;
        public final LinearLayout adapterPlaceholder;
        /**
         * Looks for adapter_placeholder only beneath the title block, not across the whole layout.
         */
        TitleLayout(View root) {
            this.root = root;
            adapterPlaceholder = root.findViewById(R.id.adapter_placeholder);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCopyWritingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCopyWritingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the layout's own root comes back, then adds it by hand when
        // asked; that path needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_copy_writing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCopyWritingBinding bind(@NonNull View rootView) {
        return new ActivityCopyWritingBinding((LinearLayout) rootView);
    }
}
