/*
 * Typed access to the views of the activity_ai_img_edit layout (written by hand, in the way of the other bindings).
 */
package com.qj.aicze.databinding;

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
import androidx.viewpager.widget.ViewPager;
import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Reached only through bind. Both inflate methods end there, and every view is looked up once.
 */
public final class ActivityAiImgEditBinding implements ViewBinding {
    private final LinearLayout root;
    public final TextView btnImgAdd;
    /**
     * The content field uses the ChineseNumberEditText type, so the layout must use that class for
     * et_content, or the assignment fails.
     */
    public final ChineseNumberEditText etContent;
    public final ImageView ivClearEt;
    public final ImageView ivPic;
    /**
     * Holds just the included title block's root and no inner views.
     */
    public final LayoutTitle layoutTitle;
    public final ViewPager pagerContainer;
    /**
     * The tab indicator over pagerContainer. Any link between the two is made by the screen using
     * this binding.
     */
    public final MagicIndicator pagerTitleCommonNavigator;
    public final SeekBar seekBarIntensity;
    public final TextView tvCommit;
    public final TextView tvInputNumber;
    public final TextView tvStrength;

    private ActivityAiImgEditBinding(LinearLayout root) {
        this.root = root;
        btnImgAdd = root.findViewById(R.id.btn_img_add);
        etContent = root.findViewById(R.id.et_content);
        ivClearEt = root.findViewById(R.id.iv_clear_et);
        ivPic = root.findViewById(R.id.iv_pic);
        // Finds the included block by layout_title. A missing id gives the holder a null root.
        layoutTitle = new LayoutTitle(root.findViewById(R.id.layout_title));
        pagerContainer = root.findViewById(R.id.pager_container);
        pagerTitleCommonNavigator = root.findViewById(R.id.pager_title_common_navigator);
        seekBarIntensity = root.findViewById(R.id.seek_bar_intensity);
        tvCommit = root.findViewById(R.id.tv_commit);
        tvInputNumber = root.findViewById(R.id.tv_input_number);
        tvStrength = root.findViewById(R.id.tv_strength);
    }

    /** The views of the layoutTitle block. */
    public static final class LayoutTitle {
        /**
         * The block's view, the one thing this holder keeps.
         */
        public final View root;
        LayoutTitle(View root) {
            this.root = root;
        }
        public View getRoot() { return root; }
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAiImgEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root has no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAiImgEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached with parent, for its layout params, and added below only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_ai_img_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAiImgEditBinding bind(@NonNull View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        return new ActivityAiImgEditBinding((LinearLayout) rootView);
    }
}
