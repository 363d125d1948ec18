/*
 * Typed access to the views of the activity_video_second_creation layout (written by hand, in the way of the other bindings).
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
import androidx.viewpager.widget.ViewPager;
import com.qj.aicze.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds fifteen views and a TitleBar holder for the second-creation screen, covering the link and
 * local tabs with their texts and indicators, the input and its buttons, the pager and its
 * indicator. Every field is assigned once from unchecked lookups on the same root, so an id
 * missing from the layout leaves that field null without any error at bind time.
 */
public final class VideoSecondCreationBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView clearButton;
    public final EditText linkInput;
    public final LinearLayout linkLayout;
    public final TextView linkTab;
    public final LinearLayout linkTabIndicator;
    public final TextView linkTabText;
    public final TextView localTab;
    public final LinearLayout localTabIndicator;
    public final TextView localTabText;
    public final MagicIndicator magicIndicator;
    public final TextView pasteButton;
    public final LinearLayout pickVideoLayout;
    public final TextView submitButton;
    public final TitleBar titleBar;
    public final TextView videoInfoText;
    public final ViewPager viewPager;

    /**
     * Lookups run in declaration order against the LinearLayout root. None of them is checked
     * here, so a null can surface later at the first use of a field.
     */
    private VideoSecondCreationBinding(LinearLayout root) {
        this.root = root;
        clearButton = root.findViewById(R.id.clear_button);
        linkInput = root.findViewById(R.id.link_input);
        linkLayout = root.findViewById(R.id.link_layout);
        linkTab = root.findViewById(R.id.link_tab);
        linkTabIndicator = root.findViewById(R.id.link_tab_indicator);
        linkTabText = root.findViewById(R.id.link_tab_text);
        localTab = root.findViewById(R.id.local_tab);
        localTabIndicator = root.findViewById(R.id.local_tab_indicator);
        localTabText = root.findViewById(R.id.local_tab_text);
        magicIndicator = root.findViewById(R.id.magic_indicator);
        pasteButton = root.findViewById(R.id.paste_button);
        pickVideoLayout = root.findViewById(R.id.pick_video_layout);
        submitButton = root.findViewById(R.id.submit_button);
        // Building TitleBar needs the titleBar view to exist. If it is absent, the nested
        // constructor calls findViewById on null and throws, and the remaining fields are never
        // reached.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        videoInfoText = root.findViewById(R.id.video_info_text);
        viewPager = root.findViewById(R.id.view_pager);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView rightButton;
        public final LinearLayout titleLayout;
        public final TextView titleText;
        /**
         * The three lookups below are scoped to the title bar's subtree. They are not checked
         * either, so any of rightButton, titleLayout or titleText may be null if the block lacks
         * that id.
         */
        TitleBar(View root) {
            this.root = root;
            rightButton = root.findViewById(R.id.right_button);
            titleLayout = root.findViewById(R.id.title_layout);
            titleText = root.findViewById(R.id.title_text);
        }
        /**
         * Returns the whole title bar block, for callers that act on the bar rather than on one of
         * its views.
         */
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static VideoSecondCreationBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoSecondCreationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The flag only governs the later addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_video_second_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoSecondCreationBinding bind(@NonNull View rootView) {
        // The cast requires the root to be a LinearLayout.
        return new VideoSecondCreationBinding((LinearLayout) rootView);
    }
}
