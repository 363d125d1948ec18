/*
 * Binding fragment whose subclasses take their views in hooks (bindView, onViewCreated(View),
 * initViews) instead of the lifecycle callbacks; initData follows them once the views exist, then
 * lazyLoad once the page is visible. It is on the RxBus from onCreate; a subclass with subscribers
 * leaves it with unregisterBus.
 */
package com.qj.aicze.aiui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hwangjr.rxbus.RxBus;

public abstract class BaseFragment2<VB extends ViewBinding> extends BaseVBFragment<VB> {

    private boolean busRegistered = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxBus.get().register(this);
        busRegistered = true;
    }

    public void unregisterBus() {
        if (busRegistered) {
            busRegistered = false;
            RxBus.get().unregister(this);
        }
    }

    public void bindView(@NonNull View view) {
    }

    public void onViewCreated(@NonNull View view) {
    }

    public void initViews(@NonNull View view) {
    }

    @Override
    protected void initView() {
        View root = getView();
        bindView(root);
        onViewCreated(root);
        initViews(root);
        super.initView();
        checkLazyLoad();
    }
}
