/*
 * Settings screen that turns a minor-protection mode on and off and offers clear-cache,
 * withdraw-privacy-consent, logout, reset, unregister and subscriber-center actions. Protection is
 * on exactly when SPUtils holds a non-empty password under "protectionMinors". A user toggle goes
 * from the change listener to showPasswordDialog, which either stores a new password or checks the
 * stored one. Every outcome ends in setSwitchChecked, which moves the switch to match the stored
 * state. The isUpdatingChecked flag, shared by setSwitchChecked and the listener, keeps those
 * code-driven changes from reopening the dialog.
 */
package com.qj.aicze.aiui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import logging.core.util.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.king.view.splitedittext.SplitEditText;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.dialog.BottomDialog;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogHelper;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SetActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_out_login_tv)
    GradientView mOutLoginTv;
    @BindView(R.id.m_unregister_ll)
    LinearLayout mUnregisterLl;
    @BindView(R.id.protectionMinorsSB)
    SwitchButton protectionMinorsSB;
    private ConfirmDialog confirmDialog;
    /**
     * Absolute app-private directories that the reset action in onViewClicked logs and then
     * empties, along with CommonConfig's root path.
     */
    public static final String SHARED_PREFS_PATH = "/data/data/com.bl.aiczy/shared_prefs";
    public static final String DATABASES_PATH = "/data/data/com.bl.aiczy/databases";
    public static final String CACHE_PATH = "/data/data/com.bl.aiczy/cache";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initContent() {
        mTitleTv.setText("设置");
        Utils.setStatusBar(this, mRootLl);
        // A missing key yields the "" default, so the switch starts unchecked; any stored password
        // starts it checked.
        Object protectionPassword = SPUtils.get("protectionMinors", "");
        boolean have = !StringUtil.isEmpty((String) protectionPassword);
        setSwitchChecked(have);
        protectionMinorsSB.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Toggles within 500 ms of a previous one are dropped by Utils.isFastDoubleClick,
                // so a quick double flick opens at most one dialog.
                if (!Utils.isFastDoubleClick(500)) {
                    Logger.log("isChecked:" + isChecked + ";isUpdatingChecked:" + isUpdatingChecked);
                    if (!isUpdatingChecked) {
                        // The state is inverted: turning the switch on (isChecked true) passes
                        // needVerifyPassword false to set a new password, and turning it off
                        // passes true to check the stored one.
                        showPasswordDialog(SetActivity.this, !isChecked);
                        return;
                    }
                }
                // A dropped toggle may leave the switch off the stored state; move it back.
                boolean stored = !StringUtil.isEmpty((String) SPUtils.get("protectionMinors", ""));
                if (isChecked != stored) {
                    setSwitchChecked(stored);
                }
            }
        });
    }

    // Set while the switch is changed from code, so the change listener does not open the dialog
    private boolean isUpdatingChecked = false;

    /**
     * Runs 600 ms after setSwitchChecked; only from then on can user toggles reach the dialog
     * again.
     */
    private void onUpdateFinished(boolean isChecked) {
        isUpdatingChecked = false;
        Logger.log("setChecked3:" + isChecked + ";isUpdatingChecked" + isUpdatingChecked);
    }

    /**
     * All switch changes made from code go through here. The flag is raised before setChecked so
     * the change listener, which fires on it, skips the dialog, and a delayed callback lowers it.
     * Example: a wrong password calls setSwitchChecked(true), the listener sees isUpdatingChecked
     * true and does nothing.
     */
    private void setSwitchChecked(boolean isChecked) {
        isUpdatingChecked = true;
        Logger.log("setChecked1:" + isChecked + ";isUpdatingChecked" + isUpdatingChecked);
        protectionMinorsSB.setChecked(isChecked);
        protectionMinorsSB.invalidate();
        protectionMinorsSB.requestFocus();
        Logger.log("setChecked2:" + isChecked + ";isUpdatingChecked" + isUpdatingChecked);
        postDelayed(() -> onUpdateFinished(isChecked), 600);
    }

    /**
     * needVerifyPassword: true when the protection is being switched off and the stored
     * password must be entered, false when a new password is being set.
     */
    public void showPasswordDialog(Activity activity, boolean needVerifyPassword) {
        // The stored password is read once when the dialog opens; the completion listener and both
        // click handlers compare against this snapshot.
        String protectionPassword = (String) SPUtils.get("protectionMinors", "");
        BottomDialog.Builder builder = new BottomDialog.Builder<>(activity);
        builder.setLayout(R.layout.dialog_password)
                .setGravity(Gravity.CENTER)
                .setAnimation(R.style.IOSAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);

        SplitEditText splitEditText = (SplitEditText) builder.findViewById(R.id.splitEditText);
        TextView applyTv = (TextView) builder.findViewById(R.id.applyTv);
        // Only set mode shows the apply button; in verify mode the entry is checked as soon as
        // every box is filled.
        if (!needVerifyPassword) {

            applyTv.setVisibility(View.VISIBLE);
        } else {
            applyTv.setVisibility(View.GONE);

        }
        splitEditText.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String allText, int newTextLength) {
            }

            @Override
            public void onTextInputCompleted(String inputText) {
                // In set mode completion is ignored and the apply button decides.
                if (needVerifyPassword) {
                    String text = splitEditText.getText().toString();


                    // On a match the key is removed, turning protection off; on a mismatch the
                    // switch is forced back on and the dialog stays open for another try.
                    if (protectionPassword.equals(text)) {
                        SPUtils.remove("protectionMinors");
                        builder.dismiss();
                        showToast("操作成功");
                        setSwitchChecked(false);
                    } else {
                        showToast("操作失败");
                        setSwitchChecked(true);
                    }
                }

            }
        });
        // Closing discards the entry, while apply hands it to checkPasswordAndApply.
        builder.addClickListener(R.id.closeIv, (dialog, view) -> onPasswordDialogClose(protectionPassword, dialog, view))
                .addClickListener(R.id.applyTv, (dialog, view) -> checkPasswordAndApply(splitEditText, needVerifyPassword, builder, protectionPassword, dialog, view)
        );
        builder.show();
    }

    /**
     * Undoes the user's toggle by restoring the switch from the stored password: if protection was
     * off and the user closes without setting one, the switch returns to unchecked.
     */
    private void onPasswordDialogClose(String protectionPassword, BottomDialog dialog, View view) {
        if (dialog != null) {
            dialog.dismiss();
        }
        setSwitchChecked(!StringUtil.isEmpty(protectionPassword));
    }

    private void checkPasswordAndApply(SplitEditText splitEditText, boolean needVerifyPassword, BottomDialog.Builder builder, String protectionPassword, BottomDialog dialog, View view) {
        if (dialog != null) {
            String text = splitEditText.getText().toString();
            // At least 4 characters are required: "12" only shows the enter-password toast and
            // leaves the dialog open, while "1234" proceeds.
            if (!StringUtil.isEmpty(text) && text.length() >= 4) {
                if (!needVerifyPassword) {
                    Logger.log("splitEditText: password set");
                    // Storing the text turns protection on, and the switch is then shown checked.
                    SPUtils.put("protectionMinors", text);
                    showToast("操作成功");
                    builder.dismiss();
                    setSwitchChecked(true);
                } else {


                    // Matching removes the password and unchecks the switch, a mismatch keeps it
                    // checked; either way the dialog closes afterwards.
                    if (protectionPassword.equals(text)) {
                        SPUtils.remove("protectionMinors");
                        showToast("操作成功");
                        setSwitchChecked(false);
                    } else {

                        showToast("操作失败");
                        setSwitchChecked(true);
                    }
                    builder.dismiss();
                }
            } else {
                showToast("请输入密码");
            }
        }
    }


    /**
     * protectionMinorsSB is bound here but has no case in the switch below, so its clicks do
     * nothing here; its toggles are handled by the change listener from initContent.
     */
    @OnClick({
            R.id.m_back_iv,
            R.id.m_cancel_ll,
            R.id.m_clear_ll,
            R.id.m_out_login_tv,
            R.id.m_reset_ll,
            R.id.m_unregister_ll,
            R.id.subscriber_btn,
            R.id.protectionMinorsSB

    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_cancel_ll:
                confirmDialog = DialogHelper.createMessageDialog(this, "撤回隐私政策授权", "如您撤回隐私政策授权，将无法体验APP的全部功能", "确认撤回", "我再想想", new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onDialogConfirm() {
                        // Removing "version" and opening LoginActivity with "key" true happen
                        // first; logout then clears the user and finishes this screen 500 ms
                        // later.
                        SPUtils.remove("version");
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        intent.putExtra("key", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                        postDelayed(() -> logoutDelayed(), 500);
                    }

                    private void logoutDelayed() {
                        logout();
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
                break;
            case R.id.m_clear_ll:
                DialogHelper.showConfirmDialog(this, "温馨提示", "是否要清除缓存？", "清除", "取消", new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onDialogConfirm() {

                        // Only CommonConfig's conf, music and image folders are emptied; login
                        // state and preferences stay.
                        FileUtil.delAllFile(CommonConfig.getConfPath());
                        FileUtil.delAllFile(CommonConfig.getMusicPath());
                        FileUtil.delAllFile(CommonConfig.getImagePath());
                        ToastUtils.show(SetActivity.this, "清除缓存成功!");
                    }

                    @Override
                    public void onDialogCancel() {

                    }
                });
                break;
            case R.id.m_out_login_tv:
                logout();
                break;
            case R.id.m_reset_ll:
                Object protectionPassword = SPUtils.get("protectionMinors", "");

                boolean have = !StringUtil.isEmpty((String) protectionPassword);
                // While protection is on, reset is blocked with an explanatory message and nothing
                // is deleted.
                if (have) {
                    DialogHelper.showMessageDialog(this, new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onDialogConfirm() {
                                }

                                @Override
                                public void onDialogCancel() {

                                }
                            }, "青少年保护模式下该功能不能使用。" +
                                    "如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。" +
                                    "");
                    return;
                }
                Utils.showTip(this, "您是否要对应用进行重置？", "取消", "重置", new ItemsClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 starts the reset: logout first, then the root path and the
                        // cache, databases and shared_prefs folders are emptied, which also drops
                        // every stored preference, and finally the app restarts.
                        if (position == 1) {
                            logout();
                            Logger.log(CommonConfig.getRootPath());
                            Logger.log(CACHE_PATH);
                            Logger.log(DATABASES_PATH);
                            Logger.log(SHARED_PREFS_PATH);
                            FileUtil.delAllFile(CommonConfig.getRootPath());
                            FileUtil.delAllFile(CACHE_PATH);
                            FileUtil.delAllFile(DATABASES_PATH);
                            FileUtil.delAllFile(SHARED_PREFS_PATH);
                            BaseApplication.getInstance().restartApp();
                        }
                    }
                });
                break;
            case R.id.m_unregister_ll:

                UnregisterActivity.start(this);
                break;
            case R.id.subscriber_btn:
                // Logged-out users are sent to login instead of the subscriber center.
                if (!UserManager.getInstance().isLogin()) {
                    Utils.goLogin(this);
                } else {
                    startActivity(new Intent(this, SubscriberCenterActivity.class));
                }
                break;
        }
    }

    /**
     * Revokes the WeChat authorization through Umeng, clears the stored user, posts
     * RefreshEvent2("userinfo") under the "refresh" tag for RxBus subscribers, and closes this
     * screen.
     */
    public void logout() {
        UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, null);
        UserManager.getInstance().clearUser();
        RxBus.get().post("refresh", new RefreshEvent2("userinfo"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from login or unregister updates whether the
        // logout and unregister entries show.
        boolean login = UserManager.getInstance().isLogin();
        if (login) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        } else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }
}
