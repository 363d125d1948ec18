/*
 * Typed access to the views of the activity_montage_tweet layout (written by hand, in the way of the other bindings).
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
 * Binds activity_montage_tweet. It holds a ChineseNumberEditText content editor with a count view,
 * three RecyclerViews, rows of action and setting buttons with their text views, and a title bar
 * block.
 */
public final class MontageTweetBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnAiCopy;
    public final TextView btnBgm;
    public final TextView btnClear;
    public final TextView btnDubbing;
    public final TextView btnRatio;
    public final TextView btnSubmit;
    public final TextView btnVideoSetting;
    /**
     * Declared as the project's ChineseNumberEditText, so the view at et_content must be that
     * class or a subclass, or the inferred cast throws ClassCastException.
     */
    public final ChineseNumberEditText etContent;
    public final RecyclerView rvMaterial;
    public final RecyclerView rvSample;
    public final RecyclerView rvType;
    public final TitleBar titleBar;
    public final TextView tvAnchor;
    public final TextView tvBgm;
    public final TextView tvCount;
    public final TextView tvRatio;
    public final TextView tvSrt;

    /**
     * Fills seventeen fields, each from one lookup on the whole screen. Only titleBar is wrapped,
     * and a missing R.id.titleBar makes its constructor throw NullPointerException.
     */
    private MontageTweetBinding(LinearLayout root) {
        this.root = root;
        btnAiCopy = root.findViewById(R.id.btn_ai_copy);
        btnBgm = root.findViewById(R.id.btn_bgm);
        btnClear = root.findViewById(R.id.btn_clear);
        btnDubbing = root.findViewById(R.id.btn_dubbing);
        btnRatio = root.findViewById(R.id.btn_ratio);
        btnSubmit = root.findViewById(R.id.btn_submit);
        btnVideoSetting = root.findViewById(R.id.btn_video_setting);
        etContent = root.findViewById(R.id.et_content);
        rvMaterial = root.findViewById(R.id.rv_material);
        rvSample = root.findViewById(R.id.rv_sample);
        rvType = root.findViewById(R.id.rv_type);
        titleBar = new TitleBar(root.findViewById(R.id.titleBar));
        tvAnchor = root.findViewById(R.id.tv_anchor);
        tvBgm = root.findViewById(R.id.tv_bgm);
        tvCount = root.findViewById(R.id.tv_count);
        tvRatio = root.findViewById(R.id.tv_ratio);
        tvSrt = root.findViewById(R.id.tv_srt);
    }

    /** The views of the titleBar block. */
    public static final class TitleBar {
        public final View root;
        public final LinearLayout statusBar;
        public final TextView tvTitle;
        /**
         * Finds status_bar and tv_title under the title bar only. The status bar is exposed as a
         * LinearLayout, so that view must be one.
         */
        TitleBar(View root) {
            this.root = root;
            statusBar = root.findViewById(R.id.status_bar);
            tvTitle = root.findViewById(R.id.tv_title);
        }
        /**
         * Returns the title bar view itself, typed as View.
         */
        public View getRoot() { return root; }
    }

    /**
     * Returns the LinearLayout given to bind; ViewBinding itself only requires a View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static MontageTweetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MontageTweetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root, which bind needs, rather
        // than the parent. The parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_montage_tweet, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MontageTweetBinding bind(@NonNull View rootView) {
        // Requires a LinearLayout root element; other types fail this cast.
        return new MontageTweetBinding((LinearLayout) rootView);
    }
}
