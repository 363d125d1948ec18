/*
 * Connects CreateActivity to its layout, in ButterKnife's form: it looks up the views the
 * activity keeps and routes clicks on the title bar, the create button, the copy/save row, the
 * examples' replace and more buttons and the input's picture/paste/clear row to onViewClicked.
 */
package com.qj.aicze.aiui.activity.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.qj.aicze.widget.ChineseNumberEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are found by id in the tree under source, so any id listed here must exist there; a
 * missing id or a view of the wrong class makes the lookup throw IllegalStateException, with the
 * quoted text naming the field or method it was for.
 */
public class CreateActivity_ViewBinding implements Unbinder {
    /**
     * Ten ids share one listener shape, so onViewClicked receives the clicked view and has to tell
     * the targets apart by its id. m_right_tv and more_tv are also bound to fields below; each is
     * looked up twice, once typed for the field and once here in the loop.
     */
    private static final int[] CLICK_IDS = {R.id.m_back_iv, R.id.m_create_gv, R.id.m_copy_tv, R.id.m_save_tv, R.id.m_replace_tv,
            R.id.more_tv, R.id.m_right_tv, R.id.photo_fetch_ll, R.id.m_paste_ll, R.id.m_delete_ll};

    /**
     * Set to null by unbind; a null here is how a second unbind is detected.
     */
    private CreateActivity target;

    /**
     * Filled in CLICK_IDS order, one entry per id, so unbind can detach every listener the
     * constructor installed without a field per view.
     */
    private final List<View> clickViews = new ArrayList<>();

    @UiThread
    public CreateActivity_ViewBinding(CreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CreateActivity_ViewBinding(final CreateActivity target, View source) {
        this.target = target;
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.m_right_tv, "field 'mRightTv'", TextView.class);
        target.mResultTv = Utils.findRequiredViewAsType(source, R.id.m_result_tv, "field 'mResultTv'", EditText.class);
        target.mInputEt = Utils.findRequiredViewAsType(source, R.id.m_input_et, "field 'mInputEt'", ChineseNumberEditText.class);
        target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.m_size_tv, "field 'mSizeTv'", TextView.class);
        target.mCreateLl = Utils.findRequiredViewAsType(source, R.id.m_create_ll, "field 'mCreateLl'", LinearLayout.class);
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'mNestedScrollView'", NestedScrollView.class);
        target.mExampleRv = Utils.findRequiredViewAsType(source, R.id.example_rv, "field 'mExampleRv'", RecyclerView.class);
        target.mExampleLl = Utils.findRequiredViewAsType(source, R.id.example_ll, "field 'mExampleLl'", LinearLayout.class);
        target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
        target.moreIV = Utils.findRequiredViewAsType(source, R.id.move_iv, "field 'moreIV'", ImageView.class);
        // Butterknife's debouncing listeners share one static enabled flag, so a tap on one of
        // these views also swallows a tap on any other debounced view until the next frame.
        for (int id : CLICK_IDS) {
            View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // The listener captures the constructor's target parameter, not the field, so
                    // clearing this.target does not stop it; only removing the listener in unbind
                    // does.
                    target.onViewClicked(v);
                }
            });
            clickViews.add(view);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        CreateActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mRightTv = null;
        target.mResultTv = null;
        target.mInputEt = null;
        target.mSizeTv = null;
        target.mCreateLl = null;
        target.mNestedScrollView = null;
        target.mExampleRv = null;
        target.mExampleLl = null;
        target.moreTv = null;
        target.moreIV = null;
        // Listeners go before the list is cleared; otherwise these views would keep calling an
        // activity whose bound fields are already null.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Dropping the views leaves the binding holding no reference to the layout after unbind.
        clickViews.clear();
    }
}
