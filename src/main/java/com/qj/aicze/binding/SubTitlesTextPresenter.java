/*
 * Typed access to the views of the fragment_subtitles_text layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Wraps only the LinearLayout root of a fragment_subtitles_text tree and exposes no child views.
 * Both inflate methods pass the new root to bind, whose cast throws ClassCastException if the root
 * has another type.
 */
public final class SubTitlesTextPresenter implements ViewBinding {
    private final LinearLayout root;

    /**
     * No findViewById calls are made, so a layout change inside the root never breaks this
     * binding.
     */
    private SubTitlesTextPresenter(LinearLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SubTitlesTextPresenter inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubTitlesTextPresenter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params only; addView attaches the root when
        // asked, and then parent must not be null.
        View root = inflater.inflate(R.layout.fragment_subtitles_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubTitlesTextPresenter bind(@NonNull View rootView) {
        return new SubTitlesTextPresenter((LinearLayout) rootView);
    }
}
