/*
 * Collects a topic, a style and a word-count choice for a chosen writing template, then hands them
 * to a confirmation screen. initTitleBar reads the template from the launching intent and wires
 * the text counter, the three lists and the buttons. onStyleItemClick adds or removes an editable
 * footer for a custom style. submitGeneration packs promptId plus a conditionsMap of style, theme
 * and wordCount into ParamsInfos and launches GalleryFilmConfirmationActivity through launcher,
 * whose OK result is passed back to this screen's caller before it finishes.
 */
package com.qj.aicze.aiui.activity.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.qj.aicze.binding.ActivityCopyGenerationBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.main.GalleryFilmConfirmationActivity;
import com.qj.aicze.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.qj.aicze.aiui.adapter.rv.ResolutionAdapter;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.SortInfoManager;
import com.qj.aicze.network.bean.ParamsInfos;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.VideoTextExampleBean;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.widget.ChineseNumberEditText;

import logging.core.util.Logger;

import java.util.HashMap;
import java.util.List;

public class AICopyGenerationUnifyActivity extends BaseVBActivity<ActivityCopyGenerationBinding> {
    /**
     * Holds the mood types from DataManager in a four-column grid; its selected item supplies the
     * "style" condition unless the custom footer is in use.
     */
    ResolutionAdapter styleAdapter;
    /**
     * Holds the word-count options; the text of its selected option becomes the "wordCount"
     * condition.
     */
    private DurationAdapter presetAdapter;
    CartoonCopySampleAdapter sampleAdapter;
    /**
     * Sample texts; onExampleClick indexes this list directly, so it must stay the same list
     * handed to sampleAdapter.
     */
    private List<VideoTextExampleBean> examples;
    /**
     * Despite its name, this holds the getDurationOptions list that feeds presetAdapter, not the
     * styles.
     */
    private List<TextBean> styleList;
    /**
     * Read once when the activity is constructed, then clamped in initTitleBar: a configured 6000
     * becomes 4000, while 1500 stays 1500.
     */
    private int maxLength = ConfigManager.getInstance().getMaxTextLength();
    private ActivityResultLauncher<Intent> launcher;
    private ChineseNumberEditText.TextLengthListener footerListener;
    /**
     * The template chosen on the previous screen; its title fills the header and its id becomes
     * promptId.
     */
    private TextBean selectedBean;

    /**
     * Marks the tapped position as selected. An entry with id -999 gets a custom-style footer,
     * built only when none exists yet so a repeated tap does not add a second one. Any other entry
     * removes the footer and clears the three footer fields, so a later submit falls back to that
     * entry's title.
     */
    private void onStyleItemClick(BaseQuickAdapter holder, View view, int position){
        TextBean temp = styleAdapter.getItem(position);
        styleAdapter.setSelected(position);
        Logger.d("position = " + position  + ";" + styleAdapter.getItemCount());
        if(temp.id == -999){
            if(footerView == null) {
                // Inflating against styleRv with attachToRoot false gives the footer layout params
                // from that list without adding it to the list directly.
                footerView = LayoutInflater.from(AICopyGenerationUnifyActivity.this).inflate(R.layout.item_footer_layout, getBinding().styleRv, false);
                footerInput = footerView.findViewById(R.id.footer_input_et);
                footerSizeText = footerView.findViewById(R.id.footer_size_tv);
                footerListener = this::updateFooterCount;
                footerInput.setOnEditListener(footerListener);
                // The limit of 20 matches the "/20" written by updateFooterCount; change both
                // together.
                footerInput.setMaxLength(20);
                holder.addFooterView(footerView);
            }
        }else{
            if(footerView != null) {
                holder.removeFooterView(footerView);
                // The listener is detached before the references are dropped, so updateFooterCount
                // cannot run after footerSizeText has become null.
                footerInput.setOnEditListener(null);
                footerView = null;
                footerInput = null;
                footerSizeText = null;
            }
        }
    }

    private void bindClickListeners() {
        getBinding().clearBtn.setOnClickListener(this::onClearClick);
        getBinding().submitBtn.setOnClickListener(this::onSubmitClick);
    }
    /**
     * These three footer fields are non-null together only while the custom-style footer is
     * showing.
     */
    private ChineseNumberEditText footerInput;
    private TextView footerSizeText;
    private View footerView;

    private void updateFooterCount(int length){
        // A footer holding 7 characters shows "7/20".
        footerSizeText.setText(length + "/20");
    }

    private void onPresetClick(BaseQuickAdapter holder, View view, int position){
        presetAdapter.setSelectedPosition(position);
    }

    /**
     * While contentInput can scroll vertically, the parent is asked not to intercept touches, so a
     * drag scrolls the text rather than the page; the request is released on ACTION_UP. Returning
     * false lets the EditText still handle the touch for cursor and focus.
     */
    private boolean onEditTouch(View view, MotionEvent motionEvent){
        if (Utils.canVerticalScroll(getBinding().contentInput)) {
            //说明可以scroll
            view.getParent().requestDisallowInterceptTouchEvent(true);
            //如果垂直可以scroll，拦截
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * All checks and the launch run only once Utils.userTools calls onGranted; a failed check
     * shows a toast and sends nothing.
     */
    private void submitGeneration(){
        Utils.userTools(this, new UserToolsCallback() {
            @Override
            public void onGranted() {
                ParamsInfos paramsInfo = new ParamsInfos();
                // The topic is not sent here; it travels in conditionsMap as "theme".
                paramsInfo.content = "";
                // The template id is sent as a string, so an id of 12 becomes "12".
                paramsInfo.promptId = "" + selectedBean.id;

                String tx = getBinding().contentInput.getText().toString();
                // A topic of only spaces counts as empty, but a topic that passes is sent
                // untrimmed.
                if(StringUtil.isEmpty(tx.trim())){
                    showToast("请输入内容");
                    return;
                }

                HashMap<String, String> conditionsMap = new HashMap<>();
                TextBean bean = styleAdapter.getSelectedItem();
                // If -999 is selected but no footer exists, this branch is skipped and that
                // entry's own title is sent as the style.
                if(bean.id == -999 && footerView != null){
                    String tempTx = footerInput.getText().toString();
                    // The custom style is not trimmed, so a footer holding only spaces passes this
                    // check.
                    if(StringUtil.isEmpty(tempTx)){
                        showToast("自定义风格不能为空");
                        return;
                    }
                    conditionsMap.put("style", tempTx);
                }else{
                    conditionsMap.put("style", bean.title);
                }

                conditionsMap.put("theme", tx);
                conditionsMap.put("wordCount", presetAdapter.getSelectedItem().text);
                paramsInfo.conditionsMap = conditionsMap;
                Intent intent = new Intent(AICopyGenerationUnifyActivity.this, GalleryFilmConfirmationActivity.class);
                intent.putExtra("key", "1038");
                intent.putExtra("key_index", paramsInfo);
                intent.putExtra("key_type", "AI写文案-AI写文案");
                // Going through launcher rather than startActivity lets an OK result from the
                // confirmation screen close this screen as well.
                launcher.launch(intent);
            }
        });
    }


    private void onSubmitClick(View view) {
        submitGeneration();
        // The click is tracked after submitGeneration returns, whether or not the request went
        // ahead.
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onExampleClick(BaseQuickAdapter holder, View view, int position){
        VideoTextExampleBean item = examples.get(position);
        getBinding().contentInput.setText(item.getExample_text());
    }

    private void onClearClick(View view) {
        getBinding().contentInput.setText("");
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    protected void initTitleBar() {
        ImmersionBar.with(this).titleBar(getBinding().sampleAdapterPlaceholder.adapterPlaceholder).statusBarDarkFont(true).autoStatusBarDarkModeEnable(true).navigationBarDarkIcon(true).keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).init();

        Intent intent = getIntent();
        if (intent != null){
            // The template arrives as a Parcelable extra under "key", as put there by
            // AICopyWritingActivity.
            selectedBean = intent.getParcelableExtra("key");
        }
        getBinding().sampleAdapterPlaceholder.titleText.setText(selectedBean.title);

        if(maxLength > 4000){
            maxLength = 4000;
        }
        getBinding().countText.setText("0/" + maxLength);
        getBinding().contentInput.setMaxLength(maxLength);

        // Registration is done during setup because AndroidX requires it before the activity
        // reaches STARTED; submitGeneration depends on launcher being set here.
        launcher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if(result.getResultCode() == RESULT_OK){
                        // Forwards the confirmation screen's data unchanged, so whoever started
                        // this activity receives it.
                        setResult(RESULT_OK, result.getData());
                        finish();
                    }
                }
        });

        // Setup main prompt input
        getBinding().contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is rebuilt from the whole text on every change: 35 characters with a
                // limit of 4000 shows "35/4000".
                String content = getBinding().contentInput.getText().toString();
                int length = content.length();
                getBinding().countText.setText(length + "/" + maxLength);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        getBinding().contentInput.setOnTouchListener((view, motionEvent) -> onEditTouch(view, motionEvent));

        // Setup sample RecyclerView
        examples = SortInfoManager.getInstance().getVideoTextExamples();
        // Tapping a sample replaces the whole topic with that sample's text.
        sampleAdapter = new CartoonCopySampleAdapter();
        sampleAdapter.setList(examples);
        sampleAdapter.setOnItemClickListener((holder, view, position) -> {
            onExampleClick(holder, view, position);
        });
        getBinding().sampleRv.setAdapter(sampleAdapter);
        getBinding().sampleRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Setup RecyclerViews for styles and presets
        List<TextBean> list = DataManager.getInstance().getMoodTypes();
        // The style list uses the item_text_select_style row layout, laid out four per row below.
        styleAdapter = new ResolutionAdapter(R.layout.item_text_select_style);
        styleAdapter.setList(list);
        styleAdapter.setOnItemClickListener((holder, view, position) -> {
            onStyleItemClick(holder, view, position);
        });
        getBinding().styleRv.setLayoutManager(new GridLayoutManager(this, 4));
        getBinding().styleRv.setAdapter(styleAdapter);

        styleList = DataManager.getInstance().getDurationOptions();
        // Word-count options are shown in a single horizontal row.
        presetAdapter = new DurationAdapter();
        presetAdapter.setList(styleList);
        presetAdapter.setOnItemClickListener((holder, view, position) -> {
            onPresetClick(holder, view, position);
        });
        getBinding().wordCountRv.setAdapter(presetAdapter);
        getBinding().wordCountRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Bind click listeners
        bindClickListeners();
    }
}
