/*
 * Typed access to the views of the activity_sign_add layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.SignatureView;

/**
 * Holds the buttons, color row, pen-size seek bar and label, signature pad and title bar of an
 * inflated activity_sign_add tree. The private constructor does every lookup once and keeps the
 * results without checking them, so any missing id becomes a null field. Both inflate methods
 * build the tree and route it through bind, which casts the root and calls that constructor.
 */
public final class SignAddBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView clearButton;
    public final LinearLayout colorView;
    public final SeekBar penSizeSeekBar;
    public final TextView penSizeText;
    public final TextView saveButton;
    public final SignatureView signatureView;
    public final TitleBar titleBar;
    public final TextView undoButton;

    /**
     * No lookup depends on another, so their order does not matter; each one searches the whole
     * tree under root.
     */
    private SignAddBinding(LinearLayout root) {
        this.root = root;
        clearButton = root.findViewById(R.id.clear_button);
        colorView = root.findViewById(R.id.color_view);
        penSizeSeekBar = root.findViewById(R.id.pen_size_seek_bar);
        penSizeText = root.findViewById(R.id.pen_size_text);
        saveButton = root.findViewById(R.id.save_button);
        signatureView = root.findViewById(R.id.signature_view);
        // TitleBar dereferences this view at once, so a layout without titleBar fails here with a
        // NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        undoButton = root.findViewById(R.id.undo_button);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout rootLayout;
        TitleBar(View root) {
            this.root = root;
            // root_layout is sought only inside the title bar view.
            rootLayout = root.findViewById(R.id.root_layout);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SignAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached. With attachToParent true the root is added to parent
        // afterwards, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_sign_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignAddBinding bind(@NonNull View rootView) {
        // The given root must be a LinearLayout or the cast throws ClassCastException.
        return new SignAddBinding((LinearLayout) rootView);
    }
}
