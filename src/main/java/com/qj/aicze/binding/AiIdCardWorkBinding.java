/*
 * Typed access to the views of the ai_id_card_work layout (written by hand, in the way of the other bindings):
 * a title bar over the frame that holds one works page.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

public final class AiIdCardWorkBinding implements ViewBinding {
    private final LinearLayout root;
    public final FrameLayout contentFl;

    private AiIdCardWorkBinding(LinearLayout root) {
        this.root = root;
        contentFl = root.findViewById(R.id.content_fl);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AiIdCardWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiIdCardWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ai_id_card_work, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiIdCardWorkBinding bind(@NonNull View rootView) {
        return new AiIdCardWorkBinding((LinearLayout) rootView);
    }
}
