/*
 * Typed access to the views of the activity_long_text_to_ppt layout (written by hand, in the way of the other bindings).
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.flyco.tablayout.SegmentTabLayout;
import com.qj.aicze.R;

/**
 * Holds one typed reference per view id in activity_long_text_to_ppt, and each is looked up once
 * when the binding is built.
 */
public final class LongTextToPPTBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout backView;
    public final LinearLayout clearView;
    public final TextView countText;
    public final LinearLayout hintLayout;
    public final EditText inputEdit;
    public final LinearLayout nextView;
    public final LinearLayout pasteView;
    public final LinearLayout statusBarView;
    public final SwitchCompat switchButton;
    public final SegmentTabLayout tabLayout;

    /**
     * Reached only through bind. Each field keeps what root.findViewById returns, which is null
     * when the layout lacks that id. Nothing here checks for that, so a gap shows up only where
     * the field is used.
     */
    private LongTextToPPTBinding(LinearLayout root) {
        this.root = root;
        backView = root.findViewById(R.id.back_view);
        clearView = root.findViewById(R.id.clear_view);
        countText = root.findViewById(R.id.count_text);
        hintLayout = root.findViewById(R.id.hint_layout);
        inputEdit = root.findViewById(R.id.input_edit);
        nextView = root.findViewById(R.id.next_view);
        pasteView = root.findViewById(R.id.paste_view);
        statusBarView = root.findViewById(R.id.status_bar_view);
        switchButton = root.findViewById(R.id.switch_button);
        tabLayout = root.findViewById(R.id.tab_layout);
    }


    /**
     * Narrows ViewBinding's View return type to the LinearLayout that bind received, so callers
     * need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LongTextToPPTBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LongTextToPPTBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so LayoutInflater returns the inflated root rather than the
        // parent. The parent still supplies layout params for the root's layout_ attributes.
        View root = inflater.inflate(R.layout.activity_long_text_to_ppt, parent, false);
        // The view is attached by hand afterwards. With attachToParent true the parent must be
        // non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LongTextToPPTBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
        return new LongTextToPPTBinding((LinearLayout) rootView);
    }
}
