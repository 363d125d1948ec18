/*
 * Wires PictureGridCutActivity's views and clicks in the ButterKnife binding style. The
 * constructor finds each view by id under the given root and stores it in the activity's field. It
 * then attaches a DebouncingOnClickListener that forwards the click to onViewClicked. The
 * one-argument constructor uses the window's decor view as root. unbind reverses this, clearing
 * the activity's fields and the listeners set here, and it may run only once per binding.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class PictureGridCutActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private PictureGridCutActivity target;

    /**
     * Each clickable view is kept here apart from the activity field, so unbind can still remove
     * its listener after the activity's fields are cleared.
     */
    private View rlAddView;
    private View ivPreviewView;
    private View ll1View;
    private View ll2View;
    private View ll3View;
    private View ll4View;
    private View ll5View;
    private View tvCutView;

    /**
     * Uses the window's decor view as root so any view in the activity's layout can be found by
     * id.
     */
    @UiThread public PictureGridCutActivity_ViewBinding(PictureGridCutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public PictureGridCutActivity_ViewBinding(final PictureGridCutActivity target,
            View source) {
        this.target = target;

        View view;
        // The root and title are bound without listeners since they take no clicks; the quoted
        // text names the field being bound.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_add, "field 'rlAdd' and method 'onViewClicked'");
        target.rlAdd = Utils.castView(view, R.id.rl_add, "field 'rlAdd'", RelativeLayout.class);
        rlAddView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap does not open the picker twice or start two cuts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The same found view fills ivPreview and gets the listener, so tapping the preview also
        // goes through onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_preview, "field 'ivPreview' and method 'onViewClicked'");
        target.ivPreview = Utils.castView(view, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
        ivPreviewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // All five layout buttons route to the same onViewClicked, which tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.ll_1, "field 'll1' and method 'onViewClicked'");
        target.ll1 = Utils.castView(view, R.id.ll_1, "field 'll1'", LinearLayout.class);
        ll1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_2, "field 'll2' and method 'onViewClicked'");
        target.ll2 = Utils.castView(view, R.id.ll_2, "field 'll2'", LinearLayout.class);
        ll2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_3, "field 'll3' and method 'onViewClicked'");
        target.ll3 = Utils.castView(view, R.id.ll_3, "field 'll3'", LinearLayout.class);
        ll3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_4, "field 'll4' and method 'onViewClicked'");
        target.ll4 = Utils.castView(view, R.id.ll_4, "field 'll4'", LinearLayout.class);
        ll4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_5, "field 'll5' and method 'onViewClicked'");
        target.ll5 = Utils.castView(view, R.id.ll_5, "field 'll5'", LinearLayout.class);
        ll5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The cut button has no activity field; only its listener and the reference kept for
        // unbind are needed.
        view = Utils.findRequiredView(source, R.id.tv_cut, "method 'onViewClicked'");
        tvCutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        PictureGridCutActivity target = this.target;
        // A second call fails here because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields cleared here must match those assigned in the constructor; one left out would
        // keep its view reachable from the activity.
        target.mRootLl = null;
        target.mTitleTv = null;
        target.rlAdd = null;
        target.ivPreview = null;
        target.ll1 = null;
        target.ll2 = null;
        target.ll3 = null;
        target.ll4 = null;
        target.ll5 = null;

        // Listeners are detached so the views no longer hold the anonymous listeners, each of
        // which references target.
        rlAddView.setOnClickListener(null);
        rlAddView = null;
        ivPreviewView.setOnClickListener(null);
        ivPreviewView = null;
        ll1View.setOnClickListener(null);
        ll1View = null;
        ll2View.setOnClickListener(null);
        ll2View = null;
        ll3View.setOnClickListener(null);
        ll3View = null;
        ll4View.setOnClickListener(null);
        ll4View = null;
        ll5View.setOnClickListener(null);
        ll5View = null;
        tvCutView.setOnClickListener(null);
        tvCutView = null;
    }
}
