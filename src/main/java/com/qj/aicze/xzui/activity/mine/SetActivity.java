/*
 * Runs the settings screen. It holds a minors-protection switch guarded by a password dialog,
 * cache clearing, app reset, logout, privacy-consent revocation and account unregistration. The
 * protection password is kept in SPUtils under "protectionMinors": a non-empty value means
 * protection is on, and while it is set the reset and clear-cache actions only show a notice. Code
 * changes the switch only through setSwitchChecked, which raises isUpdatingChecked so
 * onCheckedChanged ignores the change until resetUpdatingFlag lowers it. logout blanks the stored
 * user, VIP settings and SDK ids, saves, posts a userinfo refresh and closes the screen, and both
 * reset and consent revocation end in it.
 */
package com.qj.aicze.xzui.activity.mine;

import android.app.Activity;
import com.qj.aicze.aiui.activity.mine.UnregisterActivity;
import com.qj.aicze.aiui.activity.mine.LoginActivity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import logging.core.util.Logger;
import com.hwangjr.rxbus.RxBus;
import com.king.view.splitedittext.SplitEditText;
import com.fenvero.common.SdkClient;
import com.fenvero.jni.curl.utils.CryptographicUtils;
import com.qj.aicze.BaseApplication;
import com.qj.aicze.callback.ItemClickListener;
import com.qj.aicze.R;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.utils.CommonConfig;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.dialog.ConfirmDialog;
import com.qj.aicze.xzui.dialog.AppDialog;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;
import com.suke.widget.SwitchButton;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;

public class SetActivity extends BaseActivity {


    /**
     * These three fixed app-private directories are wiped by the reset action along with the app's
     * root path.
     */
    public static final String DATABASES_PATH = "/data/data/com.my.xze/databases";
    public static final String CACHE_PATH ="/data/data/com.my.xze/cache";
    public static final String PREFS_PATH ="/data/data/com.my.xze/shared_prefs";
    SwitchButton protectionSwitch;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_out_login_tv)
    GradientView mOutLoginTv;
    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_unregister_ll)
    LinearLayout mUnregisterLl;
    private ConfirmDialog confirmDialog;

    // Set while the switch is changed from code, so its listener does not open the password dialog
    private boolean isUpdatingChecked = false;

    /**
     * The flag is lowered by a task run 600 ms later rather than right after setChecked, so
     * listener calls arriving in that window are still ignored.
     */
    private void setSwitchChecked(boolean checked) {
        isUpdatingChecked = true;
        Logger.log("setChecked1:" + checked + ";isUpdatingChecked" + isUpdatingChecked);
        protectionSwitch.setChecked(checked);

        protectionSwitch.invalidate();
        protectionSwitch.requestFocus();
        Logger.log("setChecked2:" + checked + ";isUpdatingChecked" + isUpdatingChecked);
        postRunnableDelayed(()-> resetUpdatingFlag(checked), 600);
    }

    private void initProtectionSwitch() {

        findViewById(R.id.m_cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRevokeDialog(v);
            }
        });
        // The switch starts on exactly when a protection password is stored.
        String password = SPUtils.get("protectionMinors", "");

        protectionSwitch = findViewById(R.id.protectionMinorsSB);
        setSwitchChecked(!StringUtil.isEmpty(password));
        protectionSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                Logger.log("isChecked:" + isChecked + ";isUpdatingChecked:" + isUpdatingChecked);
                // Only user toggles reach here. The dialog gets !isChecked, so switching off
                // (isChecked false) opens it in remove mode (protectionMinors true), and switching
                // on opens it in set-new-password mode.
                if(!isUpdatingChecked) {
                    showPasswordDialog(SetActivity.this, !isChecked);
                }
            }

        });
    }

    private void showRevokeDialog(View view) {
        confirmDialog = CommonDialogs.showDialog(SetActivity.this, "撤回隐私政策授权",
                "如您撤回隐私政策授权，将无法体验APP的全部功能",
                "确认撤回", "我再想想", new ConfirmDialog.ConfirmCallback() {

                    private void logoutDelayed() {

                        logout();

                    }

                    @Override
                    public void onConfirm() {

                        // The "version" preference is removed before LoginActivity opens with key
                        // set to true. logout then runs 500 ms later and closes this screen.
                        SPUtils.remove("version");
                        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
                        intent.putExtra("key", true);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out);
                        postRunnableDelayed(()-> logoutDelayed(), 500);

                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * protectionMinors true means the stored password must be typed to remove protection; false
     * means a new password is being set. password is read once when the dialog opens, and the
     * later checks compare against that value.
     */
    public void showPasswordDialog(Activity activity, boolean protectionMinors) {

        String password = SPUtils.get("protectionMinors", "");
        AppDialog.Builder builder = new AppDialog.Builder<>(activity);
        builder.setContentView(R.layout.dialog_password)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        SplitEditText splitEditText = (SplitEditText) builder.findViewById(R.id.splitEditText);
        TextView applyTv = (TextView) builder.findViewById(R.id.applyTv);
        // The apply button appears only when setting a new password; removal relies on input
        // completion instead.
        if(!protectionMinors) {
            applyTv.setVisibility(View.VISIBLE);
        }else {
            applyTv.setVisibility(View.GONE);
        }

        splitEditText.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {


            }

            @Override
            public void onTextInputCompleted(String text) {
                // In remove mode a completed entry is checked at once, without pressing apply. A
                // wrong entry turns the switch back on, undoing the user's toggle, and leaves the
                // dialog open. In set mode completion does nothing.
                if(protectionMinors) {
                    String pwd = splitEditText.getText().toString();
                    if (password.equals(pwd)) {
                        SPUtils.remove("protectionMinors");
                        builder.dismiss();
                        showTextToast("操作成功");
                        setSwitchChecked(false);
                    } else {
                        showTextToast("操作失败");
                        setSwitchChecked(true);
                    }
                }

            }
        });

        // The close icon restores the switch from the stored password, and apply runs the length
        // check and the save or removal.
        builder.setClickListener(R.id.closeIv, (dialog, v) -> closeSetDialog(password, dialog, v))
        .setClickListener(R.id.applyTv, (dialog, v) -> applyPassword(splitEditText, protectionMinors, builder, password, dialog, v));
        builder.show();
    }

    private void applyPassword(SplitEditText splitEditText, boolean protectionMinors, AppDialog.Builder builder, String password, AppDialog dialog, View v) {
        if(dialog != null) {
            String splitEditTextString = splitEditText.getText().toString();
            // An empty entry or one shorter than 4 characters only shows a prompt and keeps the
            // dialog open; for example "123" is rejected and "1234" is accepted.
            if (!StringUtil.isEmpty(splitEditTextString) && splitEditTextString.length() >= 4) {
                if (!protectionMinors) {
                    Logger.log("splitEditText:" + splitEditTextString);
                    SPUtils.put("protectionMinors", splitEditTextString);
                    showTextToast("操作成功");
                    builder.dismiss();
                    setSwitchChecked(true);
                } else {

                    // When applying in remove mode, the dialog is dismissed whether or not the
                    // entry matches, and a mismatch turns the switch back on.
                    if (password.equals(splitEditTextString)) {
                        SPUtils.remove("protectionMinors");
                        showTextToast("操作成功");
                        setSwitchChecked(false);
                    } else {
                        showTextToast("操作失败");
                        setSwitchChecked(true);
                    }
                    builder.dismiss();
                }
            } else {
                showTextToast("请输入密码");
            }
        }
    }

    private void resetUpdatingFlag(boolean checked) {
        isUpdatingChecked = false;
        Logger.log("setChecked3:" + checked + ";isUpdatingChecked" + isUpdatingChecked);
    }

    private void closeSetDialog(String password, AppDialog dialog, View v) {
        if(dialog != null) {
            dialog.dismiss();
        }
        // Closing changes no preferences, so recomputing from the password read when the dialog
        // opened puts the switch back to the stored state.
        setSwitchChecked(!StringUtil.isEmpty(password));
    }

    public void logout() {
        UMShareAPI shareAPI = UMShareAPI.get(this);
        // Drops the WeChat authorization held by the social SDK before the local user fields are
        // blanked.
        shareAPI.deleteOauth(this, SHARE_MEDIA.WEIXIN, null);

        UserInfoManager.getInstance().name = "";
        UserInfoManager.getInstance().email = "";
        // Besides the blank strings, status is set to 2, netCoins to 0 and musicIds to a new empty
        // list.
        UserInfoManager.getInstance().status = 2;
        UserInfoManager.getInstance().qq = "";
        UserInfoManager.getInstance().telephone = "";
        UserInfoManager.getInstance().weixin = "";
        UserInfoManager.getInstance().photo = "";
        UserInfoManager.getInstance().netCoins = 0;
        UserInfoManager.getInstance().authName = "";
        UserInfoManager.getInstance().authPassword = "";
        UserInfoManager.getInstance().province = "";
        UserInfoManager.getInstance().city = "";
        UserInfoManager.getInstance().nickname = "";
        UserInfoManager.getInstance().signature = "";
        UserInfoManager.getInstance().authPassword = "";
        UserInfoManager.getInstance().deviceId = "";
        UserInfoManager.getInstance().userId = "";
        UserInfoManager.getInstance().sessionId = "";
        UserInfoManager.getInstance().musicIds = new ArrayList<>();
        UserInfoManager.getInstance().signature = "";

        CommonSetting.instance().setVipEndTime("");
        CommonSetting.instance().setVipStatus("-1");

        // The SDK config reset is wrapped so that an exception there does not stop the save,
        // refresh and finish below.
        try {

            SdkClient.getInstance().getConfig().setUserid("");
            SdkClient.getInstance().getConfig().setSid("");

        }catch (Exception ex) {
            ex.printStackTrace();
        }

        // Persists the blanked fields, and the refresh posted next lets other screens reload user
        // data.
        UserInfoManager.getInstance().saveToFile();
        UserManager.getInstance().clearUser();
        RxBus.get().post("refresh", new RefreshEvent("userinfo"));

        CryptographicUtils cryptographicUtils = new CryptographicUtils();
        cryptographicUtils.setUserId("", this);
        // logout always closes this screen, including when reset calls it just before restarting
        // the app.
        finish();
    }

    @Override
    protected void initView() {
        mTitleTv.setText("设置");

        Utils.setStatusBar(this, mRootLl);
        initProtectionSwitch();
    }




    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);

        if(confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // This runs on each resume, so the unregister and logout entries update after returning
        // from the login or unregistration screens.
        if (UserInfoManager.getInstance().isLoggedIn()) {
            mUnregisterLl.setVisibility(View.VISIBLE);
            mOutLoginTv.setVisibility(View.VISIBLE);
        } else {
            mUnregisterLl.setVisibility(View.GONE);
            mOutLoginTv.setVisibility(View.GONE);
        }
    }
    @OnClick({R.id.m_back_iv, R.id.m_clear_ll, R.id.m_reset_ll, R.id.m_out_login_tv, R.id.m_unregister_ll})
    public void onViewClicked(View view) {
        // The password is read on every click, so the protection check sees changes made through
        // the switch.
        String minorsPassword = SPUtils.get("protectionMinors", "");
        switch (view.getId()) {
            case R.id.m_reset_ll: {
                // While protection is on, reset only shows a notice whose buttons do nothing, and
                // the method returns early.
                if (!StringUtil.isEmpty(minorsPassword)) {
                    CommonDialogs.showMessage(this, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    },"青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                    return;
                }
                Utils.showTip(SetActivity.this, "您是否要对应用进行重置？", "取消", "重置", new ItemClickListener() {
                    @Override
                    public void onItemsClick(int position) {
                        // Position 1 is the second label, "reset". Files are deleted first, then
                        // logout runs, and only then is the app restarted; position 0 does
                        // nothing.
                        if (position == 1) {


                            FileUtil.delAllFile(CommonConfig.getRootPath());
                            FileUtil.delAllFile(CACHE_PATH);
                            FileUtil.delAllFile(DATABASES_PATH);
                            FileUtil.delAllFile(PREFS_PATH);
                            logout();
                            BaseApplication.getInstance().restartApp();
                        }
                    }
                });
            }
            break;
            case R.id.m_clear_ll: {
                if (!StringUtil.isEmpty(minorsPassword)) {
                    CommonDialogs.showMessage(this, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onConfirm() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    },"青少年保护模式下该功能不能使用。如果您是家长，可通过【我的-设置】页面关闭青少年保护模式。");
                    return;
                }
                CommonDialogs.showConfirm(this, "温馨提示", "是否要清除缓存？",
                        "清除", "取消", new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // Deletes the conf, music and image directories and sets the
                                // stored background music name to a fixed label.
                                FileUtil.delAllFile(CommonConfig.getConfPath());
                                FileUtil.delAllFile(CommonConfig.getMusicPath());
                                FileUtil.delAllFile(CommonConfig.getImagePath());
                                CommonSetting.instance().setBackgroundMusicName("免费音乐");
                                ToastUtils.show(SetActivity.this, "清除缓存成功!");
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
            break;
            case R.id.m_back_iv: {

                finish();
            }
            break;
            case R.id.m_out_login_tv: {
                logout();
            }
            break;
            case R.id.m_unregister_ll: {
                // Account removal is left to UnregisterActivity; this screen stays open beneath
                // it.
                UnregisterActivity.start(this);
            }
            break;
            default: {

            }
        }
    }



}
