/*
 * Hosts a chat screen. It builds or reuses a ChatFragment under the tag "ChatFragment" from the
 * title, key, pending question and ToolsBean in the launching Intent, and wires a reset dialog and
 * back handling to that fragment. Agent launches carry a JSON ChatRole instead, which is converted
 * to a ToolsBean. A picker result forwards the first chosen path to CropActivity.
 */
package com.qj.aicze.aiui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.dmcbig.mediapicker.entity.Media;
import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.aiui.fragment.ChatFragment;
import com.qj.aicze.network.bean.ChatRole;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {


    /**
     * Extra key for a question that is passed on to ChatFragment.newInstance with the other launch
     * data.
     */
    public static final String EXTRA_PENDING_QUESTION = "extra_pending_question";
    public static final String EXTRA_AGENT_MODE = "extra_agent_mode";

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;

    @BindView(R.id.m_right_iv)
    ImageView mRightIv;
    /**
     * Set only by onActivityResult, from the picker's select_result list.
     */
    ArrayList<Media> selectedMedia;
    String imagePath;
    /**
     * Holds either the instance found by tag or a new one; showResetDialog resets the chat through
     * this field.
     */
    private ChatFragment chatFragment;


    // 将智能体角色转换为对话所需的工具数据
    private ToolsBean convertRole(ChatRole bean){
        // Copies the role fields one to one. Each non-null question becomes a bean whose text,
        // content and title all hold the question's content, so [q1, null, q2] gives two entries,
        // and a null questionList gives an empty list rather than null.
        ToolsBean toolsBean = new ToolsBean();
        toolsBean.title = bean.name;
        toolsBean.setName(bean.name);
        toolsBean.setSubName(bean.subName);
        toolsBean.setDesc(bean.desc);
        toolsBean.setSystem(bean.system);
        toolsBean.firstContent = bean.firstContent;
        List<TextBean> questionList = new ArrayList<>();
        if (bean.questionList != null) {
            for (ChatRole.Question q : bean.questionList) {
                if (q == null) {
                    continue;
                }
                TextBean textBean = new ToolsBean();
                textBean.text = q.content;
                textBean.content = q.content;
                textBean.title = q.content;
                questionList.add(textBean);
            }
        }
        toolsBean.setQuestionList(questionList);
        return toolsBean;
    }

    protected void initTitleBar() {

    }

    @Override
    protected void initContent() {
        ImmersionBar immersionBar = ImmersionBar.with(this).titleBar(mRootLl);

        immersionBar.statusBarDarkFont(true)
                .autoStatusBarDarkModeEnable(true)
                .navigationBarDarkIcon(true)
                .keyboardMode(16)
                .init();
        Intent intent = getIntent();
        String title = intent.getStringExtra("TITLE");
        String key = intent.getStringExtra("KEY");
        String pendingQuestion = intent.getStringExtra(EXTRA_PENDING_QUESTION);
        // The TEXT extra is first read as a Parcelable. For agent launches it is read again as a
        // JSON string, and if that parse yields null, bean keeps the Parcelable result.
        ToolsBean bean = intent.getParcelableExtra("TEXT");

        boolean from = "IntelligentAgentFragment".equals(intent.getStringExtra("from"));
        if (from){
            String jsonStr = intent.getStringExtra("TEXT");
            ChatRole chatRole = GsonUtils.jsonToBean(jsonStr, ChatRole.class);
            if (chatRole != null) {
                bean = convertRole(chatRole);
            }
        }


        setTitle(title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reusing a fragment already registered under the tag, as after recreation, keeps its
        // state and skips newInstance with the current extras.
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("ChatFragment");
        if (chatFragment == null)
            chatFragment = ChatFragment.newInstance(title, key, bean, pendingQuestion, from);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_fl, chatFragment, "ChatFragment");
        fragmentTransaction.commit();

        mRightIv.setOnClickListener(v -> showResetDialog(v));
    }

    private void showResetDialog(View v) {
        DialogUtils.showConfirmDialog(this, "温馨提示", "是否要进行重置？", "重置", "取消", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onDialogConfirm() {
                // Confirm resets only when a fragment exists; cancel does nothing.
                if (chatFragment != null) {
                    chatFragment.resetChat();
                }
            }

            @Override
            public void onDialogCancel() {

            }
        });
        // The click is tracked as soon as the dialog is shown, whichever button is pressed later.
        GravityEngineAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 66 is handled. Without data a toast is shown, an empty selection does
        // nothing, and only the first picked item's path goes to CropActivity.
        if (requestCode == 66) {
            if (data != null) {
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia.size() > 0) {
                    imagePath = selectedMedia.get(0).path;
                    Intent intent = new Intent();
                    intent.setClass(this, CropActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    startActivity(intent);
                }

            } else {
                showToast("视频文件出错，请重新选择文件！");
            }

        }
    }

    @OnClick({R.id.m_back_iv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.m_back_iv) {
            closeChat();
        }
    }

    /**
     * Does not call super, so back always goes through closeChat.
     */
    @Override
    public void onBackPressed() {
        closeChat();
    }

    private void closeChat() {
        // Looked up by tag rather than through the field, so any fragment attached under that tag
        // is stopped; finish runs either way.
        ChatFragment chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentByTag("ChatFragment");
        if (chatFragment != null) {
            chatFragment.onStopAnswerClick();
        }
        finish();
    }
}
