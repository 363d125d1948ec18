/*
 * Video-script form: the user types a topic of up to 500 characters with a live counter, picks a
 * scene style from a horizontal list and a duration from a four-column grid, then taps generate. A
 * duration item with id -999 stands for a custom length and adds a footer input limited to 20
 * characters; picking any other duration removes that footer. Generating goes through
 * Utils.userTools, whose allowed callback packs topic, scene title and length into a ParamsInfos
 * sent to GalleryFilmConfirmationActivity via the result launcher. The activity registers with
 * RxBus in initContent and unregisters in onDestroy.
 */
package com.qj.aicze.aiui.activity.year;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.binding.ActivityYearEndVideoScriptBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import java.util.HashMap;
import java.util.List;

import logging.core.util.Logger;

/**
 * 视频脚本
 */
public class YearEndVideoScriptActivity extends BaseVBActivity<ActivityYearEndVideoScriptBinding> {

    /**
     * Non-null only while the custom-duration footer is attached; footerInput and footerSizeTv are
     * created and cleared together with it.
     */
    private View footerView;
    private ChineseNumberEditText footerInput;
    private ChineseNumberEditText.TextLengthListener textLengthListener;
    private List<TextBean> sceneList;
    private DurationAdapter sceneAdapter;

    private DurationAdapter durationAdapter;

    private List<TextBean> durationList;

    /**
     * Limit for the topic input and the denominator of its counter, as in "12/500".
     */
    private int maxLength = 500;

    private TextView footerSizeTv;

    /**
     * registerForActivityResult must be called before the activity is started, so initContent has
     * to run while the activity is being created.
     */
    private ActivityResultLauncher<Intent> launcher;

    private void onSceneItemClick(BaseQuickAdapter adapter, View view, int position) {
        sceneAdapter.setSelectedPosition(position);
    }

    private void onClearClick(View view) {
        getBinding().topicInput.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onDurationItemClick(BaseQuickAdapter adapter, View view, int position) {
        TextBean item = durationAdapter.getItemOrNull(position);
        durationAdapter.setSelectedPosition(position);
        Logger.debug("position = " + position + ";" + durationAdapter.getItemCount());
        // Id -999 marks the custom-duration entry; the null check keeps repeated taps on it from
        // adding the footer twice.
        if (item.id == -999) {
            if (footerView == null) {
                //需要添加脚布局
                footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_layout, getBinding().durationRecycler, false);
                footerInput = footerView.findViewById(R.id.footer_input_et);
                footerSizeTv = footerView.findViewById(R.id.footer_size_tv);
                textLengthListener = this::updateCountText;
                footerInput.setOnEditListener(textLengthListener);
                // Matches the "/20" denominator that updateCountText shows.
                footerInput.setMaxLength(20);
                adapter.addFooterView(footerView);
            }
        } else {
            //移除脚布局
            if (footerView != null) {
                adapter.removeFooterView(footerView);
                // Detaching the listener stops the discarded input from calling updateCountText
                // after footerSizeTv is nulled below, which would throw.
                footerInput.setOnEditListener(null);
                footerView = null;
                footerInput = null;
                footerSizeTv = null;
            }
        }
    }

    /**
     * All inputs are read inside onAllowed, so the values used are those present when the callback
     * runs, not when generate was tapped.
     */
    private void checkUserAndGenerate(String promptId) {
        com.qj.aicze.utils.Utils.userTools(this, new UserToolsCallback() {

            @Override
            public void onAllowed() {
                String topic = getBinding().topicInput.getText().toString();
                // Trimming rejects whitespace-only topics as well as empty ones.
                if (StringUtil.isEmpty(topic.trim())) {
                    showToast("请输入主题");
                    return;
                }
                TextBean scene = sceneAdapter.getSelectedItem();
                TextBean duration = durationAdapter.getSelectedItem();
                String length_content = duration.title;
                // A preset titled, say, "30s" sends "30s" as parameter3, while the custom entry
                // sends whatever was typed into the footer instead of its own title.
                if (duration.id == -999) {
                    length_content = footerInput.getText().toString();
                }
                ParamsInfos info = new ParamsInfos();
                info.content = "";
                info.promptId = promptId;
                HashMap<String, String> conditionMap = new HashMap<>();
                conditionMap.put("parameter1", topic);
                conditionMap.put("parameter2", scene.title);
                conditionMap.put("parameter3", length_content);
                info.conditionsMap = conditionMap;
                Intent intent = new Intent(YearEndVideoScriptActivity.this, GalleryFilmConfirmationActivity.class);
                intent.putExtra("key", "1038");
                intent.putExtra("key_index", info);
                intent.putExtra("key_type", "视频脚本");
                launcher.launch(intent);
            }

        });
    }

    private void bindClickListeners() {
        getBinding().clearButton.setOnClickListener(this::onClearClick);
        getBinding().generateButton.setOnClickListener(this::onGenerateClick);
    }

    /**
     * While the topic input can scroll vertically, the parent is asked not to intercept touches,
     * so a drag scrolls the text instead of the page. The request is lifted on ACTION_UP.
     * Returning false leaves the event to the input's own handling, such as placing the cursor.
     */
    private boolean onInputTouch(View view, MotionEvent event) {
        if (Utils.canVerticalScroll(getBinding().topicInput)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Reached only through footerInput's listener, which is attached only while footerSizeTv is
     * set.
     */
    private void updateCountText(int count) {
        footerSizeTv.setText(count + "/20");
    }

    private void onGenerateClick(View view) {
        // The generate button always sends this prompt id; the page title taken from the intent
        // does not change it.
        checkUserAndGenerate("11392");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.titleLayout);
        // Paired with the unregister in onDestroy so the bus stops delivering to this activity
        // once it is gone.
        RxBus.get().register(this);
        updateTitle("视频脚本");
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("key");
            // When the "key" extra is missing or empty the title bar keeps its existing text.
            if (StringUtil.isNotEmpty(title)) {
                getBinding().titleBar.titleText.setText(title);
            }
        }


        getBinding().countText.setText("0/" + maxLength);
        getBinding().topicInput.setMaxLength(maxLength);

        launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                result.getData();
            }
        });

        getBinding().topicInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the whole text length rather than count, which is only the size of the
                // changed span. Typing one character after "ab" gives count 1 but length 3, shown
                // as "3/500".
                int length = getBinding().topicInput.getText().toString().length();
                getBinding().countText.setText(length + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getBinding().topicInput.setOnTouchListener(this::onInputTouch);

        //时长
        durationList = DataManager.getInstance().getDurationOptions();
        durationAdapter = new DurationAdapter(R.layout.item_video_duration_select5);
        durationAdapter.setList(durationList);
        durationAdapter.setOnItemClickListener(this::onDurationItemClick);
        getBinding().durationRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        getBinding().durationRecycler.setAdapter(durationAdapter);

        //选择场景风格
        sceneList = DataManager.getInstance().getSceneList();
        sceneAdapter = new DurationAdapter(R.layout.item_video_duration_select4);
        sceneAdapter.setList(sceneList);
        sceneAdapter.setOnItemClickListener(this::onSceneItemClick);
        getBinding().sceneRecycler.setAdapter(sceneAdapter);
        getBinding().sceneRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));


        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Receives the "refresh" bus event on the main thread.
     */
    @Subscribe(tags = {@Tag("refresh")}, thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent2 message) {
        String type = message.type;
    }
}
