/*
 * Shows a two-button message dialog whose settings travel in the fragment arguments. The factories
 * pack the message, request code and force-close flag into a Bundle, and onCreateDialog reads them
 * back to fill the dialog_two_button layout. Cancel dismisses the dialog; OK finishes the hosting
 * Activity when force close is set, else dismisses the dialog, and reports the click. The other
 * lifecycle overrides call super, then report the same event to the tracking helpers.
 */
package app.media.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.gravity.android.aop.FragmentTrackHelper;
import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.cyranor.utilslibrary.R;

import app.media.utils.widget.DialogBuilder;

/**
 * 带取消和确定按钮的消息对话框
 */

public class MessageDialogFragment extends DialogFragment {

    /**
     * Argument keys; the factory and onCreateDialog must use the same strings.
     */
    private static final String MESSAGE_KEY = "message";
    private static final String FORCE_CLOSE_KEY = "forceClose";
    private static final String REQUEST_CODE_KEY = "requestCode";

    private int requestCode;
    /**
     * Starts as false, but onCreateDialog replaces it from the arguments each time, so the
     * factory's value is the one that counts.
     */
    private boolean forceClose = false;

    // 强制关闭时，点击确定会结束所在的Activity
    private void onOkClicked(Activity activity, View v) {
        // The click is reported whether or not the Activity finishes. Without force close, OK
        // dismisses the dialog.
        if (forceClose) {
            activity.finish();
        } else {
            dismiss();
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    public static MessageDialogFragment newInstance( String message, int requestCode) {
        // Always asks for force close, so OK in this dialog ends the Activity.
        return newInstanceForced(message, requestCode, true);
    }

    public static MessageDialogFragment newInstanceForced( String message, int requestCode, boolean forceClose) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        // The values go in the arguments rather than fields because Android keeps fragment
        // arguments when it recreates the fragment, while plain fields are reset.
        Bundle arguments = new Bundle();
        arguments.putString(MESSAGE_KEY, message);
        arguments.putInt(REQUEST_CODE_KEY, requestCode);
        arguments.putBoolean(FORCE_CLOSE_KEY, forceClose);
        fragment.setArguments(arguments);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity parent = getActivity();
        // The fragment must come from one of the factories; without arguments, getArguments()
        // returns null and these reads throw.
        requestCode = getArguments().getInt(REQUEST_CODE_KEY);
        forceClose = getArguments().getBoolean(FORCE_CLOSE_KEY);

        // Cancel dismisses by itself. OK only runs onOkClicked, with the Activity captured when
        // the dialog was built.
        return DialogBuilder
                .from(parent, R.layout.dialog_two_button)
                .setText(R.id.tv_dialog_title, getArguments().getString(MESSAGE_KEY))
                .setText(R.id.btn_dialog_cancel, "取消").setDismissOnClick(R.id.btn_dialog_cancel, true)
                .setText(R.id.btn_dialog_ok, "确定").setOnClickListener(R.id.btn_dialog_ok, v -> onOkClicked(parent, v))
                .create();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        cn.gravity.android.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        cn.gravity.android.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        cn.gravity.android.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
