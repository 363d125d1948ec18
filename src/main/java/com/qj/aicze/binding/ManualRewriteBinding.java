/*
 * Gives typed access to the views of the dialog_manual_rewrite layout: the cancel_tv, ok_tv and
 * title_tv TextViews and the input_et EditText. inflate builds the root and passes it to bind,
 * which must find all four ids before the private constructor runs. A missing one is thrown as a
 * NullPointerException with its resource name.
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qj.aicze.R;

public final class ManualRewriteBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView cancelTv;

    /**
     * Typed as EditText, so callers can read its input text without a cast.
     */
    @NonNull
    public final EditText inputEt;

    @NonNull
    public final TextView okTv;

    @NonNull
    public final TextView titleTv;

    private ManualRewriteBinding(@NonNull ConstraintLayout root, @NonNull TextView cancelTv,
            @NonNull EditText inputEt, @NonNull TextView okTv, @NonNull TextView titleTv) {
        this.root = root;
        this.cancelTv = cancelTv;
        this.inputEt = inputEt;
        this.okTv = okTv;
        this.titleTv = titleTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ManualRewriteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ManualRewriteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false keeps the returned view the layout root. A true flag then attaches it
        // through addView and requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_manual_rewrite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ManualRewriteBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        // Lookup order is cancel_tv, input_et, ok_tv, title_tv. With several missing, the earliest
        // in this order is the one reported.
        missingId: {
            id = R.id.cancel_tv;
            TextView cancelTv = rootView.findViewById(id);
            if (cancelTv == null) {
                break missingId;
            }

            id = R.id.input_et;
            EditText inputEt = rootView.findViewById(id);
            if (inputEt == null) {
                break missingId;
            }

            id = R.id.ok_tv;
            TextView okTv = rootView.findViewById(id);
            if (okTv == null) {
                break missingId;
            }

            id = R.id.title_tv;
            TextView titleTv = rootView.findViewById(id);
            if (titleTv == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast fails after all four
            // lookups pass.
            return new ManualRewriteBinding((ConstraintLayout) rootView, cancelTv, inputEt, okTv,
                    titleTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
