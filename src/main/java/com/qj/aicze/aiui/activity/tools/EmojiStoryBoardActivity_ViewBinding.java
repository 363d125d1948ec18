/*
 * Wires EmojiStoryBoardActivity's annotated fields and click handler to the views in its layout, in
 * the form of the other ButterKnife bindings: each required view is looked up by id, and the row
 * tools (delete, move down, move up, edit) and the AI matching button forward their clicks to
 * onViewClicked. unbind reverses this and can run only once.
 */
package com.qj.aicze.aiui.activity.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

public class EmojiStoryBoardActivity_ViewBinding implements Unbinder {
    private EmojiStoryBoardActivity target;

    private View[] clickViews;

    @UiThread
    public EmojiStoryBoardActivity_ViewBinding(EmojiStoryBoardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmojiStoryBoardActivity_ViewBinding(final EmojiStoryBoardActivity target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.m_title_tv, "field 'mTitleTv'", TextView.class);
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", ViewGroup.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.mMenuLl = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'mMenuLl'", LinearLayout.class);
        target.aiMatching = Utils.findRequiredViewAsType(source, R.id.ai_matching, "field 'aiMatching'", TextView.class);
        int[] ids = {R.id.make_del_tv, R.id.make_down_tv, R.id.make_up_tv, R.id.tv_edit, R.id.ai_matching};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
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
        EmojiStoryBoardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mRootLl = null;
        target.mRv = null;
        target.mMenuLl = null;
        target.aiMatching = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
