/*
 * Typed access to the views of the activity_copy_generation layout (written by hand, in the way of the other bindings).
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
 * Gives typed fields for the views of the activity_copy_generation layout, each found once by id
 * when the binding is built. The inflate methods inflate the layout and hand its root to bind, and
 * bind wraps an already inflated root in the private constructor, which does every lookup. The
 * sample placeholder block gets its own holder, whose lookups run inside that block only.
 */
public final class ActivityCopyGenerationBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView clearBtn;
    public final ChineseNumberEditText contentInput;
    public final TextView countText;
    public final SampleAdapterPlaceholder sampleAdapterPlaceholder;
    public final RecyclerView sampleRv;
    public final RecyclerView styleRv;
    public final TextView submitBtn;
    public final RecyclerView wordCountRv;

    /**
     * Lookups search the root and all its descendants. An id absent from the layout leaves that
     * field null instead of failing, so only the placeholder holder is sure to be non-null.
     */
    private ActivityCopyGenerationBinding(LinearLayout root) {
        this.root = root;
        clearBtn = root.findViewById(R.id.clear_btn);
        contentInput = root.findViewById(R.id.content_input);
        countText = root.findViewById(R.id.count_text);
        sampleAdapterPlaceholder = new SampleAdapterPlaceholder(root.findViewById(R.id.sample_adapter_placeholder));
        sampleRv = root.findViewById(R.id.sample_rv);
        styleRv = root.findViewById(R.id.style_rv);
        submitBtn = root.findViewById(R.id.submit_btn);
        wordCountRv = root.findViewById(R.id.word_count_rv);
    }

    /** The views of the sampleAdapterPlaceholder block. */
    public static final class SampleAdapterPlaceholder {
        public final View root;
        public final LinearLayout adapterPlaceholder;
        public final TextView titleText;
        /**
         * Searches beneath this block's root only, so a title_text elsewhere in the layout is not
         * matched. If the block id was not found, root is null and this throws
         * NullPointerException.
         */
        SampleAdapterPlaceholder(View root) {
            this.root = root;
            adapterPlaceholder = root.findViewById(R.id.adapter_placeholder);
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
    public static ActivityCopyGenerationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCopyGenerationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the layout's own root rather than the parent, while a
        // non-null parent still sets its layout parameters. attachToParent true then requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_copy_generation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCopyGenerationBinding bind(@NonNull View rootView) {
        // Throws ClassCastException unless the root is a LinearLayout.
        return new ActivityCopyGenerationBinding((LinearLayout) rootView);
    }
}
