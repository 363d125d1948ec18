/*
 * Typed access to the views of the activity_ai_draw_hb layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;
import com.qj.aicze.utils.widget.StreamEditText;

/**
 * Built only through bind. Each view is looked up once, in the constructor, and held as a final
 * field.
 */
public final class ActivityAiDrawHbBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnAiExpand;
    public final TextView btnClear;
    public final TextView btnCopy;
    public final TextView btnGenerate;
    /**
     * The prompt field has the custom StreamEditText type, so the layout must use that class for
     * the id, or the assignment fails.
     */
    public final StreamEditText etPrompt;
    public final EditText etStyle;
    public final ImageView ivPoster;
    public final ImageView ivRatio;
    public final LinearLayout layoutAiActions;
    public final LinearLayout layoutBottom;
    public final LinearLayout layoutContent;
    public final LinearLayout layoutCustomStyle;
    public final LinearLayout layoutRatio;
    public final RecyclerView rvCreative;
    public final RecyclerView rvRatio;
    public final RecyclerView rvStyle;
    public final NestedScrollView scrollView;
    public final TextView tvCreativeTitle;
    public final TextView tvPromptCount;
    public final TextView tvRatio;
    public final TextView tvStyleCount;
    /**
     * A holder over the included title block, not a view.
     */
    public final TitleBar titleBar;

    /**
     * Each lookup searches the whole tree under the root. A missing id leaves its field null.
     */
    private ActivityAiDrawHbBinding(LinearLayout root) {
        this.root = root;
        btnAiExpand = root.findViewById(R.id.btn_ai_expand);
        btnClear = root.findViewById(R.id.btn_clear);
        btnCopy = root.findViewById(R.id.btn_copy);
        btnGenerate = root.findViewById(R.id.btn_generate);
        etPrompt = root.findViewById(R.id.et_prompt);
        etStyle = root.findViewById(R.id.et_style);
        ivPoster = root.findViewById(R.id.iv_poster);
        ivRatio = root.findViewById(R.id.iv_ratio);
        layoutAiActions = root.findViewById(R.id.layout_ai_actions);
        layoutBottom = root.findViewById(R.id.layout_bottom);
        layoutContent = root.findViewById(R.id.layout_content);
        layoutCustomStyle = root.findViewById(R.id.layout_custom_style);
        layoutRatio = root.findViewById(R.id.layout_ratio);
        rvCreative = root.findViewById(R.id.rv_creative);
        rvRatio = root.findViewById(R.id.rv_ratio);
        rvStyle = root.findViewById(R.id.rv_style);
        scrollView = root.findViewById(R.id.scroll_view);
        tvCreativeTitle = root.findViewById(R.id.tv_creative_title);
        tvPromptCount = root.findViewById(R.id.tv_prompt_count);
        tvRatio = root.findViewById(R.id.tv_ratio);
        tvStyleCount = root.findViewById(R.id.tv_style_count);
        // The block is located by title_bar, and its inner views are then searched only inside it.
        titleBar = new TitleBar(root.findViewById(R.id.title_bar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The block's own view, returned by getRoot.
         */
        public final View root;
        public final LinearLayout layoutTitle;
        public final ImageView ivRight;

        /**
         * layoutTitle and ivRight come from the block, so they are null if the included layout
         * lacks those ids.
         */
        TitleBar(View root) {
            this.root = root;
            layoutTitle = root.findViewById(R.id.layout_title);
            ivRight = root.findViewById(R.id.iv_right);
        }

        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAiDrawHbBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach. The root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiDrawHbBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so that parent only supplies layout params. Adding to parent
        // happens below, only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ai_draw_hb, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiDrawHbBinding bind(@NonNull View rootView) {
        // Casts the given view to LinearLayout and throws ClassCastException for any other root
        // type.
        return new ActivityAiDrawHbBinding((LinearLayout) rootView);
    }
}
