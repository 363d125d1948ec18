/*
 * Connects MainActivity's @BindView fields and the four bottom-bar click handlers to the views of
 * its layout. The constructor fills each field with what Utils.findRequiredViewAsType returns for its id and class,
 * and wires each tab container to onViewClicked. unbind undoes both. The container views are kept
 * in fields so that unbind can remove their listeners. A binding can be unbound once; after that
 * the activity's view fields are null, which setBottomBarVisible checks for.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import butterknife.Unbinder;

import com.qj.aicze.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View homeLayout;

    private View playLayout;

    private View chatLayout;

    private View mineLayout;

    /**
     * Binds against the window's decor view, so any id in the activity's content is searched from
     * there.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // The fields are package-private in MainActivity, so this class in the same package can
        // assign them directly.
        target.mRootLl = Utils.findRequiredViewAsType(source, R.id.m_root_ll, "field 'mRootLl'", LinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.mHomeIv = Utils.findRequiredViewAsType(source, R.id.m_home_iv, "field 'mHomeIv'", ImageView.class);
        target.mHomeBottomIv = Utils.findRequiredViewAsType(source, R.id.m_home_bottom_iv, "field 'mHomeBottomIv'", ImageView.class);
        target.mHomeTv = Utils.findRequiredViewAsType(source, R.id.m_home_tv, "field 'mHomeTv'", TextView.class);
        target.mPlayIv = Utils.findRequiredViewAsType(source, R.id.m_play_iv, "field 'mPlayIv'", ImageView.class);
        target.mPlayBottomIv = Utils.findRequiredViewAsType(source, R.id.m_play_bottom_iv, "field 'mPlayBottomIv'", ImageView.class);
        target.mPlayTv = Utils.findRequiredViewAsType(source, R.id.m_play_tv, "field 'mPlayTv'", TextView.class);
        target.mChatIv = Utils.findRequiredViewAsType(source, R.id.m_chat_iv, "field 'mChatIv'", ImageView.class);
        target.mChatBottomIv = Utils.findRequiredViewAsType(source, R.id.m_chat_bottom_iv, "field 'mChatBottomIv'", ImageView.class);
        target.mChatTv = Utils.findRequiredViewAsType(source, R.id.m_chat_tv, "field 'mChatTv'", TextView.class);
        target.mMineIv = Utils.findRequiredViewAsType(source, R.id.m_mine_iv, "field 'mMineIv'", ImageView.class);
        target.mMineBottomIv = Utils.findRequiredViewAsType(source, R.id.m_mine_bottom_iv, "field 'mMineBottomIv'", ImageView.class);
        target.mMineTv = Utils.findRequiredViewAsType(source, R.id.m_mine_tv, "field 'mMineTv'", TextView.class);
        target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.m_bottom_ll, "field 'mBottomLl'", LinearLayout.class);
        // Each tab container is looked up by id and stored for unbind. It gets a ButterKnife
        // DebouncingOnClickListener that forwards to onViewClicked and ignores repeat clicks that
        // arrive in quick succession.
        view = Utils.findRequiredView(source, R.id.m_home_ll, "method 'onViewClicked'");
        homeLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_play_ll, "method 'onViewClicked'");
        playLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_chat_ll, "method 'onViewClicked'");
        chatLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_mine_ll, "method 'onViewClicked'");
        mineLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws on a second call, because target is cleared first. It nulls every bound view field in
     * the activity and removes the four click listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLl = null;
        target.mViewPager = null;
        target.mHomeIv = null;
        target.mHomeBottomIv = null;
        target.mHomeTv = null;
        target.mPlayIv = null;
        target.mPlayBottomIv = null;
        target.mPlayTv = null;
        target.mChatIv = null;
        target.mChatBottomIv = null;
        target.mChatTv = null;
        target.mMineIv = null;
        target.mMineBottomIv = null;
        target.mMineTv = null;
        target.mBottomLl = null;

        // The listeners are anonymous classes holding target, so removing them keeps the activity
        // from staying reachable through these views.
        homeLayout.setOnClickListener(null);
        homeLayout = null;
        playLayout.setOnClickListener(null);
        playLayout = null;
        chatLayout.setOnClickListener(null);
        chatLayout = null;
        mineLayout.setOnClickListener(null);
        mineLayout = null;
    }
}
