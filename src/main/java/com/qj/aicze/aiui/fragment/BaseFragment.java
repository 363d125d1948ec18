/*
 * Base of the plain (non-binding) aiui fragments. It offers a loading dialog (showLoading /
 * hideLoading, also reachable as dismissLoading) and a once-only lazy load: a subclass sets
 * viewCreated when its view exists and calls checkLazyLoad; onLazyLoad then runs the first time
 * the view exists while the page is visible to the user (the pager sets the visible hint).
 */
package com.qj.aicze.aiui.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.qj.aicze.aiui.dialog.LoadingDialog;

public class BaseFragment extends Fragment {

    protected boolean viewCreated = false;
    protected boolean dataLoaded = false;
    protected LoadingDialog loadingDialog;

    protected void checkLazyLoad() {
        if (viewCreated && getUserVisibleHint() && !dataLoaded) {
            dataLoaded = true;
            onLazyLoad();
        }
    }

    public void onLazyLoad() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            checkLazyLoad();
        }
    }

    public void showLoading(String message) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(activity, message);
            }
            loadingDialog.showDialogWithText(message);
        });
    }

    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (loadingDialog != null && activity != null) {
            activity.runOnUiThread(() -> loadingDialog.hideDialog());
        }
    }

    public void dismissLoading() {
        hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        if (loadingDialog != null) {
            loadingDialog.hideDialog();
            loadingDialog = null;
        }
    }
}
