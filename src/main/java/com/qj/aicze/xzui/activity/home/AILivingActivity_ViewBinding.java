/*
 * Wires AILivingActivity's views by id. Seven views are looked up into the activity's fields, and
 * five clickable views get listeners that all call onViewClicked, which tells them apart by id.
 * The one-argument constructor searches the window's decor view, so the layout must already be set
 * when it runs. unbind reverses the wiring and may run only once.
 */
package com.qj.aicze.xzui.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.aicze.widget.ChineseNumberEditText;

public class AILivingActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a second unbind is detected.
     */
    private AILivingActivity target;

    /**
     * Kept so unbind can remove their click listeners.
     */
    private View backView;
    private View checkView;
    private View deleteView;
    private View copyView;
    private View createView;

    @UiThread
    public AILivingActivity_ViewBinding(AILivingActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AILivingActivity_ViewBinding(final AILivingActivity activity, View view) {
        this.target = activity;
        // Each lookup fails if the id is missing or the view is not of the given class, and the
        // quoted text names the field in that error.
        activity.mRootLl = Utils.findRequiredViewAsType(view, R.id.m_root_ll, "field 'mRootLl'",
            LinearLayout.class);
        activity.mTitleTv = Utils.findRequiredViewAsType(view, R.id.m_title_tv, "field 'mTitleTv'",
            TextView.class);
        activity.mSizeTv = Utils.findRequiredViewAsType(view, R.id.m_size_tv, "field 'mSizeTv'",
            TextView.class);
        activity.mInputEt = Utils.findRequiredViewAsType(view, R.id.m_input_et, "field 'mInputEt'",
            ChineseNumberEditText.class);
        activity.mCreateLl = Utils.findRequiredViewAsType(view, R.id.m_create_ll, "field 'mCreateLl'",
            LinearLayout.class);
        activity.mResultTv = Utils.findRequiredViewAsType(view, R.id.m_result_tv, "field 'mResultTv'",
            TextView.class);
        activity.mSizeEt = Utils.findRequiredViewAsType(view, R.id.m_size_et, "field 'mSizeEt'",
            EditText.class);
        // Click views are found without a type check, since only setOnClickListener is needed on
        // them.
        View backView= Utils.findRequiredView(view, R.id.m_back_iv,
            "method 'onViewClicked'");
        this.backView = backView;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so quick
        // repeated taps are not all passed on to onViewClicked.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View deleteView= Utils.findRequiredView(view, R.id.m_delete_ll,
            "method 'onViewClicked'");
        this.deleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View checkView= Utils.findRequiredView(view, R.id.m_check_tv,
            "method 'onViewClicked'");
        this.checkView = checkView;
        checkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View createView= Utils.findRequiredView(view, R.id.m_create_tv,
            "method 'onViewClicked'");
        this.createView = createView;
        createView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View copyView= Utils.findRequiredView(view, R.id.m_copy_tv,
            "method 'onViewClicked'");
        this.copyView = copyView;
        copyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AILivingActivity activity = this.target;
        // A second unbind throws instead of clearing twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the check above catches any later call.
        this.target = null;

        // The activity's view fields are nulled, so code that touches them after unbind gets null
        // rather than a detached view.
        activity.mRootLl = null;
        activity.mTitleTv = null;
        activity.mSizeTv = null;
        activity.mInputEt = null;
        activity.mCreateLl = null;
        activity.mResultTv = null;
        activity.mSizeEt = null;

        // Listeners are removed so the views no longer hold the activity through them.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.checkView.setOnClickListener(null);
        this.checkView = null;
        this.createView.setOnClickListener(null);
        this.createView = null;
        this.copyView.setOnClickListener(null);
        this.copyView = null;
    }
}
