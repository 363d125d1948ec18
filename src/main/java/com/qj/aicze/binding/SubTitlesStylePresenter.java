/*
 * Typed access to the views of the fragment_subtitles_style layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Wraps only the root ScrollView of a fragment_subtitles_style tree and has no child view fields.
 * inflate builds the tree and bind casts its root, so a root of another type fails with
 * ClassCastException.
 */
public final class SubTitlesStylePresenter implements ViewBinding {
    private final ScrollView root;

    /**
     * Stores the root alone and makes no lookups, so binding cannot fail on missing ids.
     */
    private SubTitlesStylePresenter(ScrollView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static SubTitlesStylePresenter inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubTitlesStylePresenter inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params to the inflater; attaching happens through addView
        // and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_subtitles_style, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubTitlesStylePresenter bind(@NonNull View rootView) {
        return new SubTitlesStylePresenter((ScrollView) rootView);
    }
}
