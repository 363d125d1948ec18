/*
 * Hosts a ChatFragment for one chat tool and adds a title bar with a reset button. The tool's data
 * comes from the Intent in one of two ways. When a "from" extra is present, "TEXT" holds JSON for
 * a ChatRole, whose description and question texts are copied into a new ToolsBean. Otherwise
 * "TEXT" holds a parcelable ToolsBean. Reset asks for confirmation and then calls the fragment's
 * reset. Results for request code 66 pass the first picked media path to CropActivity.
 */
package com.qj.aicze.xzui.activity.creater;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.dmcbig.mediapicker.entity.Media;
import com.dmcbig.mediapicker.utils.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.R;
import com.qj.aicze.network.bean.ChatRole;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.xzui.BaseActivity;
import com.qj.aicze.xzui.activity.CropActivity;
import com.qj.aicze.xzui.dialog.CommonDialogs;
import com.qj.aicze.xzui.dialog.ConfirmDialog;
import com.qj.aicze.xzui.fragment.chatallfragment.ChatFragment;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseActivity {

    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_right_tv)
    TextView mRightTv;
    /**
     * Set in initView. It is null-checked before reset because the dialog callback can run at any
     * time.
     */
    private ChatFragment chatFragment;
    String imagePath;
    ArrayList<Media> selectedMedia;
    private void showResetDialog(View view) {
        CommonDialogs.showConfirmDialog(this,"温馨提示", "是否要进行重置？", "重置", "取消",new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (chatFragment!=null)
                    chatFragment.reset();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void initView() {
        // keyboardEnable lets the bar layout adjust when the soft keyboard opens over the chat
        // input.
        ImmersionBar.with(this).titleBar(mRootLl).statusBarDarkFont(true).navigationBarDarkIcon(true).keyboardEnable(true).keyboardMode(16).init();

        mRightTv.setText("重置");
        mRightTv.setOnClickListener(view -> {
            showResetDialog(view);
        });
        com.qj.aicze.utils.Utils.setLeftDrawable(this,mRightTv,R.mipmap.ic_reset,ScreenUtils.dp2px(this, 17.0F),ScreenUtils.dp2px(this, 17.0F));

        Intent intent = getIntent();
        String from = intent.getStringExtra("from");
        String title = intent.getStringExtra("TITLE");
        ToolsBean toolsBean;
        // Any non-null "from" value selects the JSON path, whatever its content.
        if (from!=null){
            String description = intent.getStringExtra("TEXT");
            toolsBean = new ToolsBean();
            ChatRole chatRole = GsonUtils.jsonToBean(description,ChatRole.class);
            List<TextBean> textBeanArrayList = new ArrayList<>();
            List<ChatRole.Question> questions = new ArrayList<>();
            // questionList must be non-null here, since addAll with a null collection throws
            // NullPointerException.
            questions.addAll(chatRole.questionList);
            for (ChatRole.Question question: questions) {
                TextBean textBean = new ToolsBean();
                textBean.content = question.content;
                textBeanArrayList.add(textBean);
            }
            // Only the description and question texts are carried over from the ChatRole, and
            // nothing else from it reaches the fragment.
            toolsBean.setDesc(chatRole.desc);
            toolsBean.setQuestionList(textBeanArrayList);

        }else {
            toolsBean = intent.getParcelableExtra("TEXT");
        }


        initBackButton();
        showTitle(title);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change the system restores the fragment under this tag. Reusing it
        // keeps two ChatFragments from stacking in content_fl, so newInstance runs only when none
        // exists.
        chatFragment = (ChatFragment) fragmentManager.findFragmentByTag("ChatFragment");

        //防重叠
        if (chatFragment == null)
            chatFragment = ChatFragment.newInstance(title,toolsBean);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace under the same tag keeps the lookup above working on the next recreation.
        transaction.replace(R.id.content_fl, chatFragment, "ChatFragment");
        transaction.commit();
    }


@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 66 is handled here, and other results just go to the superclass.
    if (requestCode == 66){
        if (data != null) {
            selectedMedia = data.getParcelableArrayListExtra("select_result");
            if (selectedMedia.size()>0){
                // Only the first selected item is used, and its path is handed to CropActivity
                // with type "ai".
                imagePath = selectedMedia.get(0).path;
                Intent intent = new Intent();
                intent.setClass(this, CropActivity.class);
                intent.putExtra("imagePath",imagePath);
                intent.putExtra("type","ai");
                startActivity(intent);
            }
        } else {
            // A null result Intent, for example when picking is abandoned, shows an error toast
            // instead.
            showTextToast("视频文件出错，请重新选择文件！");
        }
    }
}

    @Override
    protected int getLayoutId() {

        return R.layout.activity_chat;
    }
}
