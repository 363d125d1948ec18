/*
 * Typed access to the views of the activity_make_money layout (written by hand, in the way of the other bindings).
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
 * Binds activity_make_money: a capture area, a poster image, a save button and a header block
 * wrapped in its own class.
 */
public final class MakeMoneyActivityBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout captureArea;
    public final Header header;
    public final ImageView posterImage;
    public final TextView saveButton;

    private MakeMoneyActivityBinding(LinearLayout root) {
        this.root = root;
        captureArea = root.findViewById(R.id.capture_area);
        // The header view is wrapped before its child is read. If the layout has no R.id.header,
        // the lookup gives null and the Header constructor throws NullPointerException on its
        // first findViewById.
        header = new Header(root.findViewById(R.id.header));
        posterImage = root.findViewById(R.id.poster_image);
        saveButton = root.findViewById(R.id.save_button);
    }

    /** The views of the header block. */
    public static final class Header {
        /**
         * Views found only under the header view, which is itself included in the search, so a
         * same-id view elsewhere on the screen cannot be picked up.
         */
        public final View root;
        public final ImageView headerImage;
        Header(View root) {
            this.root = root;
            headerImage = root.findViewById(R.id.header_image);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MakeMoneyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MakeMoneyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the layout root, then adds it to the parent
        // only when asked. A true flag with a null parent throws in addView.
        View root = inflater.inflate(R.layout.activity_make_money, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MakeMoneyActivityBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if activity_make_money's root element is not a LinearLayout.
        return new MakeMoneyActivityBinding((LinearLayout) rootView);
    }
}
