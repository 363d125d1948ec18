/*
 * Typed access to the views of the activity_scrolling_tweets layout (written by hand, in the way of the other bindings).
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Exposes fifteen views of an inflated activity_scrolling_tweets tree as typed fields, plus a
 * TitleBar holder for the views inside the title bar. Unlike a binding that checks each lookup,
 * the constructor stores whatever findViewById returns. A field is therefore null when the layout
 * lacks that id, and nothing fails until the field is used. inflate builds the tree and hands its
 * root to bind, which only casts it and constructs the binding.
 */
public final class ScrollingTweetsBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView alphaText;
    public final TextView backgroundButton;
    public final ImageView backgroundImage;
    public final TextView bgmButton;
    public final TextView bgmNameText;
    public final TextView clearButton;
    public final ChineseNumberEditText contentEdit;
    public final TextView countText;
    public final TextView fontSizeText;
    public final TextView frameRateButton;
    public final TextView frameRateText;
    public final TextView generateButton;
    public final LinearLayout previewContainer;
    public final NestedScrollView scrollView;
    public final TextView textStyleButton;
    public final TitleBar titleBar;

    /**
     * All lookups run once here and search the whole tree beneath root, so each field reflects the
     * tree as it was at bind time.
     */
    private ScrollingTweetsBinding(LinearLayout root) {
        this.root = root;
        alphaText = root.findViewById(R.id.alpha_text);
        backgroundButton = root.findViewById(R.id.background_button);
        backgroundImage = root.findViewById(R.id.background_image);
        bgmButton = root.findViewById(R.id.bgm_button);
        bgmNameText = root.findViewById(R.id.bgm_name_text);
        clearButton = root.findViewById(R.id.clear_button);
        contentEdit = root.findViewById(R.id.content_edit);
        countText = root.findViewById(R.id.count_text);
        fontSizeText = root.findViewById(R.id.font_size_text);
        frameRateButton = root.findViewById(R.id.frame_rate_button);
        frameRateText = root.findViewById(R.id.frame_rate_text);
        generateButton = root.findViewById(R.id.generate_button);
        previewContainer = root.findViewById(R.id.preview_container);
        scrollView = root.findViewById(R.id.scroll_view);
        textStyleButton = root.findViewById(R.id.text_style_button);
        // The view with id titleBar must exist: TitleBar calls findViewById on it straight away,
        // so a null here throws a NullPointerException during binding.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The title bar's own root, kept so getRoot can return it; the three fields below are
         * searched only within it.
         */
        public final View root;
        public final TextView rightButton;
        public final LinearLayout rootView;
        public final TextView titleText;
        TitleBar(View root) {
            this.root = root;
            rightButton = root.findViewById(R.id.right_button);
            // Only the title bar and its descendants are searched, so a matching id elsewhere on
            // the screen is not picked up.
            rootView = root.findViewById(R.id.root_view);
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
    public static ScrollingTweetsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollingTweetsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater only uses parent for layout params, and attachment is left to addView
        // below; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_scrolling_tweets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollingTweetsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the root is not a LinearLayout; no other check is made.
        return new ScrollingTweetsBinding((LinearLayout) rootView);
    }
}
