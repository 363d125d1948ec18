/*
 * Connects OriginalActivity to its layout, in ButterKnife's form: it looks up the views the
 * activity keeps and routes clicks on the title bar, the input's picture/paste/clear row, the
 * rewrite, AI and secondary-creation buttons, the result's copy/save, the conditions' delete and
 * the advanced setup to onViewClicked.
 */
package com.qj.aicze.aiui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

public class OriginalActivity_ViewBinding implements Unbinder {
    /**
     * Twelve click targets. Four of them, m_hign_original_ll, m_right_tv, secondary_creation_tv
     * and original_extra_del, are also bound to fields above and so are looked up twice. The other
     * eight have no field and are reachable only through clickViews.
     */
    private static final int[] CLICK_IDS = {R.id.m_back_iv, R.id.photo_fetch_ll, R.id.m_paste_ll, R.id.m_delete_ll, R.id.m_hign_original_ll,
            R.id.m_right_tv, R.id.m_copy_tv, R.id.m_save_tv, R.id.secondary_creation_tv, R.id.original_extra_del, R.id.advanced_setup_tv,
            R.id.m_ai_original_tv};

    /**
     * Null after unbind, which is what makes a repeated unbind throw.
     */
    private OriginalActivity target;

    /**
     * Holds each view that received a listener in the loop, in CLICK_IDS order, so unbind can
     * detach them all.
     */
    private final List<View> clickViews = new ArrayList<>();

    @UiThread
    public OriginalActivity_ViewBinding(OriginalActivity target) {
        // The decor view is the window's root, so every id in the activity's content is reachable
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OriginalActivity_ViewBinding(final OriginalActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or the view is not of the given class; the quoted
        // text names the field in that error.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        // The view at m_hign_original_ll must be a FrameLayout, or the typed lookup throws; the
        // same view is also a click target further down.
        target.mUnoriginalLl = Utils.findRequiredViewAsType(source, R.id.m_hign_original_ll, "field 'mUnoriginalLl'", FrameLayout.class);
        target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", EditText.class);
        target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'rightTv'", TextView.class);
        target.originalExtraFunction = Utils.findRequiredViewAsType(source, R.id.original_extra_function, "field 'originalExtraFunction'", RecyclerView.class);
        target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
        // Only the seek bar itself is bound here; no change listener is set on it, so the activity
        // has to attach that itself.
        target.rewriteIntensitySeekBar = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity_seek_bar, "field 'rewriteIntensitySeekBar'", AppCompatSeekBar.class);
        target.showRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.show_rewrite_intensity, "field 'showRewriteIntensity'", TextView.class);
        target.mSecondaryCreationTv = Utils.findRequiredViewAsType(source, R.id.secondary_creation_tv, "field 'mSecondaryCreationTv'", TextView.class);
        target.originalExtraFunction2 = Utils.findRequiredViewAsType(source, R.id.original_extra_function2, "field 'originalExtraFunction2'", RecyclerView.class);
        target.mOriginalExtraDel = Utils.findRequiredViewAsType(source, R.id.original_extra_del, "field 'mOriginalExtraDel'", ImageView.class);
        // Each view gets its own debouncing listener, but butterknife's debounce flag is static,
        // so two taps on different targets within one frame deliver only the first.
        for (int id : CLICK_IDS) {
            View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // This calls the activity held by the captured parameter, which stays
                    // reachable until unbind removes the listener.
                    target.onViewClicked(v);
                }
            });
            clickViews.add(view);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        OriginalActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so the guard above sees null on any later call.
        this.target = null;
        target.mRootLl = null;
        target.mInputEt = null;
        target.mSizeTv = null;
        target.mTitleTv = null;
        target.mUnoriginalLl = null;
        target.mBottomLl = null;
        target.mResultTv = null;
        target.mOriginalityTv = null;
        target.rightTv = null;
        target.originalExtraFunction = null;
        target.mCompareTv = null;
        target.rewriteIntensitySeekBar = null;
        target.showRewriteIntensity = null;
        target.mSecondaryCreationTv = null;
        target.originalExtraFunction2 = null;
        target.mOriginalExtraDel = null;
        // Detaching the listeners here is what stops clicks reaching the activity; nulling its
        // fields alone would not.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
    }
}
