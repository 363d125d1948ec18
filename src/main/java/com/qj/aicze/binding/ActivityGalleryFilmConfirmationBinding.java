/*
 * Typed access to the views of the activity_gallery_film_confirmation layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.qj.aicze.R;
import com.qj.aicze.utils.widget.StreamEditText;

/**
 * Gives typed fields for the views of the activity_gallery_film_confirmation layout: the streaming
 * text editor with its counter, the copy, regenerate and confirm buttons, a loading animation, the
 * scroll container and the input block. Inflate reaches bind, which wraps the root in the private
 * constructor, where every view is found once by id.
 */
public final class ActivityGalleryFilmConfirmationBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView confirmButton;
    public final TextView copyButton;
    public final TextView counterText;
    public final StreamEditText editText;
    public final InputLayout inputLayout;
    public final LottieAnimationView loadingAnimation;
    public final TextView regenerateButton;
    public final NestedScrollView scrollLayout;

    /**
     * Nothing is checked, so an id missing from the layout leaves that field null. A missing
     * inputLayout instead makes the InputLayout constructor throw NullPointerException.
     */
    private ActivityGalleryFilmConfirmationBinding(LinearLayout root) {
        this.root = root;
        confirmButton = root.findViewById(R.id.confirmButton);
        copyButton = root.findViewById(R.id.copyButton);
        counterText = root.findViewById(R.id.counterText);
        editText = root.findViewById(R.id.editText);
        inputLayout = new InputLayout(root.findViewById(R.id.inputLayout));
        loadingAnimation = root.findViewById(R.id.loadingAnimation);
        regenerateButton = root.findViewById(R.id.regenerateButton);
        scrollLayout = root.findViewById(R.id.scrollLayout);
    }

    /** The views of the inputLayout block (the title bar). */
    public static final class InputLayout {
        public final View root;
        public final View inputView;
        /**
         * inputView is searched for only beneath this block and is typed as a plain View, so only
         * View methods are available on it without a cast.
         */
        InputLayout(View root) {
            this.root = root;
            inputView = root.findViewById(R.id.inputView);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityGalleryFilmConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryFilmConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout's root rather than parent; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_gallery_film_confirmation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGalleryFilmConfirmationBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new ActivityGalleryFilmConfirmationBinding((LinearLayout) rootView);
    }
}
