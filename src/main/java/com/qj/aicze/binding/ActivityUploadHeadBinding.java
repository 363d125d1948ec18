/*
 * Typed access to the views of the activity_upload_head layout (written by hand, in the way of the other bindings).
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
 * Holder that fills its fields at construction by searching the root's tree, with no null checks.
 */
public final class ActivityUploadHeadBinding implements ViewBinding {
    private final LinearLayout root;
    public final TitleBar titleBarBinding;
    public final ImageView avatarImage;
    public final TextView saveButton;

    private ActivityUploadHeadBinding(LinearLayout root) {
        this.root = root;
        // findViewById's result is cast to LinearLayout when passed to TitleBar, so a title_bar
        // view of another class throws ClassCastException. A missing one throws
        // NullPointerException inside TitleBar, while other missing views just leave null fields.
        titleBarBinding = new TitleBar(root.findViewById(R.id.title_bar));
        avatarImage = root.findViewById(R.id.avatar_image);
        saveButton = root.findViewById(R.id.save_button);
    }

    /** The views of the title bar block. */
    public static final class TitleBar {
        /**
         * The same view the outer constructor found. This nested holder has no getRoot(), so
         * callers reach the block through this field.
         */
        public final LinearLayout titleLayout;
        public final TextView titleText;
        TitleBar(LinearLayout root) {
            titleLayout = root;
            // Looked up only under the title bar layout, not the whole screen.
            titleText = root.findViewById(R.id.m_title_tv);
        }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityUploadHeadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added by hand when asked. A null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.activity_upload_head, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUploadHeadBinding bind(@NonNull View root) {
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        return new ActivityUploadHeadBinding((LinearLayout) root);
    }
}
