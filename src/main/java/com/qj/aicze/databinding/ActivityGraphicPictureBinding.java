/*
 * Typed access to the views of the activity_graphic_picture layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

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
 * All eleven fields are filled in the private constructor. bind and both inflate overloads reach
 * it, so a new instance already has every lookup done.
 */
public final class ActivityGraphicPictureBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout addTextLayout;
    public final TextView backgroundTv;
    public final LinearLayout contentLayout;
    public final TextView editTextTv;
    public final TextView fontSettingTv;
    public final RecyclerView imageRv;
    public final RecyclerView lineRv;
    public final TextView measureTv;
    public final LinearLayout previewLayout;
    public final TextView textSettingTv;
    public final TitleBar titleBar;

    /**
     * Lookups are not checked. A field is null when the layout lacks that id, and the failure
     * shows up only where the field is used.
     */
    private ActivityGraphicPictureBinding(LinearLayout root) {
        this.root = root;
        addTextLayout = root.findViewById(R.id.add_text_layout);
        backgroundTv = root.findViewById(R.id.background_tv);
        contentLayout = root.findViewById(R.id.content_layout);
        editTextTv = root.findViewById(R.id.edit_text_tv);
        fontSettingTv = root.findViewById(R.id.font_setting_tv);
        imageRv = root.findViewById(R.id.image_rv);
        lineRv = root.findViewById(R.id.line_rv);
        measureTv = root.findViewById(R.id.measure_tv);
        previewLayout = root.findViewById(R.id.preview_layout);
        textSettingTv = root.findViewById(R.id.text_setting_tv);
        // titleBar must exist in the layout. The nested constructor searches inside it at once, so
        // a missing titleBar throws NullPointerException here.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView rightTv;
        public final LinearLayout titleLayout;
        public final TextView titleTv;
        TitleBar(View root) {
            this.root = root;
            // These three ids are resolved within the title bar, so views with the same ids
            // elsewhere in the layout are not picked up.
            rightTv = root.findViewById(R.id.right_tv);
            titleLayout = root.findViewById(R.id.title_layout);
            titleTv = root.findViewById(R.id.title_tv);
        }
        /**
         * Returns the title bar view itself, not the activity root.
         */
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityGraphicPictureBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, for a root set as the content view by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGraphicPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only shapes the layout params. Attaching is done by hand so bind
        // gets the inflated root, because inflate with attach true returns the parent.
        View root = inflater.inflate(R.layout.activity_graphic_picture, parent, false);
        // attachToParent true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGraphicPictureBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new ActivityGraphicPictureBinding((LinearLayout) rootView);
    }
}
