/*
 * Attaches CameraActivity2's view fields and click handling to a view tree, and detaches them
 * again in unbind. The constructor looks up each required view under the source root and stores
 * the typed result in the activity's field. Five of those views get a debouncing listener that
 * calls the same onViewClicked(View), so that method must tell the buttons apart by view id. The
 * clicked views are also kept in this object only so that unbind can remove their listeners, and
 * unbind may run once per binding.
 */
package com.qj.aicze.aiui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;

/**
 * CameraActivity2绑定类
 */
public class CameraActivity2_ViewBinding implements Unbinder {

    /**
     * Cleared to null by unbind; a null value here is how a second unbind call is detected.
     */
    private CameraActivity2 target;

    private View view2131230806;

    private View view2131231841;

    private View view2131231119;

    private View view2131231168;

    private View view2131231175;

    /**
     * Searches from the window's decor view, so it must run after the activity's content layout is
     * set, or the required lookups have nothing to find.
     */
    @UiThread
    public CameraActivity2_ViewBinding(CameraActivity2 target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraActivity2_ViewBinding(final CameraActivity2 target, View source) {
        this.target = target;

        View view;
        // The preview layout is only assigned to a field and gets no click listener.
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.album_button, "field 'mAlbumIv' and method 'onViewClicked'");
        target.mAlbumIv = Utils.castView(view, R.id.album_button, "field 'mAlbumIv'", ImageView.class);
        view2131230806 = view;
        // Each anonymous listener captures target, so it must be removed in unbind or the view
        // keeps the activity reachable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
        target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
        view2131231119 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_button, "field 'mLightIv' and method 'onViewClicked'");
        target.mLightIv = Utils.castView(view, R.id.light_button, "field 'mLightIv'", ImageView.class);
        view2131231168 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_cancle_iv, "field 'mCancleIv' and method 'onViewClicked'");
        target.mCancleIv = Utils.castView(view, R.id.m_cancle_iv, "field 'mCancleIv'", ImageView.class);
        view2131231175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.m_sure_iv, "field 'mSureIv' and method 'onViewClicked'");
        target.mSureIv = Utils.castView(view, R.id.m_sure_iv, "field 'mSureIv'", ImageView.class);
        view2131231841 = view;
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
        CameraActivity2 target = this.target;
        // Reading and nulling target before any other step makes a repeated unbind fail fast with
        // IllegalStateException instead of touching the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPreviewLayout = null;
        target.mAlbumIv = null;
        target.mTakePhotoIv = null;
        target.mLightIv = null;
        target.mCancleIv = null;
        target.mSureIv = null;

        // Listeners are cleared before the references are dropped, so after this the binding holds
        // nothing from the activity.
        view2131230806.setOnClickListener(null);
        view2131230806 = null;
        view2131231119.setOnClickListener(null);
        view2131231119 = null;
        view2131231168.setOnClickListener(null);
        view2131231168 = null;
        view2131231175.setOnClickListener(null);
        view2131231175 = null;
        view2131231841.setOnClickListener(null);
        view2131231841 = null;
    }
}
