/*
 * Lets the user pick a txt or Word file and shows its text for editing and copying. A tap on the
 * add area or the chosen-file area checks the all-files storage permission, then opens either the
 * permission screen or TextWordActivity for picking. The pick comes back as an RxBus "refresh"
 * event that onRefresh handles on the main thread. onRefresh swaps the add panel for the
 * chosen-file panel and fills the result box with the file's text.
 */
package com.qj.aicze.xzui.fragment;

import com.qj.aicze.xzui.BaseFragment;
import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.network.bean.Mp3Info;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.WordUtil;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.activity.home.TextWordActivity;
import com.qj.baseutils.util.ToastUtils;

import java.util.ArrayList;

/**
 * 提取文件内容
 */
public class ExtractCopyTxtFragment extends BaseFragment {

    /**
     * Shown until a file is chosen; onRefresh then hides it.
     */
    @BindView(R.id.m_add_ll)
    LinearLayout mAddLl;
    @BindView(R.id.m_name_tv)
    TextView mNameTv;
    @BindView(R.id.m_time_tv)
    TextView mTimeTv;
    @BindView(R.id.m_choice_iv)
    ImageView mChoiceIv;
    /**
     * Panel that onRefresh makes visible with the chosen file's name, size and icon; tapping it
     * reopens the picker.
     */
    @BindView(R.id.m_choice_ll)
    LinearLayout mChoiceLl;
    @BindView(R.id.m_result_et)
    EditText mResultEt;


    String copyText;   //需要复制的文案

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration lets onRefresh receive picker results; it is paired with the unregister in
        // onDestroy.
        View view = inflater.inflate(R.layout.fragment_extract_copy_txt, null);
        RxBus.get().register(this);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.m_add_ll, R.id.m_choice_ll, R.id.m_clear_txt_ll, R.id.m_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_choice_ll:
            case R.id.m_add_ll:
                // Without the permission, the picker is not opened; the user goes to the
                // permission screen with the usage text and must tap again afterwards.
                if (!PermissionUtils.checkPermission(getActivity(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    ArrayList<String> usage = new ArrayList<>();
                    usage.add("存储权限用于获取手机存储里的txt/word等文件，用户可选择上传");
                    ArrayList<String> alias = new ArrayList<>();
                    alias.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                    Utils.goPermission(getActivity(), usage, alias);
                    return;
                }
                Intent intent = new Intent(getActivity(), TextWordActivity.class);
                startActivity(intent);
                break;
            case R.id.m_clear_txt_ll:
                mResultEt.setText("");
                break;
            case R.id.m_sure_tv: //一键复制
                copyText = mResultEt.getText().toString();
                // Empty result text shows a toast, and nothing is copied.
                if (StringUtil.isEmpty(copyText)) {
                    ToastUtils.show(getActivity(), "无效文案");
                    return;
                }
                ClipboardHelper.getInstance(getActivity()).copy(getActivity(), copyText);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Runs on the main thread so the views can be set directly from the event.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        // Acts only on "update_audio" events tagged "txt"; other events on the same tag are
        // ignored.
        if (event.type.equals("update_audio")) {
            Mp3Info mp3Info = event.getMp3Info();
            if (event.getTradeno().equals("txt")) {
                mNameTv.setText(mp3Info.getFileName());
                // mTimeTv shows the file size from Mp3Info, not a time.
                mTimeTv.setText(mp3Info.getFileSize());
                mChoiceLl.setVisibility(View.VISIBLE);
                mAddLl.setVisibility(View.GONE);
                String result;
                // The reader is chosen by a case-sensitive extension check: ".txt" uses
                // FileUtil.readTxt and ".doc" uses WordUtil.readWordDoc. Any other name, including
                // "notes.TXT", goes to readWordDocx.
                if (mp3Info.getUrl().endsWith(".txt")) {
                    result = FileUtil.readTxt(mp3Info.getUrl());
                    mChoiceIv.setImageResource(R.mipmap.icon_txt);
                } else if (mp3Info.getUrl().endsWith(".doc")) {
                    mChoiceIv.setImageResource(R.mipmap.icon_word);
                    result = WordUtil.readWordDoc(mp3Info.getUrl());
                } else {
                    mChoiceIv.setImageResource(R.mipmap.icon_word);
                    result = WordUtil.readWordDocx(mp3Info.getUrl());
                }
                mResultEt.setText(result);
            }
        }
    }
}
