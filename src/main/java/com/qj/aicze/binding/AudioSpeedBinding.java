/*
 * Typed access to the views of the activity_audio_speed layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.qj.aicze.R;

/**
 * Exposes the views of the activity_audio_speed layout as final fields, each looked up once when
 * the binding is built, so callers can reuse them without searching again.
 */
public final class AudioSpeedBinding implements ViewBinding {
    private final LinearLayout root;
    public final LinearLayout addLayout;
    public final TextView audioName;
    public final ImageView ivAudio;
    public final SeekBar seekbar;
    public final TextView speedText;
    public final TextView submitTv;
    public final TitleBar titleBar;

    /**
     * Each field holds whatever findViewById returns for its id in the root's subtree. Nothing
     * here checks for null, so a view missing from the layout leaves its field null instead of
     * throwing.
     */
    private AudioSpeedBinding(LinearLayout root) {
        this.root = root;
        addLayout = root.findViewById(R.id.m_add_ll);
        audioName = root.findViewById(R.id.audio_name);
        ivAudio = root.findViewById(R.id.iv_audio);
        seekbar = root.findViewById(R.id.seekbar);
        speedText = root.findViewById(R.id.speed_text);
        submitTv = root.findViewById(R.id.m_commit_tv);
        // The titleBar view must exist, because the TitleBar constructor calls findViewById on it
        // straight away; if it is null, that call throws a NullPointerException.
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final TextView backBtn;
        public final LinearLayout titleLayout;
        public final TextView titleText;
        /**
         * The lookups search only the title bar's own subtree, so a view with the same id
         * elsewhere in the screen is never picked up here.
         */
        TitleBar(View root) {
            this.root = root;
            backBtn = root.findViewById(R.id.m_back_iv);
            titleLayout = root.findViewById(R.id.title_layout);
            titleText = root.findViewById(R.id.title_text);
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static AudioSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AudioSpeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params for
        // that parent while leaving the view detached. Attaching happens only below, and only if
        // asked.
        View root = inflater.inflate(R.layout.activity_audio_speed, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AudioSpeedBinding bind(@NonNull View rootView) {
        // The cast requires the layout root to be a LinearLayout; any other type throws
        // ClassCastException before any field is filled.
        return new AudioSpeedBinding((LinearLayout) rootView);
    }
}
