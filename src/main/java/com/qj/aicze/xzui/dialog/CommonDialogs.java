package com.qj.aicze.xzui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.qj.aicze.R;

/**
 * The older generation's ready-made dialogs, all on ConfirmDialog: a message with an OK button, a
 * confirm with OK and cancel, the agreement before a WeChat login and the photo choice of the chat.
 */
public class CommonDialogs {

    /** Request code of the photo choice; the hosting activity sends the picked image on to cropping. */
    private static final int PICK_PHOTO = 66;

    public static ConfirmDialog showDialog(Activity activity, String title, String message, String confirmText,
                                           String cancelText, ConfirmCallback callback) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(title).setMessage(message)
                .setPositiveButton(confirmText, 0, 0, v -> callback.onConfirm());
        if (cancelText != null) {
            dialog.setNegativeButton(cancelText, v -> callback.onCancel());
        }
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showConfirmDialog(Activity activity, String title, String message, String confirmText,
                                                  String cancelText, ConfirmCallback callback) {
        return showDialog(activity, title, message, confirmText, cancelText, callback);
    }

    public static ConfirmDialog showConfirm(Activity activity, String title, String message, String confirmText,
                                            String cancelText, ConfirmCallback callback) {
        return showDialog(activity, title, message, confirmText, cancelText, callback);
    }

    /** A notice with one button: the callback hears its confirm. */
    public static ConfirmDialog showConfirmDialog(Activity activity, ConfirmCallback callback, String message) {
        return showDialog(activity, "温馨提示", message, "我知道了", null, callback);
    }

    public static ConfirmDialog showConfirm(Activity activity, ConfirmCallback callback, String message) {
        return showConfirmDialog(activity, callback, message);
    }

    public static ConfirmDialog showNotice(Activity activity, ConfirmCallback callback, String message) {
        return showConfirmDialog(activity, callback, message);
    }

    public static ConfirmDialog showMessage(Activity activity, ConfirmCallback callback, String message) {
        return showConfirmDialog(activity, callback, message);
    }

    public static ConfirmDialog showMessageDialog(Activity activity, String title, String message) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(title).setMessage(message).setPositiveButton("确定", 0, 0, null);
        dialog.show();
        return dialog;
    }

    public static ConfirmDialog showMessage(Activity activity, String title, String message) {
        return showMessageDialog(activity, title, message);
    }

    public static ConfirmDialog showWarning(Activity activity, String title, String message) {
        return showMessageDialog(activity, title, message);
    }

    public static ConfirmDialog showMessage(Activity activity, String message) {
        return showMessageDialog(activity, null, message);
    }

    /** Asks for consent to the user agreement and the privacy policy; agreeing calls the listener. */
    public static AppDialog showAgreementDialog(Activity activity, AppDialog.DialogClickListener listener) {
        AppDialog.Builder<?> builder = new AppDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_agreement)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(R.id.disagree_tv, (dialog, v) -> dialog.dismiss())
                .setOnClickListener(R.id.agree_tv, (dialog, v) -> {
                    dialog.dismiss();
                    listener.onClick(dialog, v);
                });
        return builder.show();
    }

    /** Lets the user pick one photo; the result comes back to the activity's onActivityResult. */
    public static ConfirmDialog showPhotoDialog(Activity activity) {
        return showDialog(activity, "选择图片", "从相册选择一张图片", "相册", "取消", new ConfirmCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(activity, PickerActivity.class);
                intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
                intent.putExtra("max_select_count", 1);
                activity.startActivityForResult(intent, PICK_PHOTO);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
