/*
 * Binds AiDrawTextToImageFragmentV2's views to its fields and routes the clicks on clear_tv, submit_gv, submit_gv_V3 to onViewClicked
 * (written by hand, in the form of the project's other ButterKnife bindings).
 */
package com.qj.aicze.aiui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public class AiDrawTextToImageFragmentV2_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views. unbind clears it, which is how a repeated unbind is
     * caught.
     */
    private AiDrawTextToImageFragmentV2 target;

    /**
     * Kept only so that unbind can reach these three views and remove the listeners set on them.
     */
    private View view_clear_tv;
    private View view_submit_gv;
    private View view_submit_gv_V3;

    @UiThread
    public AiDrawTextToImageFragmentV2_ViewBinding(final AiDrawTextToImageFragmentV2 target, View source) {
        this.target = target;

        // Holds each click view in turn while its listener is set.
        View view;
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
        target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
        target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'mExampleRv'", RecyclerView.class);
        target.mStyleTv2 = Utils.findRequiredViewAsType(source, R.id.style_tv2, "field 'mStyleTv2'", TextView.class);
        target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        // Found without a class check, so whatever view carries this id is accepted and stored as
        // a plain View.
        target.mPicture_scale_tv = Utils.findRequiredView(source, R.id.picture_scale_tv, "field 'mPicture_scale_tv'");
        view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onViewClicked'");
        view_clear_tv = view;
        // The debouncing listener lets through one tap until the main thread re-enables clicks, so
        // a rapid second tap is dropped and onViewClicked runs once per tap burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The tapped view is passed on, so one onViewClicked handles clear_tv, submit_gv
                // and submit_gv_V3.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
        view_submit_gv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_gv_V3, "method 'onViewClicked'");
        view_submit_gv_V3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AiDrawTextToImageFragmentV2 target = this.target;
        // Nulling target before anything else makes a second unbind throw here rather than run
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eight view fields are cleared, including mPicture_scale_tv and the scroll view, so
        // the fragment keeps no reference into the old layout.
        target.mInputEt = null;
        target.mNumberTv = null;
        target.mStyleRv = null;
        target.mExampleRv = null;
        target.mStyleTv2 = null;
        target.mPictureScaleRv = null;
        target.mPicture_scale_tv = null;
        target.mNestedScrollView = null;

        // Listeners are removed before the fields are cleared, because each one holds the fragment
        // through target.
        view_clear_tv.setOnClickListener(null);
        view_clear_tv = null;
        view_submit_gv.setOnClickListener(null);
        view_submit_gv = null;
        view_submit_gv_V3.setOnClickListener(null);
        view_submit_gv_V3 = null;
    }
}
