/*
 * Binds views from the text-to-image fragment's inflated layout into its fields, and sends clicks
 * on three views to its one onViewClicked handler; unbind undoes both. Each id is looked up with a
 * required-view call, so a missing or wrongly typed view fails while binding rather than later.
 * The three click sources are kept here only so unbind can detach their listeners. unbind may run
 * once per binding; a second call throws.
 */
package com.qj.aicze.xzui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

/**
 * 文生图
 */
public class AiDrawTextToImageFragment_ViewBinding implements Unbinder {

    /**
     * 目标Fragment
     */
    private AiDrawTextToImageFragment target;

    /**
     * 提交视图
     */
    private View submitView;

    /**
     * 清理视图
     */
    private View clearView;
    /**
     * mCursesGv 视图
     */
    private View cursesView;

    /**
     * 构造方法
     *
     *   @param target 目标Fragment
     * @param source    视图
     */
    @UiThread
    public AiDrawTextToImageFragment_ViewBinding(final AiDrawTextToImageFragment target, View source) {
        // Stored first so unbind can reach the fragment; setting it back to null later is also
        // what marks this binding as cleared.
        this.target = target;
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.input_et, "field 'mInputEt'", EditText.class);
        target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'mExampleRv'", RecyclerView.class);
        target.mStyleRv = Utils.findRequiredViewAsType(source, R.id.style_rv, "field 'mStyleRv'", RecyclerView.class);
        target.mPictureScaleRv = Utils.findRequiredViewAsType(source, R.id.picture_scale_rv, "field 'mPictureScaleRv'", RecyclerView.class);
        target.mDescribeLl= Utils.findRequiredViewAsType(source, R.id.describe_ll, "field 'mDescribeLl'", LinearLayout.class);

        target.mNumberTv = Utils.findRequiredViewAsType(source, R.id.number_tv, "field 'mNumberTv'", TextView.class);
        target.mAisleTv = Utils.findRequiredViewAsType(source, R.id.aisle_tv, "field 'mAisleTv'", TextView.class);
        target.mAisleTv2 = Utils.findRequiredViewAsType(source, R.id.aisle_tv2, "field 'mAisleTv2'", TextView.class);

        View view;
        // This view is both a field and a click source, so it is fetched once untyped and then
        // cast; the description names both uses so a lookup failure reports them.
        view = Utils.findRequiredView(source, R.id.curses_gv, "field 'mCursesGv' and method 'onViewClicked'");
        target.mCursesGv = Utils.castView(view, R.id.curses_gv, "field 'mCursesGv'", GradientView.class);
        cursesView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to the fragment,
        // so one tap does not start the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });



        // Submit and clear are not stored on the fragment; they are kept only in this binding so
        // their listeners can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.submit_gv, "method 'onViewClicked'");
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.clear_tv, "method 'onViewClicked'");
        clearView = view;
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
        // Copying to a local and nulling the field before clearing means a second unbind finds
        // null and throws instead of clearing twice.
        AiDrawTextToImageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNestedScrollView = null;
        target.mInputEt = null;
        target.mExampleRv = null;
        target.mStyleRv = null;
        target.mPictureScaleRv = null;
        target.mDescribeLl = null;
        target.mNumberTv = null;
        target.mAisleTv = null;
        target.mAisleTv2 = null;
        target.mCursesGv = null;

        // Removing the listeners drops the anonymous callbacks that hold the fragment, so the
        // views no longer keep it reachable.
        cursesView.setOnClickListener(null);
        cursesView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        clearView.setOnClickListener(null);
        clearView = null;
    }
}
