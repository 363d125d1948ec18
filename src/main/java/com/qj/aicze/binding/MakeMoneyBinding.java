/*
 * Typed access to the views of the make_money layout (written by hand, in the way of the other bindings).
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
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Binds the make_money layout: an image view, a save button and a title bar that is wrapped
 * without any child lookups.
 */
public final class MakeMoneyBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBar;
    public final ImageView imageView;
    public final TextView saveBtn;

    private MakeMoneyBinding(LinearLayout root) {
        this.root = root;
        // Passing the result to TitleBar's constructor makes findViewById infer LinearLayout, and
        // that cast throws ClassCastException for another view type. If R.id.title_bar is absent,
        // null is stored without error.
        titleBar = new TitleBar(root.findViewById(R.id.title_bar));
        imageView = root.findViewById(R.id.image_view);
        saveBtn = root.findViewById(R.id.save_btn);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final LinearLayout rootView;
        /**
         * Reads no children, so unlike the title-bar wrappers that search inside their view, it
         * accepts null.
         */
        TitleBar(LinearLayout root) {
            rootView = root;
        }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MakeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MakeMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A detached inflate returns the layout root itself. Attaching follows only when
        // requested, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.make_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MakeMoneyBinding bind(@NonNull View root) {
        // Casts to LinearLayout; any other root element type throws ClassCastException.
        return new MakeMoneyBinding((LinearLayout) root);
    }
}
