/*
 * Typed access to the views of the activity_create_for_market layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Gives typed references to the views of the activity_create_for_market layout, resolved once when
 * the binding is built.
 */
public final class CreateForMarketBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView aiBtn;
    public final TextView clearBtn;
    public final TextView commitTv;
    public final ChineseNumberEditText inputEditText;
    public final TitleBar titleBar;
    public final TextView tvCounter;

    /**
     * Each lookup is a plain findViewById with no null check, so a missing id leaves null in its
     * field. inputEditText is typed as ChineseNumberEditText, so the view with id input_edit_text
     * must be that class or a subclass.
     */
    private CreateForMarketBinding(LinearLayout root) {
        this.root = root;
        aiBtn = root.findViewById(R.id.ai_btn);
        clearBtn = root.findViewById(R.id.clear_btn);
        commitTv = root.findViewById(R.id.commit_tv);
        inputEditText = root.findViewById(R.id.input_edit_text);
        // The titleBar view must be present, because the TitleBar constructor immediately calls
        // findViewById on it.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        tvCounter = root.findViewById(R.id.tv_counter);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleLayout;
        public final TextView titleText;
        /**
         * Only titleLayout and titleText are taken from this block; they are searched for within
         * the title bar root alone.
         */
        TitleBar(View root) {
            this.root = root;
            titleLayout = root.findViewById(R.id.title_layout);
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
    public static CreateForMarketBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CreateForMarketBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the parent for layout params only; it does not attach there.
        View root = inflater.inflate(R.layout.activity_create_for_market, parent, false);
        if (attachToParent) {
            // A null parent here throws, so only pass attachToParent true together with a real
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CreateForMarketBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        return new CreateForMarketBinding((LinearLayout) rootView);
    }
}
