/*
 * Assigns the seven annotated view fields of AIDrawInfoActivity from their ids and nulls them on
 * unbind. No click handling is bound here; the activity sets its own listeners with findViewById
 * in initContent.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;
import com.qj.baseutils.widget.RoundImageView;

public class AIDrawInfoActivity_ViewBinding implements Unbinder {
    private AIDrawInfoActivity target;

    /**
     * Uses the window's decor view as the lookup root, so views anywhere in the activity's window
     * are found.
     */
    @UiThread
    public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AIDrawInfoActivity_ViewBinding(AIDrawInfoActivity target, View source) {
        this.target = target;

        // Each lookup passes a description naming the field it fills, along with the class the
        // view is expected to have.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", RoundImageView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mCallWordTv = Utils.findRequiredViewAsType(source, R.id.call_word_tv, "field 'mCallWordTv'", TextView.class);
        target.mCallWordTitleTv = Utils.findRequiredViewAsType(source, R.id.call_word_title_tv, "field 'mCallWordTitleTv'", TextView.class);
        target.mAITagTv = Utils.findRequiredViewAsType(source, R.id.ai_ctag_tv, "field 'mAITagTv'", TextView.class);
        target.mSubmitTextGv = Utils.findRequiredViewAsType(source, R.id.submit_gv, "field 'mSubmitTextGv'", GradientView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AIDrawInfoActivity target = this.target;
        // Unbinding twice throws, because the first call nulls target before clearing fields; the
        // local copy still lets those fields be cleared afterwards.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageView = null;
        target.mRootLl = null;
        target.mTitleTv = null;
        target.mCallWordTv = null;
        target.mCallWordTitleTv = null;
        target.mAITagTv = null;
        target.mSubmitTextGv = null;
    }
}
