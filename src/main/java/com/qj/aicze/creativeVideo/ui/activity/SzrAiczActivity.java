/*
 * Collects a video topic, optional extra text and a word count, then hands them to
 * SzrAiczConfirmationActivity as a ParamsInfos. initTitleBar wires the screen together. The
 * generate button first runs a trial check through Utils.writeRequestHelp. It then requires a
 * non-empty topic and waits for confirmation from Utils.userTools before goConfirm builds the
 * request. The word-count choices live in wordList, which selectWord keeps single-select and
 * goConfirm reads back. When the confirmation screen returns RESULT_OK, its data becomes this
 * activity's result and the activity closes.
 */
package com.qj.aicze.creativeVideo.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.binding.SzrAiczBinding;
import com.qj.aicze.callback.TrialCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.SzrAiczWordBean;
import com.qj.aicze.creativeVideo.adapter.WordAdapter;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SzrAiczActivity extends BaseVBActivity<SzrAiczBinding> {

    public static final String TAG = "SzrAiczActivity";
    /**
     * Word-count options shown in the grid; after initWordList exactly one entry has select set,
     * starting with 30.
     */
    private List<SzrAiczWordBean> wordList = new ArrayList<>();
    private WordAdapter adapter;
    private ActivityResultLauncher<Intent> confirmLauncher;


    /**
     * Makes the tapped entry the only selected one by clearing every other flag, then redraws the
     * whole grid since up to two cells change.
     */
    private void selectWord(BaseQuickAdapter baseAdapter, View view, int position) {
        for (int i = 0; i < wordList.size(); i++) {
            wordList.get(i).setSelect(i == position);
        }
        adapter.notifyDataSetChanged();
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SzrAiczActivity.class);
        activity.startActivity(intent);
    }

    /** Opens the screen for its result (the script), under request code 10. */
    public static void start10(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SzrAiczActivity.class), 10);
    }

    private void initWordList() {
        wordList.add(new SzrAiczWordBean(30, true));
        wordList.add(new SzrAiczWordBean(60, false));
        wordList.add(new SzrAiczWordBean(90, false));
        wordList.add(new SzrAiczWordBean(120, false));
        wordList.add(new SzrAiczWordBean(150, false));
        adapter = new WordAdapter();
        adapter.setList(wordList);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> selectWord(baseAdapter, view, position));
        // Five columns put all five options on a single row.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        binding.recyclerView.setAdapter(adapter);
    }
    private void goConfirm() {
        ParamsInfos paramsInfos = new ParamsInfos();
        String extra = binding.extraEdit.getText().toString().trim();
        String wordCount = "";
        // Takes the count of the selected entry, so with 90 chosen wordCount becomes "90"; if no
        // entry were selected it would stay empty.
        for (int i = 0; i < adapter.getData().size(); i++) {
            SzrAiczWordBean bean = adapter.getData().get(i);
            if (bean.getSelect()) {
                wordCount = "" + bean.getCount();
            }
        }
        paramsInfos.content = "";
        paramsInfos.promptId = "376";
        //视频主题、补充内容、文本字数
        paramsInfos.conditions = new ArrayList<>();
        paramsInfos.conditions.add(binding.topicEdit.getText().toString().trim());
        paramsInfos.conditions.add(extra);
        paramsInfos.conditions.add(wordCount);
        paramsInfos.plateform = "376";
        // The confirmation screen is started through confirmLauncher so its result comes back to
        // the callback registered in initTitleBar.
        Intent intent = new Intent(SzrAiczActivity.this, SzrAiczConfirmationActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", paramsInfos);
        intent.putExtra("key_type", "图文成片-AI写文案");
        confirmLauncher.launch(intent);
    }



    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(binding.titleBar.getRoot());
        RxBus.get().register(this);

        binding.titleBar.titleText.setText("AI创作");
        binding.generateButton.setOnClickListener(v -> {
            Utils.writeRequestHelp(1, new TrialCallback() {
                @Override
                public void onTrialStatus(int trialStatus) {
                    // Only statuses 5 and 3 give feedback, and 5 also opens the VIP center; any
                    // other status does nothing.
                    switch (trialStatus) {
                        case 5:
                            showToastResId(R.string.trial_procedure);
                            Utils.goVipCenter(SzrAiczActivity.this,0);
                            break;
                        case 3:
                            showToastResId(R.string.today_trial_procedure);
                            break;
                    }
                }

                @Override
                public void onSuccess(int trialStatus) {
                    // The topic is required after trimming, so a blank or whitespace-only topic
                    // stops here before the confirmation step.
                    if(StringUtil.isEmpty(binding.topicEdit.getText().toString().trim())){
                        showToast("请输入主题");
                        return;
                    }
                    Utils.userTools(SzrAiczActivity.this, new UserToolsCallback() {
                        @Override
                        public void onConfirm() {
                            goConfirm();
                        }
                    });

                }
            });
            GravityEngineAutoTrackHelper.trackViewOnClick(v);
        });
        // AndroidX requires launchers to be registered before the activity is started, so this
        // relies on initTitleBar running during creation; goConfirm can only launch once this has
        // run.
        confirmLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            // Forwards the confirmation screen's data unchanged so the caller of
                            // this activity receives it.
                            setResult(Activity.RESULT_OK, result.getData());
                            finish();
                        }
                    }
                }
        );
        initWordList();
    }


}
