/*
 * Builds and shows the app's modal prompts. These are centred or bottom-anchored BottomDialog
 * sheets, ConfirmDialog message boxes, and AlertDialogs whose window content is replaced by a
 * custom layout. Most helpers configure a builder, bind click handlers by view id, and show the
 * result; each handler runs the caller's optional callback before dismissing. No state is kept
 * here: persistent flags and counters live in CommonSetting, which some helpers read and write.
 * The image-source flow runs checks in order (login, usage limit, runtime permission, free quota)
 * before opening the picker or camera. Several notice helpers delegate to showSimpleMessage or
 * showActionTipDialog, and a few only forward fixed values to a callback without showing anything.
 */
package com.qj.aicze.aiui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.qj.aicze.R;
import com.qj.aicze.xzui.activity.mine.HelpActivity;
import com.qj.aicze.callback.ActionCallback;
import com.qj.aicze.callback.ActionCallback2;
import com.qj.aicze.callback.DialogItemClickListener;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.ProgressListener;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UsageLimitManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.DownloadUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.net.URL;
import java.util.ArrayList;

public class DialogUtils {

    /**
     * Paired confirm and cancel callback; no method in this class accepts or invokes it.
     */
    public interface DialogAction {
        void onConfirm();
        void onCancel();
    }

    /**
     * Single-string result callback; no method in this class accepts or invokes it.
     */
    public interface StringResultListener {
        void onResult(String value);
    }

    /**
     * Centred, cancellable choice dialog. Each of the three option rows calls its matching
     * ChoiceCallback method (skipped when the callback is null) and then dismisses. The close icon
     * dismisses without notifying anyone, as do back and outside taps.
     */
    public static void showTooManyWordsDialog(Activity activity, BottomDialog.ChoiceCallback BottomDialogCallback) {
        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_too_many_words)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.m_close_iv, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.m_long_text_to_ppt_ll, (dialog, view) -> {
                    if (BottomDialogCallback != null) {
                        BottomDialogCallback.onLongTextToPpt();
                    }
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.m_outline_to_ppt_ll, (dialog, view) -> {
                    if (BottomDialogCallback != null) {
                        BottomDialogCallback.onOutlineToPpt();
                    }
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.m_continue_ll, (dialog, view) -> {
                    if (BottomDialogCallback != null) {
                        BottomDialogCallback.onContinue();
                    }
                    dialog.dismiss();
                });
        builder.show();
    }


    /**
     * Centred notice with two silent close targets (the icon and the m_close_ll row). Only the
     * submit row reaches the callback, calling onConfirm before dismissing.
     */
    public static void showTooFewWordsDialog(Activity activity, BottomDialog.ConfirmCallback actionCallback) {
        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_too_few_words)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.m_close_iv, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.m_close_ll, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.m_submit_ll, (dialog, view) -> {
                    if (actionCallback != null) {
                        actionCallback.onConfirm();
                    }
                    dialog.dismiss();
                });
        builder.show();
    }

    /**
     * Returns without showing anything unless the context is an Activity, because
     * BottomDialog.Builder is constructed from an Activity.
     */
    public static void showTipDialog(Context context, String title, String content, String closeText, String submitText, String submitText2, BottomDialog.OnConfirmListener OnCloseListener, BottomDialog.OnConfirmListener OnSubmitListener, BottomDialog.OnConfirmListener OnSubmitListener2) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_tip)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Views are looked up on the builder before show(). Each lookup may return null if the
        // layout lacks that id, so every setText below is guarded.
        TextView titleTv = (TextView) builder.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) builder.findViewById(R.id.tv_content);
        TextView closeTv = (TextView) builder.findViewById(R.id.m_close_tv);
        TextView submitTv = (TextView) builder.findViewById(R.id.m_submit_tv);
        if (titleTv != null) titleTv.setText(title);
        if (contentTv != null) contentTv.setText(content);
        // Empty or null labels fall back to the built-in cancel ("取消") and confirm ("确认") texts.
        // For example, passing "" as closeText shows "取消".
        if (closeTv != null) closeTv.setText(StringUtil.isEmpty(closeText) ? "取消" : closeText);
        if (submitTv != null) submitTv.setText(StringUtil.isEmpty(submitText) ? "确认" : submitText);

        // The icon only dismisses. The two text buttons run their listener first, passing the live
        // dialog and clicked view, so the listener can still use the dialog before it closes.
        builder.setOnClickListener(R.id.m_close_iv, (dialog, view) -> {
            dialog.dismiss();
        });
        builder.setOnClickListener(R.id.m_close_tv, (dialog, view) -> {
            if (OnCloseListener != null) {
                OnCloseListener.onConfirm(dialog, view);
            }
            dialog.dismiss();
        });
        builder.setOnClickListener(R.id.m_submit_tv, (dialog, view) -> {
            if (OnSubmitListener != null) {
                OnSubmitListener.onConfirm(dialog, view);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * The context is cast to Activity without a check, so callers must pass an Activity. Nothing
     * is shown while that activity is finishing or after the user has opted out via the checkbox.
     */
    public static void showNextTipDialog(Context context, String content) {

        if (!((Activity) context).isFinishing() && CommonSetting.instance().getISShowNextTip()) {
            // The AlertDialog is shown with an empty title and message only to obtain its window.
            // That window's size and content are then overwritten.
            AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                    .setTitle("")
                    .setMessage("")
                    .show();
            Window window = dialog.getWindow();
            // Width is 90% of the screen width, truncated to int. For example, a 1080 px screen
            // gives 972 px; height fills the parent.
            int width = (int) (Utils.getScreenW(context) * 0.9);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setLayout(width, height);
            // Because this runs after show(), the custom layout replaces the content the builder
            // produced. The lookups below therefore search the new layout.
            window.setContentView(R.layout.dialog_check_next);
            TextView contentTv = window.findViewById(R.id.compileContent);
            contentTv.setText(content);
            CheckBox checkbox = window.findViewById(R.id.checkBoxId);
            // The opt-out flag is written as soon as the box changes, not when the dialog closes.
            // Checking stores false, so later calls return early; unchecking before closing stores
            // true again.
            checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        CommonSetting.instance().setISShowNextTip(false);
                    } else {
                        CommonSetting.instance().setISShowNextTip(true);
                    }
                    // Reports the click to the analytics helper with an empty label.
                    GravityEngineAutoTrackHelper.trackViewOnClick(buttonView,"");
                }
            });
            LinearLayout checknextbtn = window.findViewById(R.id.checknextbtn);
            // The button only dismisses; the checkbox state has already been saved by its own
            // listener.
            checknextbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    GravityEngineAutoTrackHelper.trackViewOnClick(v,"");
                }
            });
        }
    }


    /**
     * One-button message with a "我知道了" button that outside taps can also close. The listener
     * receives whatever events ConfirmDialog raises.
     */
    public static void showMessage(Context context, ConfirmDialog.ConfirmListener listener, String msg) {
        ConfirmDialog dialog = new ConfirmDialog(context, listener);
        dialog.setOutsideCancelable(true);
        dialog.showMessage(msg, "我知道了");
    }

    /**
     * 通用确认对话框
     */
    public static void showConfirmDialog(Context activity, String title, String message,
                                         String confirmText, String cancelText,
                                         ConfirmDialog.ConfirmListener listener) {
        // Routing depends on whether message is empty. When it is, the title text becomes the body
        // and no separate title is set. Otherwise the title goes to the title view and message
        // becomes the body. showConfirm takes body, cancel label, confirm label in that order.
        ConfirmDialog dialog = new ConfirmDialog(activity, listener);
        dialog.setOutsideCancelable(true);

        if (StringUtil.isEmpty(message)) {
            dialog.showConfirm(title, cancelText, confirmText);
        } else {
            dialog.setTitleText(title);
            dialog.showConfirm(message, cancelText, confirmText);
        }
    }

    /**
     * Uses the same title/body routing as showConfirmDialog but passes a null cancel label. It
     * returns the dialog so the caller can keep and close it later.
     */
    public static ConfirmDialog createConfirmDialog(Context activity, String title, String message,
                                                    String confirmText, ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity, listener);
        dialog.setOutsideCancelable(true);

        if (StringUtil.isEmpty(message)) {
            dialog.showConfirm(title, null, confirmText);
        } else {
            dialog.setTitleText(title);
            dialog.showConfirm(message, null, confirmText);
        }

        return dialog;
    }

    /**
     * Same routing and arguments as showConfirmDialog; the only difference is that the created
     * dialog is returned to the caller.
     */
    public static ConfirmDialog createMessageDialog(Context activity, String title, String message,
                                                    String confirmText, String cancelText,
                                                    ConfirmDialog.ConfirmListener listener) {
        ConfirmDialog dialog = new ConfirmDialog(activity, listener);
        dialog.setOutsideCancelable(true);

        if (StringUtil.isEmpty(message)) {
            dialog.showConfirm(title, cancelText, confirmText);
        } else {
            dialog.setTitleText(title);
            dialog.showConfirm(message, cancelText, confirmText);
        }

        return dialog;
    }

    /**
     * 显示来源选择弹窗
     */
    public static void showImageSourceDialog(Activity activity) {
        // Runs two gates before any sheet appears. A logged-out user is sent to login. If the
        // usage limit applies, the method returns without further action.
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(activity);
            return;
        }

        if (UsageLimitManager.getInstance().isLimited(activity)) {
            return;
        }

        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_select_image)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.iv_close, (dialog, view) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_album_addition, (dialog, view) -> {
                    // Album path. Without MANAGE_EXTERNAL_STORAGE the user is sent to the
                    // permission flow with an explanatory tip, and the handler returns, leaving
                    // the sheet open.
                    if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        ArrayList<String> tipArr = new ArrayList<>();
                        tipArr.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                        ArrayList<String> permissionArr = new ArrayList<>();
                        permissionArr.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        Utils.goPermission(activity, tipArr, permissionArr);
                        return;
                    }

                    // All three values are read once per tap, so the freeNums handed to openPicker
                    // is the count at the time the album row was pressed.
                    final boolean isVip = VipManager.getInstance().isVip();
                    final int freeNums = CommonSetting.instance().getCameraFreeNums();
                    final int maxFreeNums = ConfigManager.getInstance().getCameraFreeLimit();

                    // Non-VIP users who have used up their free picks get an intermediate
                    // ImageSourceDialog, and any of its items opens the picker. For example,
                    // freeNums 3 with limit 3 shows that dialog, while freeNums 2, or any VIP,
                    // opens the picker directly.
                    if (!isVip && freeNums >= maxFreeNums) {
                        ImageSourceDialog imageSourceDialog = new ImageSourceDialog(activity);
                        imageSourceDialog.setOnItemsClickListener(new ItemsClickListener() {
                            @Override
                            public void onItemsClick(int position) {
                                openPicker(activity, freeNums);
                            }
                        });
                        imageSourceDialog.show();
                    } else {
                        openPicker(activity, freeNums);
                    }

                    // The sheet closes right away in both branches, even while the intermediate
                    // dialog is still waiting for a choice.
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_photo_add, (dialog, view) -> {
                    // Camera path, checked in order. First the CAMERA permission: if missing, the
                    // user is sent to the permission flow. Then token status: if invalid, the
                    // handler returns. Both failures leave the sheet open; only a launched
                    // CameraActivity2 dismisses it.
                    if (!PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA)) {
                        ArrayList<String> tipArr = new ArrayList<>();
                        tipArr.add("相机权限用于拍照模块打开相机进行拍照");
                        ArrayList<String> permissionArr = new ArrayList<>();
                        permissionArr.add(Manifest.permission.CAMERA);
                        Utils.goPermission(activity, tipArr, permissionArr);
                        return;
                    }
                    if (!Utils.checkTokenStatus()) return;
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.qj.aicze.aiui.activity.CameraActivity2");
                    activity.startActivity(intent);
                    if (dialog != null) dialog.dismiss();
                });
        builder.show();
    }

    /**
     * Starts PickerActivity for a single item with request code 66, so the selection comes back
     * through the activity's onActivityResult under that code.
     */
    private static void openPicker(Activity activity, int currentFreeNums) {
        Intent intent = new Intent();
        intent.setClass(activity, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        activity.startActivityForResult(intent, 66);

        // Stores the caller's count plus one, for example 2 becomes 3. Because openPicker runs for
        // VIP users too, their counter also increases.
        CommonSetting.instance().setCameraFreeNums(currentFreeNums + 1);
    }

    /**
     * 显示演讲稿任务已提交提示
     */
    public static void showSubmittedNotice(Activity activity, BottomDialog.ConfirmCallback callback) {
        // The callback fires immediately after the message is shown, not when the user closes it.
        showSimpleMessage(activity, "演讲稿任务已提交");
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * 显示演讲稿任务生成中提示
     */
    public static void showGeneratingNotice(Activity activity, BottomDialog.ConfirmCallback callback) {
        // As with showSubmittedNotice, the callback runs right away regardless of how the message
        // is dismissed.
        showSimpleMessage(activity, "当前已有演讲稿任务在生成中，请稍后再试");
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * 显示预览下载提示
     */
    public static void showPreviewDownloadPrompt(Activity activity, String downloadUrl, ActionCallback2 callback) {
        // The callback runs only when the confirm button is tapped. The index passed by
        // showActionTipDialog is ignored, and closing by icon, cancel text, back or outside tap
        // reports nothing.
        showActionTipDialog(activity, "提示", "预览已生成，是否下载保存？", "取消", "下载", which -> {
            if (callback != null) {
                callback.onAction();
            }
        });
    }

    /**
     * 显示外部文件下载提示
     */
    public static void showExternalDownloadPrompt(Activity activity, BottomDialog.ConfirmCallback callback) {
        // Behaves like showPreviewDownloadPrompt but reports through onConfirm; cancelling paths
        // stay silent.
        showActionTipDialog(activity, "提示", "当前文件为外部文件，是否下载？", "取消", "下载", which -> {
            if (callback != null) {
                callback.onConfirm();
            }
        });
    }

    /**
     * 显示进度对话框
     */
    public static AlertDialog showProgressDialog(Context context, String message) {
        // Uses the show-then-replace window technique. The window is centred and sized to the
        // first two entries of Utils.getDeviceInfo as width and height. The caller owns the
        // returned dialog and must dismiss it.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogStyle)
                .setTitle("")
                .setMessage("")
                .show();
        Window window = dialog.getWindow();
        int[] screenInfo = Utils.getDeviceInfo(context);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = screenInfo[0];
        lp.height = screenInfo[1];
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_progressbar);
        ProgressBar progressRound = dialog.findViewById(R.id.dialog_progress_round);
        TextView progressTips = dialog.findViewById(R.id.dialog_progress_tips);
        // An empty or null message keeps whatever tip text the layout defines.
        if (!TextUtils.isEmpty(message)) {
            progressTips.setText(message);
        }
        return dialog;
    }

    /**
     * 退出确认
     */
    public static void showExitConfirm(Activity activity, String message, BottomDialog.OnConfirmListener<View> confirmListener) {
        // The listener is invoked with a null dialog and a null view, so implementations must not
        // dereference either argument.
        showActionTipDialog(activity, "提示", message, "取消", "退出", which -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(null, null);
            }
        });
    }

    /**
     * 文明使用提示
     */
    public static void showCivilityTip(Activity act) {
        // Skips the message when the activity is null or finishing.
        if (act != null && !act.isFinishing()) {
            showSimpleMessage(act, "请遵守平台规范，文明使用。");
        }
    }

    /**
     * Bottom consent sheet. The terms and policy rows open HelpActivity without closing the sheet.
     * Consent is reported only via tv_ok, which calls the listener before dismissing. The close
     * icon, back and outside taps dismiss without calling the listener.
     */
    public static void showPrivacyDialog(Activity activity, BottomDialog.OnConfirmListener listener) {
        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_consent_privacy)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setOnClickListener(R.id.iv_close, (dialog, view) -> {
                    if (dialog != null) dialog.dismiss();
                })
                .setOnClickListener(R.id.user_statement, (dialog, view) -> {
                    HelpActivity.start(activity, "用户服务条款", Utils.getUserStatementUrl());
                })
                .setOnClickListener(R.id.privacy, (dialog, view) -> {
                    HelpActivity.start(activity, activity.getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                })
                .setOnClickListener(R.id.tv_ok, new BottomDialog.OnConfirmListener<View>() {
                    @Override
                    public void onConfirm(BottomDialog dialog, View v) {
                        if (listener != null) {
                            listener.onConfirm(dialog, v);
                        }
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    /**
     * 下载文件到作品目录
     */
    public static void downloadFile(Activity activity, String fileUrl, String fileName, DownloadUtil.OnDownloadListener downloadListener) {
        // The file is saved under the works directory with the given name. A malformed or null URL
        // makes the URL constructor throw, and that exception, like any thrown while starting the
        // download, is routed to onDownloadFailed. It is silently dropped when no listener was
        // given.
        try {
            DownloadUtil.get().download(new URL(fileUrl), CommonConfig.getWorksPath(), fileName, downloadListener);
        } catch (Exception e) {
            if (downloadListener != null) {
                downloadListener.onDownloadFailed(e);
            }
        }
    }

    public static void handleQuotaExceeded(Activity activity, boolean isVip,
                                           ActionCallback upgradeCallback,
                                           DialogItemClickListener buyClickListener) {
        // Makes no dialog. It calls the upgrade callback, then the buy listener via
        // notifyDismissed with a null item and position 0, in that order, each only if non-null.
        if (upgradeCallback != null) {
            upgradeCallback.onAction();
        }
        notifyDismissed(activity, buyClickListener);
    }

    /**
     * 通知进度
     */
    public static void notifyProgress(Activity activity, ProgressListener updateListener) {
        // Always reports a fixed progress of 50; nothing is measured.
        if (updateListener != null) {
            updateListener.onProgressChanged(50);
        }
    }

    /**
     * 通知条目点击
     */
    public static void notifyDismissed(Activity activity, DialogItemClickListener confirmListener) {
        // Passes a null first argument and position 0, so implementations must tolerate a null
        // item.
        if (confirmListener != null) {
            confirmListener.onItemClick(null, 0);
        }
    }

    public static void showActionTipDialog(Activity activity, String title, String message,
                                           String cancelText, String confirmText, ItemsClickListener listener) {
        // Uses the same dialog_tip layout as showTipDialog, centred and cancellable.
        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_tip)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        TextView titleTv = (TextView) builder.findViewById(R.id.tv_title);
        TextView contentTv = (TextView) builder.findViewById(R.id.tv_content);
        TextView closeTv = (TextView) builder.findViewById(R.id.m_close_tv);
        TextView submitTv = (TextView) builder.findViewById(R.id.m_submit_tv);

        // A null title or message leaves the layout's own text in place, whereas an empty string
        // does replace it.
        if (titleTv != null && title != null) titleTv.setText(title);
        if (contentTv != null && message != null) contentTv.setText(message);
        // An empty cancelText hides the cancel text button, leaving the close icon, back and
        // outside taps as the only ways to close without confirming.
        if (closeTv != null) closeTv.setVisibility(StringUtil.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
        if (closeTv != null && cancelText != null) closeTv.setText(cancelText);
        if (submitTv != null && confirmText != null) submitTv.setText(confirmText);

        builder.setOnClickListener(R.id.m_close_iv, (dialog, view) -> {
            dialog.dismiss();
        });
        builder.setOnClickListener(R.id.m_close_tv, (dialog, view) -> {
            dialog.dismiss();
        });
        // Confirm always reports index 1 before dismissing; every cancelling path closes without
        // calling the listener.
        builder.setOnClickListener(R.id.m_submit_tv, (dialog, view) -> {
            if (listener != null) {
                listener.onItemsClick(1);
            }
            dialog.dismiss();
        });
        builder.show();
    }

    /**
     * Both ConfirmDialog callbacks do nothing, so the dialog is purely informational and
     * dismissing it in any way has no further effect.
     */
    public static void showSimpleMessage(Context context, String message) {
        ConfirmDialog dialog = new ConfirmDialog(context, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDialogCancel() {
                // 用户点击不处理
            }

            @Override
            public void onDialogConfirm() {

            }
        });
        dialog.setOutsideCancelable(true);
        dialog.showMessage(message, "我知道了");
    }

    /**
     * Plain alias for showSimpleMessage with an Activity context.
     */
    public static void showNotice(Activity activity, String message) {
        showSimpleMessage(activity, message);
    }

    /** The two-button form whose listener gets 1 for the right button (rightText) and 0 for the left. */
    public static ConfirmDialog createMessageDialog(Context activity, String title, String message,
                                                    String leftText, String rightText,
                                                    com.qj.aicze.callback.ItemsClickListener listener) {
        return createMessageDialog(activity, title, message, rightText, leftText, new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                listener.onItemsClick(1);
            }

            @Override
            public void onDialogCancel() {
                listener.onItemsClick(0);
            }
        });
    }
}
