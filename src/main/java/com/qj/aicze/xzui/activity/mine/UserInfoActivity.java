/*
 * initView fills the fields from the shared UserInfoManager; clicks are sent by view id to finish,
 * to phone binding, or to save. save puts the trimmed name into that shared object, uploads, and
 * on failure puts the old name back. Success toasts the server's message and closes the screen.
 */
package com.qj.aicze.xzui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qj.aicze.R;
import com.qj.aicze.api.requests.UserInfoUploader;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.xzui.BaseActivity;

/** The user's profile: name, phone and WeChat are shown; the phone opens binding, saving uploads the edited name. */
public class UserInfoActivity extends BaseActivity {
    LinearLayout mRootLl;
    TextView mTitleTv;
    TextView mRightTv;
    EditText mUserNameEt;
    TextView mPhoneEt;
    TextView mWxTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    protected void initView() {
        applyImmersionBarDark(mRootLl);
        mTitleTv.setText("个人信息");
        mRightTv.setText("保存");
        UserInfoManager user = UserInfoManager.getInstance();
        mUserNameEt.setText(user.name);
        mPhoneEt.setText(user.telephone);
        mWxTv.setText(user.weixin);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_phone_et) {
            startActivity(new Intent(this, BindMobileActivity.class));
        } else if (id == R.id.m_right_tv || id == R.id.m_save_tv) {
            save();
        }
    }

    private void save() {
        final String oldName = UserInfoManager.getInstance().name;
        // The new name goes into the shared object before the upload starts; the upload call
        // itself is given no name.
        UserInfoManager.getInstance().name = mUserNameEt.getText().toString().trim();
        showProgress("保存中...");
        new UserInfoUploader(this).uploadUserInfo(new UserInfoUploader.UploadCallback() {
            @Override
            public void onFailed(String errMsg) {
                // Restored so the shared object does not keep a name the server rejected.
                UserInfoManager.getInstance().name = oldName;
                dismissProgress();
                runOnUiThread(() -> showTextToast(errMsg));
            }

            @Override
            public void onSuccess(String result) {
                dismissProgress();
                runOnUiThread(() -> {
                    showTextToast(result);
                    // Finishing only after a successful upload keeps the edit on screen when
                    // saving fails.
                    finish();
                });
            }
        });
    }
}
