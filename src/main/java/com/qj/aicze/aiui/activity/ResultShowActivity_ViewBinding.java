/*
 * Attaches ResultShowActivity's view fields and its five click targets (back, save, copy, compare
 * toggle, history) to a view tree, in ButterKnife's generated form, and undoes it in unbind. Each
 * click goes through a debouncing listener to onViewClicked(View).
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.qj.aicze.R;
import com.qj.aicze.utils.widget.StreamEditText;

public class ResultShowActivity_ViewBinding implements Unbinder {
    private ResultShowActivity target;
    /**
     * The five views with click listeners are kept here, apart from the activity's fields, so
     * unbind can still remove the listeners after those fields are cleared; m_back_iv has no
     * activity field at all.
     */
    private View viewMBackIv;
    private View viewMSaveTv;
    private View viewMCopyTv;
    private View viewShowCompareTv;
    private View viewMRightTv;

    /**
     * Uses the window's decor view as the root, so ids anywhere in the activity's layout are
     * found.
     */
    @UiThread
    public ResultShowActivity_ViewBinding(ResultShowActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResultShowActivity_ViewBinding(final ResultShowActivity target, View source) {
        this.target = target;

        // view holds each click target from its lookup, through its cast into the field and its
        // saving for unbind, until its listener is set.
        View view;
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", StreamEditText.class);
        view = Utils.findRequiredView(source, R.id.m_copy_tv, "field 'mCopyTv' and method 'onViewClicked'");
        target.mCopyTv = Utils.castView(view, R.id.m_copy_tv, "field 'mCopyTv'", Button.class);
        viewMCopyTv = view;
        // ButterKnife's debouncing listener shares one enabled flag among all its instances and
        // resets it on the next main-thread frame, so of two quick taps, say save then copy, only
        // the first reaches onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five targets share onViewClicked and pass it the clicked view, so that
                // method has to tell them apart by id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_save_tv, "field 'mSaveTv' and method 'onViewClicked'");
        target.mSaveTv = Utils.castView(view, R.id.m_save_tv, "field 'mSaveTv'", Button.class);
        viewMSaveTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views bound only as fields get no listener; unbind just nulls them and detaches nothing.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.m_right_tv, "field 'mRightTv' and method 'onViewClicked'");
        target.mRightTv = Utils.castView(view, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        viewMRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mResultLl = Utils.findRequiredViewAsType(source, R.id.m_result_ll, "field 'mResultLl'", LinearLayout.class);
        target.mCompareLl = Utils.findRequiredViewAsType(source, R.id.m_compare_ll, "field 'mCompareLl'", LinearLayout.class);
        target.mCompareTv = Utils.findRequiredViewAsType(source, R.id.m_compare_tv, "field 'mCompareTv'", TextView.class);
        target.mOriginalityTv = Utils.findRequiredViewAsType(source, R.id.m_originality_tv, "field 'mOriginalityTv'", TextView.class);
        // The Lottie view is found under the id animation_view, which does not follow the field
        // name.
        target.mLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'mLottieAnimationView'", LottieAnimationView.class);
        view = Utils.findRequiredView(source, R.id.show_compare_tv, "field 'showCompareTv' and method 'onViewClicked'");
        target.showCompareTv = Utils.castView(view, R.id.show_compare_tv, "field 'showCompareTv'", TextView.class);
        viewShowCompareTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.size_tv, "field 'mSizeTv'", TextView.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        // The back view is bound for its click only, so the activity holds no field for it.
        view = Utils.findRequiredView(source, R.id.m_back_iv, "method 'onViewClicked'");
        viewMBackIv = view;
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
        ResultShowActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;

        target.mResultTv = null;
        target.mCopyTv = null;
        target.mSaveTv = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mResultLl = null;
        target.mCompareLl = null;
        target.mCompareTv = null;
        target.mOriginalityTv = null;
        target.mLottieAnimationView = null;
        target.showCompareTv = null;
        target.mSizeTv = null;
        target.mNestedScrollView = null;

        // Listeners are removed through the saved views, not the activity's fields, which are
        // already null at this point.
        viewMBackIv.setOnClickListener(null);
        viewMBackIv = null;
        viewMSaveTv.setOnClickListener(null);
        viewMSaveTv = null;
        viewMCopyTv.setOnClickListener(null);
        viewMCopyTv = null;
        viewShowCompareTv.setOnClickListener(null);
        viewShowCompareTv = null;
        viewMRightTv.setOnClickListener(null);
        viewMRightTv = null;
    }
}
