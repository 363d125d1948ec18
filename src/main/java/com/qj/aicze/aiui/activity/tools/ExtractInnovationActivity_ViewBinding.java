/*
 * Wires ExtractInnovationActivity's annotated fields and click handler to the views in its layout,
 * in the form of the other ButterKnife bindings: each required view is looked up by id, and the
 * rewrite, dubbing, music, material, intensity and generate buttons forward their clicks to
 * onViewClicked. unbind reverses this and can run only once.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

/**
 * Connects ExtractInnovationActivity's fields to its views and sends the listed buttons' clicks to
 * onViewClicked; it is created with the activity and must be unbound once, when the views are no
 * longer used.
 */
public class ExtractInnovationActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is also how a second unbind is
     * detected.
     */
    private ExtractInnovationActivity target;

    /**
     * The views given click listeners, kept so unbind can remove those listeners again.
     */
    private View[] clickViews;

    @UiThread
    public ExtractInnovationActivity_ViewBinding(ExtractInnovationActivity target) {
        // Without a source view the whole window's decor view is searched, so every id must exist
        // in the activity's layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExtractInnovationActivity_ViewBinding(final ExtractInnovationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given type, so a
        // layout change surfaces at bind time rather than as a null later.
        target.mTextNumTv = Utils.findRequiredViewAsType(source, R.id.text_num_tv, "field 'mTextNumTv'", TextView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
        target.dubbingTV = Utils.findRequiredViewAsType(source, R.id.dubbing_tv, "field 'dubbingTV'", TextView.class);
        target.bgmTV = Utils.findRequiredViewAsType(source, R.id.bgm_tv, "field 'bgmTV'", TextView.class);
        target.inputEditText = Utils.findRequiredViewAsType(source, R.id.input_text_et, "field 'inputEditText'", EditText.class);
        target.audioTV = Utils.findRequiredViewAsType(source, R.id.audio_tv, "field 'audioTV'", TextView.class);
        // rewrite_intensity is both a bound field and one of the click ids below, so the same view
        // is looked up twice.
        target.rewriteIntensity = Utils.findRequiredViewAsType(source, R.id.rewrite_intensity, "field 'rewriteIntensity'", TextView.class);
        target.editRewriteIntensity = Utils.findRequiredViewAsType(source, R.id.edit_rewrite_intensity, "field 'editRewriteIntensity'", TextView.class);
        // The order of these ids only decides the order of clickViews; each click passes its own
        // view, and onViewClicked tells the buttons apart by id.
        int[] ids = {R.id.smart_rewrite, R.id.select_dubbing_btn, R.id.select_bgm_btn, R.id.select_audio_btn, R.id.rewrite_intensity, R.id.generate_video_btn};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
            // The debouncing listener drops a click that follows another too quickly, so a double
            // tap starts a single action.
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        ExtractInnovationActivity target = this.target;
        // A second unbind fails here instead of clearing an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before anything else, so the guard above holds even if the nulling
        // below throws.
        this.target = null;

        target.mTextNumTv = null;
        target.mRootLl = null;
        target.dubbingTV = null;
        target.bgmTV = null;
        target.inputEditText = null;
        target.audioTV = null;
        target.rewriteIntensity = null;
        target.editRewriteIntensity = null;

        // Removing the listeners drops the views' references to the activity, so views that
        // outlive the screen do not keep it alive.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
