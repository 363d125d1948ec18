/*
 * Typed access to the views of the activity_ai_wallpaper layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

/**
 * Holds the wallpaper layout's views, each found once when the binding is built, with the title
 * bar views grouped in a nested holder.
 */
public final class AIWallpaperBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView clearTv;
    public final TextView countTv;
    public final ChineseNumberEditText promptEt;
    public final RecyclerView ratioRv;
    public final View submitGv;
    public final TextView submitTv;
    public final TitleBar titleBar;

    /**
     * A lookup that finds nothing leaves its field null; the fields are final, so they never
     * change after this constructor.
     */
    private AIWallpaperBinding(LinearLayout root) {
        this.root = root;
        clearTv = root.findViewById(R.id.clear_tv);
        countTv = root.findViewById(R.id.count_tv);
        promptEt = root.findViewById(R.id.prompt_et);
        ratioRv = root.findViewById(R.id.ratio_rv);
        // The field names submitGv and submitTv differ from their ids submit_gv_V3 and
        // m_submit_tv, so search by id when editing the layout.
        submitGv = root.findViewById(R.id.submit_gv_V3);
        submitTv = root.findViewById(R.id.m_submit_tv);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout titleRoot;
        public final TextView titleTv;
        /**
         * Searches only the included block's subtree, so ids also used elsewhere in the layout
         * resolve to the title bar's own views.
         */
        TitleBar(View root) {
            this.root = root;
            titleRoot = root.findViewById(R.id.title_root);
            titleTv = root.findViewById(R.id.title_tv);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AIWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AIWallpaperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and calling addView afterwards means bind always receives the
        // inflated layout, never the parent.
        View root = inflater.inflate(R.layout.activity_ai_wallpaper, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AIWallpaperBinding bind(@NonNull View rootView) {
        // Requires the layout's root element to be a LinearLayout.
        return new AIWallpaperBinding((LinearLayout) rootView);
    }
}
