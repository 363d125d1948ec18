/*
 * Typed access to the views of the activity_ai_dialogue layout (written by hand, in the way of the other bindings).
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Made only through bind. Every field is filled once, in the constructor, by one lookup under the
 * root.
 */
public final class ActivityAiDialogueBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnDeepThink;
    public final TextView btnDeepThinkRefresh;
    public final TextView btnOnlineSearch;
    /**
     * A lookup by id finds any descendant of the root, so clRoot can sit anywhere in the layout.
     */
    public final ConstraintLayout clRoot;
    public final EditText etInput;
    public final ImageView ivModelIcon;
    public final ImageView ivSend;
    /**
     * Not a view but a holder over the included title block. Its views are found inside that
     * block.
     */
    public final LayoutTitle layoutTitle;
    public final RecyclerView rvChat;
    public final NestedScrollView scrollView;
    public final TextView tvModelDesc;
    public final TextView tvModelName;
    public final TextView tvModelSelect;
    public final TextView tvPresetQuestion;
    public final TextView tvTips;

    /**
     * A lookup returns null when the layout has no view with that id, so a renamed id shows up as
     * a null field.
     */
    private ActivityAiDialogueBinding(LinearLayout root) {
        this.root = root;
        btnDeepThink = root.findViewById(R.id.btn_deep_think);
        btnDeepThinkRefresh = root.findViewById(R.id.btn_deep_think_refresh);
        btnOnlineSearch = root.findViewById(R.id.btn_online_search);
        clRoot = root.findViewById(R.id.cl_root);
        etInput = root.findViewById(R.id.et_input);
        ivModelIcon = root.findViewById(R.id.iv_model_icon);
        ivSend = root.findViewById(R.id.iv_send);
        // The block is found first, and its own lookups then run inside it.
        layoutTitle = new LayoutTitle(root.findViewById(R.id.layout_title));
        rvChat = root.findViewById(R.id.rv_chat);
        scrollView = root.findViewById(R.id.scroll_view);
        tvModelDesc = root.findViewById(R.id.tv_model_desc);
        tvModelName = root.findViewById(R.id.tv_model_name);
        tvModelSelect = root.findViewById(R.id.tv_model_select);
        tvPresetQuestion = root.findViewById(R.id.tv_preset_question);
        tvTips = root.findViewById(R.id.tv_tips);
    }

    /** The views of the layoutTitle block. */
    public static final class LayoutTitle {
        /**
         * The block's view, also returned by getRoot.
         */
        public final View root;
        public final LinearLayout titleBar;
        public final TextView tvTitle;
        /**
         * titleBar and tvTitle are searched only under the block's root, so the same ids elsewhere
         * in the screen are not found here.
         */
        LayoutTitle(View root) {
            this.root = root;
            titleBar = root.findViewById(R.id.titleBar);
            tvTitle = root.findViewById(R.id.tv_title);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAiDialogueBinding inflate(@NonNull LayoutInflater inflater) {
        // The same as the three-argument form with no parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiDialogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent, the root takes its layout params from that parent while it is still
        // unattached.
        View root = inflater.inflate(R.layout.activity_ai_dialogue, parent, false);
        if (attachToParent) {
            // Attaching is done here, only when asked.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiDialogueBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        return new ActivityAiDialogueBinding((LinearLayout) rootView);
    }
}
