/*
 * Typed access to the views of the activity_goods_mixed_create layout (written by hand, in the way of the other bindings).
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
 * Gives typed access to the goods mixed-create screen. It holds sixteen view fields plus a nested
 * TitleBar, all resolved once in the constructor without null checks.
 */
public final class GoodsMixedCreateBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView aiCopyButton;
    public final TextView anchorNameText;
    public final TextView bgmButton;
    public final TextView charCountText;
    public final TextView clearButton;
    public final TextView createButton;
    public final TextView dubbingButton;
    /**
     * Typed as the project's ChineseNumberEditText. The view under input_text must be that class
     * or a subclass, or the assignment in the constructor throws ClassCastException.
     */
    public final ChineseNumberEditText inputText;
    public final TextView musicText;
    public final TextView ratioButton;
    public final TextView ratioText;
    public final TextView srtText;
    public final TextView templateButton;
    public final RecyclerView textList;
    public final TitleBar titleBar;
    public final TextView videoSettingButton;

    /**
     * Lookups do not depend on one another, so their order has no effect. The one exception is
     * titleBar, whose nested lookups need the titleBar view to exist. Any other missing id simply
     * leaves its field null.
     */
    private GoodsMixedCreateBinding(LinearLayout root) {
        this.root = root;
        aiCopyButton = root.findViewById(R.id.ai_copy_button);
        anchorNameText = root.findViewById(R.id.anchor_name_text);
        bgmButton = root.findViewById(R.id.bgm_button);
        charCountText = root.findViewById(R.id.char_count_text);
        clearButton = root.findViewById(R.id.clear_button);
        createButton = root.findViewById(R.id.create_button);
        dubbingButton = root.findViewById(R.id.dubbing_button);
        inputText = root.findViewById(R.id.input_text);
        musicText = root.findViewById(R.id.music_text);
        ratioButton = root.findViewById(R.id.ratio_button);
        ratioText = root.findViewById(R.id.ratio_text);
        srtText = root.findViewById(R.id.srt_text);
        templateButton = root.findViewById(R.id.template_button);
        textList = root.findViewById(R.id.text_list);
        // R.id.titleBar must be present in this layout, since TitleBar reads children from the
        // view it receives.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoSettingButton = root.findViewById(R.id.video_setting_button);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout container;
        public final TextView titleText;
        /**
         * container and title_text are searched only inside the titleBar view. The outer binding
         * never reads a title_text at the top level, so the ids cannot clash.
         */
        TitleBar(View root) {
            this.root = root;
            container = root.findViewById(R.id.container);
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
    public static GoodsMixedCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoodsMixedCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated view is not attached by the inflater, so the value handed to bind is this
        // layout's root, whatever attachToParent is.
        View root = inflater.inflate(R.layout.activity_goods_mixed_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GoodsMixedCreateBinding bind(@NonNull View rootView) {
        // Builds the binding from an existing view tree. rootView must be a LinearLayout.
        return new GoodsMixedCreateBinding((LinearLayout) rootView);
    }
}
