/*
 * Typed access to the views of the activity_link_to_ppt_result layout (written by hand, in the way of the other bindings).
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
import com.qj.aicze.R;

/**
 * Gives typed access to the link-to-PPT result screen: an EditText, a button and the title bar
 * block. Lookups are not checked.
 */
public final class LinkToPptResultBinding implements ViewBinding {
    private final LinearLayout root;
    public final EditText contentInput;
    public final TextView generateButton;
    public final TitleBar titleBar;

    /**
     * content_input and generate_button are stored as found and may be null. Only the title bar
     * lookup below throws when its view is missing.
     */
    private LinkToPptResultBinding(LinearLayout root) {
        this.root = root;
        contentInput = root.findViewById(R.id.content_input);
        generateButton = root.findViewById(R.id.generate_button);
        // R.id.titleBar must resolve, because the nested constructor calls findViewById on the
        // view it receives.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleBarLayout;
        TitleBar(View root) {
            this.root = root;
            // Searches only below the titleBar view for a LinearLayout with id title_bar_layout.
            titleBarLayout = root.findViewById(R.id.title_bar_layout);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LinkToPptResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkToPptResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeps the inflated view unattached until the explicit addView, so the value returned for
        // bind is the layout root.
        View root = inflater.inflate(R.layout.activity_link_to_ppt_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkToPptResultBinding bind(@NonNull View rootView) {
        // rootView has to be a LinearLayout, or this cast throws ClassCastException.
        return new LinkToPptResultBinding((LinearLayout) rootView);
    }
}
