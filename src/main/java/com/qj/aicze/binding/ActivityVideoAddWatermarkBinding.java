/*
 * Typed access to the views of the activity_video_add_watermark layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Holder of twenty-seven public view fields under a LinearLayout root, all found at construction
 * without null checks.
 */
public final class ActivityVideoAddWatermarkBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView actionButton;
    /**
     * One of five RecyclerView fields (category, font, position, subtitle, type). This class only
     * looks them up and sets no adapter on any of them.
     */
    public final RecyclerView categoryRecycler;
    public final EditText contentInput;
    /**
     * Each of the six SeekBar fields has a TextView field of matching name, such as fontAlphaSeek
     * with fontAlphaText. This class does not link them, so keeping a label in step with its bar
     * is up to the holder's user.
     */
    public final SeekBar fontAlphaSeek;
    public final TextView fontAlphaText;
    public final RecyclerView fontRecycler;
    public final SeekBar fontSizeSeek;
    public final TextView fontSizeText;
    public final TextView generateButton;
    public final SeekBar imageAlphaSeek;
    public final TextView imageAlphaText;
    /**
     * imagePanel, signPanel and textPanel are LinearLayout containers found like any other view.
     * Nothing here shows or hides them.
     */
    public final LinearLayout imagePanel;
    public final ImageView imagePreviewImage;
    public final SeekBar imageScalingSeek;
    public final TextView imageScalingText;
    public final RecyclerView positionRecycler;
    public final LinearLayout signPanel;
    public final SeekBar signatureAlphaSeek;
    public final TextView signatureAlphaText;
    public final ImageView signaturePreviewImage;
    public final SeekBar signatureScalingSeek;
    public final TextView signatureScalingText;
    public final RecyclerView subtitleRecycler;
    public final LinearLayout textPanel;
    public final TitleBar titleBar;
    public final RecyclerView typeRecycler;
    public final ImageView videoPreviewImage;

    /**
     * Lookups run in field-name order, but each is an independent search from the root, so the
     * order has no effect. A missing id leaves only that field null.
     */
    private ActivityVideoAddWatermarkBinding(LinearLayout root) {
        this.root = root;
        actionButton = root.findViewById(R.id.action_button);
        categoryRecycler = root.findViewById(R.id.category_recycler);
        contentInput = root.findViewById(R.id.content_input);
        fontAlphaSeek = root.findViewById(R.id.font_alpha_seek);
        fontAlphaText = root.findViewById(R.id.font_alpha_text);
        fontRecycler = root.findViewById(R.id.font_recycler);
        fontSizeSeek = root.findViewById(R.id.font_size_seek);
        fontSizeText = root.findViewById(R.id.font_size_text);
        generateButton = root.findViewById(R.id.generate_button);
        imageAlphaSeek = root.findViewById(R.id.image_alpha_seek);
        imageAlphaText = root.findViewById(R.id.image_alpha_text);
        imagePanel = root.findViewById(R.id.image_panel);
        imagePreviewImage = root.findViewById(R.id.image_preview_image);
        imageScalingSeek = root.findViewById(R.id.image_scaling_seek);
        imageScalingText = root.findViewById(R.id.image_scaling_text);
        positionRecycler = root.findViewById(R.id.position_recycler);
        signPanel = root.findViewById(R.id.sign_panel);
        signatureAlphaSeek = root.findViewById(R.id.signature_alpha_seek);
        signatureAlphaText = root.findViewById(R.id.signature_alpha_text);
        signaturePreviewImage = root.findViewById(R.id.signature_preview_image);
        signatureScalingSeek = root.findViewById(R.id.signature_scaling_seek);
        signatureScalingText = root.findViewById(R.id.signature_scaling_text);
        subtitleRecycler = root.findViewById(R.id.subtitle_recycler);
        textPanel = root.findViewById(R.id.text_panel);
        // The one lookup that cannot be missing: TitleBar calls findViewById on this result and
        // throws NullPointerException if it is null.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        typeRecycler = root.findViewById(R.id.type_recycler);
        videoPreviewImage = root.findViewById(R.id.video_preview_image);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        /**
         * The title bar block's view, which the nested getRoot() exposes.
         */
        public final View root;
        public final LinearLayout titleLayout;
        TitleBar(View root) {
            this.root = root;
            // Searched inside the title bar block only.
            titleLayout = root.findViewById(R.id.title_layout);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVideoAddWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoAddWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params alone. Attaching happens through addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_video_add_watermark, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoAddWatermarkBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if the given root is not a LinearLayout.
        return new ActivityVideoAddWatermarkBinding((LinearLayout) rootView);
    }
}
