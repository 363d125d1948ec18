/*
 * Connects CameraActivity4's view fields and click handler to the views of its window. The
 * constructor looks up each required view by id, casts it into the matching field, and gives the
 * six clickable views a DebouncingOnClickListener that forwards to onViewClicked, keeping a
 * reference to each so unbind can detach it. unbind works once: it nulls the fields and listeners,
 * and a second call throws.
 */
package com.qj.aicze.xzui.activity.tools;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qj.aicze.R;
import com.qj.baseutils.widget.GradientView;

/**
 * Holds the target and the six clickable views from construction until unbind.
 */
public class CameraActivity4_ViewBinding implements Unbinder {
    private CameraActivity4 target;

    private View albumButtonView;
    private View takePhotoButtonView;
    private View lightButtonView;
    private View okButtonView;
    private View exampleButtonView;
    private View closeExampleButtonView;

    @UiThread
    public CameraActivity4_ViewBinding(CameraActivity4 target) {
        // Binds against the window's decor view, so ids are looked up across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraActivity4_ViewBinding(final CameraActivity4 target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing or
        // of another type.
        target.mPreviewLayout = Utils.findRequiredViewAsType(source, R.id.camera_preview_layout, "field 'mPreviewLayout'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.album_button, "field 'mAlbumIv' and method 'onViewClicked'");
        target.mAlbumIv = Utils.castView(view, R.id.album_button, "field 'mAlbumIv'", ImageView.class);
        albumButtonView = view;
        // The debouncing listener drops rapid repeat clicks before doClick forwards the view to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo_button, "field 'mTakePhotoIv' and method 'onViewClicked'");
        target.mTakePhotoIv = Utils.castView(view, R.id.take_photo_button, "field 'mTakePhotoIv'", ImageView.class);
        takePhotoButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.light_button, "field 'mLightIv' and method 'onViewClicked'");
        target.mLightIv = Utils.castView(view, R.id.light_button, "field 'mLightIv'", ImageView.class);
        lightButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onViewClicked'");
        target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
        okButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.example_tv, "field 'mExampleTv' and method 'onViewClicked'");
        target.mExampleTv = Utils.castView(view, R.id.example_tv, "field 'mExampleTv'", TextView.class);
        exampleButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mGradientView = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'mGradientView'", GradientView.class);
        // mExampleCl is declared as a plain View, so no cast is needed.
        target.mExampleCl = Utils.findRequiredView(source, R.id.example_cl, "field 'mExampleCl'");

        // close_example_iv has no field; only its view is kept so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.close_example_iv, "method 'onViewClicked'");
        closeExampleButtonView = view;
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
        CameraActivity4 target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.mPreviewLayout = null;
        target.mAlbumIv = null;
        target.mTakePhotoIv = null;
        target.mLightIv = null;
        target.mOkTv = null;
        target.mExampleTv = null;
        target.mRecyclerView = null;
        target.mGradientView = null;
        target.mExampleCl = null;

        // Listeners are removed so the views no longer hold anonymous classes that reference the
        // activity.
        albumButtonView.setOnClickListener(null);
        albumButtonView = null;
        takePhotoButtonView.setOnClickListener(null);
        takePhotoButtonView = null;
        lightButtonView.setOnClickListener(null);
        lightButtonView = null;
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        exampleButtonView.setOnClickListener(null);
        exampleButtonView = null;
        closeExampleButtonView.setOnClickListener(null);
        closeExampleButtonView = null;
    }
}
