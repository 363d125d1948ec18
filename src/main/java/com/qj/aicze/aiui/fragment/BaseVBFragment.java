/*
 * Inflates a ViewBinding for the fragment's generic VB type and drives two separate once-only load
 * hooks from visibility signals. The newer path, tryLazyLoad, calls loadData once the view exists
 * and the fragment is visible. Visibility is written by onResume/onPause, by an observer on the
 * view lifecycle and by setUserVisibleHint. The older path, checkLazyLoad, calls lazyLoad using
 * viewCreated and getUserVisibleHint. Subclasses override initData, initView, loadData or lazyLoad
 * rather than the lifecycle callbacks.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.viewbinding.ViewBinding;

import com.dylanc.viewbinding.ViewBindingUtil;
import com.qj.aicze.callback.ActivityCallback;
import com.qj.aicze.callback.LazyLoader;
import com.qj.aicze.callback.LoadingView;

import logging.core.util.Logger;

public abstract class BaseVBFragment<VB extends ViewBinding> extends BaseFragment implements LoadingView, LazyLoader, ActivityCallback {

    protected VB binding;

    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;

    // 懒加载状态：
    private boolean viewReady = false;
    /**
     * Never reset to false, so loadData runs at most once per fragment instance, even when the
     * view is destroyed and recreated.
     */
    private boolean lazyLoadStarted = false;

    // 可见性统一来源
    private boolean visibleToUser = false;


    private void observeLifecycle() {
        // The observer is attached to the view lifecycle owner, so a new one is added each time
        // onViewCreated runs, and it receives no further events once that view is destroyed.
        getViewLifecycleOwner().getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {

            if (event == Lifecycle.Event.ON_RESUME) {
                visibleToUser = true;
                tryLazyLoad();
            }

            else if (event == Lifecycle.Event.ON_PAUSE) {
                visibleToUser = false;
            }
        });
    }


    private void tryLazyLoad() {
        if (viewReady && visibleToUser && !lazyLoadStarted) {
            lazyLoadStarted = true;
            // Setting dataLoaded here also makes checkLazyLoad skip lazyLoad from then on.
            dataLoaded = true;
            loadData();
        }
    }

    public VB getBinding() {
        return binding;
    }

    protected void loadData() {}

    protected void initData() {}

    /**
     * A subclass that overrides initView must call super, or initData is never invoked.
     */
    protected void initView() {
        initData();
    }

    @Override
    public void lazyLoad() {}

    @Override
    protected void checkLazyLoad() {
        // Unlike tryLazyLoad, this sets dataLoaded only after lazyLoad returns, and it reads the
        // framework's user-visible hint instead of visibleToUser.
        if (viewCreated && getUserVisibleHint() && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            // Inflates without attaching to container. If this throws, the message is logged
            // and the failure is rethrown.
            binding = ViewBindingUtil.inflateWithGeneric(this, inflater, container, false);
            return binding.getRoot();
        } catch (Exception e) {
            Logger.logError(e.getMessage());
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleToUser = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleToUser = true;
        tryLazyLoad();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        viewReady = true;
        // initView runs before tryLazyLoad, so loadData can rely on views that initView set up.
        initView();
        observeLifecycle();
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            visibleToUser = true;
            tryLazyLoad();
        } else {
            visibleToUser = false;
        }
    }

    /** Pads the title bar below the status bar, with dark status-bar text, as the activities do. */
    protected void applyStatusBarImmersion(View titleBarView) {
        com.gyf.immersionbar.ImmersionBar.with(this).titleBar(titleBarView).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).init();
    }
}
