/*
 * Typed access to the views of the activity_cartoon_tweet layout (written by hand, in the way of the other bindings).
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
 * Gives the cartoon tweet screen typed fields for its layout's buttons, texts, lists and two style
 * containers, all found once in the constructor.
 */
public final class ActivityCartoonTweetBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView aiCopyButton;
    public final TextView anchorNameText;
    public final TextView backdropButton;
    public final TextView bgmButton;
    public final TextView bgmNameText;
    public final TextView clearButton;
    /**
     * contentEdit is the app's ChineseNumberEditText, so the layout must use that class at
     * content_edit for the assignment to succeed.
     */
    public final ChineseNumberEditText contentEdit;
    public final TextView countText;
    public final TextView dubbingButton;
    public final RecyclerView exampleRecycler;
    public final TextView generateButton;
    /**
     * Both style containers are typed LinearLayout, so the layout must declare that class or a
     * subclass at their ids.
     */
    public final LinearLayout proStyleContainer;
    public final TextView proStyleTab;
    public final TextView randomButton;
    public final TextView ratioText;
    public final LinearLayout styleContainer;
    public final RecyclerView styleRecycler;
    public final TextView styleTab;
    public final TextView subtitleSizeText;
    /**
     * A nested holder, not a view; its root is the view with the id titleBar.
     */
    public final TitleBar titleBar;
    public final TextView videoSettingButton;

    /**
     * Makes twenty-one lookups in root, one of them for the titleBar block, whose two inner views
     * are then found inside it; a missing id leaves its field null.
     */
    private ActivityCartoonTweetBinding(LinearLayout root) {
        this.root = root;
        aiCopyButton = root.findViewById(R.id.ai_copy_button);
        anchorNameText = root.findViewById(R.id.anchor_name_text);
        backdropButton = root.findViewById(R.id.backdrop_button);
        bgmButton = root.findViewById(R.id.bgm_button);
        bgmNameText = root.findViewById(R.id.bgm_name_text);
        clearButton = root.findViewById(R.id.clear_button);
        contentEdit = root.findViewById(R.id.content_edit);
        countText = root.findViewById(R.id.count_text);
        dubbingButton = root.findViewById(R.id.dubbing_button);
        exampleRecycler = root.findViewById(R.id.example_recycler);
        generateButton = root.findViewById(R.id.generate_button);
        proStyleContainer = root.findViewById(R.id.pro_style_container);
        proStyleTab = root.findViewById(R.id.pro_style_tab);
        randomButton = root.findViewById(R.id.random_button);
        ratioText = root.findViewById(R.id.ratio_text);
        styleContainer = root.findViewById(R.id.style_container);
        styleRecycler = root.findViewById(R.id.style_recycler);
        styleTab = root.findViewById(R.id.style_tab);
        subtitleSizeText = root.findViewById(R.id.subtitle_size_text);
        // The titleBar lookup sits among the others in alphabetical order; order does not matter,
        // since each lookup stands alone.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoSettingButton = root.findViewById(R.id.video_setting_button);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView titleText;
        public final LinearLayout topBar;
        /**
         * Looks up title_text and top_bar inside the block only.
         */
        TitleBar(View root) {
            this.root = root;
            titleText = root.findViewById(R.id.title_text);
            topBar = root.findViewById(R.id.top_bar);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityCartoonTweetBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root layout parameters from the layout
        // file are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCartoonTweetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind receives the inflated LinearLayout; when attaching is
        // asked for, addView is called after inflation.
        View root = inflater.inflate(R.layout.activity_cartoon_tweet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCartoonTweetBinding bind(@NonNull View rootView) {
        // The root element must be a LinearLayout, or the cast throws ClassCastException.
        return new ActivityCartoonTweetBinding((LinearLayout) rootView);
    }
}
