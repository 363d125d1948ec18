/*
 * Screen where a user writes or fills in emotional copy, chooses one of three material sources
 * (cached sample templates, one local video, or several local images), and submits a
 * video-generation task. Tab clicks decide which adapter the shared main list shows. generateTweet
 * reads the selected tab to validate and upload material, runs a sensitivity check, and then sends
 * one request whose parameters come from the text, TtsManager, CommonSetting, FontManager and
 * DataManager. Upload callbacks call generateTweet again once URLs are cached, so each upload path
 * goes through it twice. Settings screens report changes back through RxBus "refresh" events,
 * which re-read the labels, and the draft text is kept in SPUtils so it survives reopening.
 */
package com.qj.aicze.emotionalTweet.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseVBActivity;
import com.qj.aicze.aiui.activity.SelectBgmActivity;
import com.qj.aicze.aiui.activity.SelectDubbingActivity;
import com.qj.aicze.aiui.activity.VideoSettingActivity;
import com.qj.aicze.aiui.activity.tools.AICopyGenerationActivity;
import com.qj.aicze.aiui.adapter.rv.CartoonCopySampleAdapter;
import com.qj.aicze.aiui.adapter.rv.DurationAdapter;
import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.qj.aicze.aiui.dialog.LoadingDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.callback.ItemsClickListener;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.callback.UserToolsCallback;
import com.qj.aicze.binding.EmotionalTweetBinding;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.MaterialRepository;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.EmotionalTweetsSampleItem;
import com.qj.aicze.network.bean.EmotionalTweetsSampleResItem;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.VideoTextExampleBean;
import com.qj.aicze.sample.SampleCache;
import com.qj.aicze.sample.adapter.ResultSampleAdapter;
import com.qj.aicze.sample.adapter.TemplateSampleAdapter;
import com.qj.aicze.tts.Anchor;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.tts.TtsTextUtil;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.VideoSettingRatioDialog;
import com.qj.aicze.video.VideoDialogKt;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

public class EmotionalTweetActivity extends BaseVBActivity<EmotionalTweetBinding> {
  /**
   * Used as the SPUtils page marker, as the label for the input tip and as the log tag passed to
   * helpers.
   */
  private static final String TAG = "EmotionalTweetActivity";

  public static final String TAB_ID_KEY = "TAB_ID_KEY";

  /**
   * Shown in the title bar and passed as the event label on every UmengUtil usage event this
   * screen sends.
   */
  public static final String TITLE = "情感推文";

  /**
   * Sample category sent both to MaterialRepository when loading templates and to TweetRouter when
   * a template is opened.
   */
  private static final String SAMPLE_CATEGORY_ID = "5";

  public static final String ITEM_ID_KEY = "itemId";
  private static final String EMOTIONAL_RES_KEY = "EMOTIONAL_RES";
  /**
   * Slot name in TtsManager that holds this screen's voice. It is also handed to the dubbing
   * screen so that both work on the same slot.
   */
  public static final String ANCHOR_KEY = "EmotionalTweetAnchor";

  /**
   * SPUtils key for the draft text. It is written on every edit and read back at the end of
   * initTitleBar.
   */
  private static final String INPUT_TEXT_KEY = "INPUT_TEXT";

  /**
   * Taken from the intent extra "key", with "0" used when that extra is empty.
   */
  private String sourceKey = null;

  /**
   * Read once when the activity is constructed. It caps the input box and forms the right half of
   * the "n/max" counter.
   */
  private final int maxTextLength = ConfigManager.getInstance().getInputMaxLength();

  /** 分类列表数据. */
  List<TextBean> tabList = null;

  /** 视频素材列表数据. */
  private final List<DBMaterialBean> videoMaterials = new ArrayList<>();

  /**
   * Backing list for imageMaterialAdapter. It is cleared and seeded with the "选择图片" row only when
   * that adapter is first built.
   */
  private final List<DBMaterialBean> imageMaterials = new ArrayList<>();

  /**
   * Tab strip adapter. The selected item's id (1, 2 or 3) chooses both the material list shown and
   * the branch taken in generateTweet.
   */
  DurationAdapter tabAdapter;
  /**
   * Adapter for the three built-in copy examples. Tapping one copies its text into the input box.
   */
  CartoonCopySampleAdapter sampleAdapter;

  /**
   * Shown in mainRecycler when the sample cache is empty. It holds up to five templates fetched
   * for SAMPLE_CATEGORY_ID.
   */
  TemplateSampleAdapter templateSampleAdapter;

  /**
   * Shown in mainRecycler when the sample cache has entries. Its rows supply the template ids for
   * material type 1.
   */
  ResultSampleAdapter resultSampleAdapter;

  /**
   * Built lazily on the first visit to tab 2. Its row 0 is read as the chosen video in
   * generateTweet.
   */
  MontageTweetMaterialAdapter videoMaterialAdapter;

  /**
   * Remote URL of the picked video once it has uploaded. It is set to null whenever a new video is
   * picked, so the next generate uploads again.
   */
  private String uploadedVideoUrl = null;

  /**
   * One slot per picked image, filled by index as uploads finish. Null means the last batch
   * failed, and a size that differs from the image count forces a fresh upload.
   */
  private List<String> imageUrls = new ArrayList<>();

  /** 待上传图片个数. */
  int pendingUploads = 0;

  /**
   * Created lazily by showUploadProgress. The upload callbacks only act while it exists, and
   * dismissLoading hides it.
   */
  LoadingDialog uploadDialog;

  /**
   * Created once and shared by mainRecycler whenever tab 2 or tab 3 installs its adapter.
   */
  private LinearLayoutManager layoutManager;

  /** 文案编辑返回结果. */
  ActivityResultLauncher<Intent> aiCopyLauncher;

  /** 情感推文示例返回结果. */
  private ActivityResultLauncher<Intent> sampleLauncher;

  /**
   * Receives the single video chosen in PickerActivity.
   */
  private ActivityResultLauncher<Intent> pickVideoLauncher;

  /**
   * Receives the images chosen in PickerActivity.
   */
  private ActivityResultLauncher<Intent> pickImagesLauncher;

  /**
   * Built lazily on the first visit to tab 3. Its item count includes one "选择图片" placeholder row.
   */
  MontageTweetMaterialAdapter imageMaterialAdapter;

  /**
   * Becomes true after the user confirms the "too few samples" dialog. It is never set back to
   * false, so the check is skipped for the rest of this activity's life.
   */
  private boolean forceContinue;

  /**
   * Set by generateTweet to a per-tab code before validation, and sent as the "fcode" request
   * parameter.
   */
  String fcode;

  /**
   * Does all screen setup: registers the result launchers, wires the input box, builds the example
   * and tab lists, shows the first sample list and restores the draft. The order matters: the
   * sample adapters must exist before loadSampleList runs, and the text watcher must be attached
   * before the draft is restored.
   */
  @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
  @Override
  protected void initTitleBar() {
    // 设置跳转页面为当前页面
    SPUtils.put("function_name_key", TAG);
    applyStatusBarImmersion(getBinding().titleBar.rootLayout);
    getBinding().titleBar.titleText.setText(TITLE);
    // Paired with the unregister call in onDestroy. Until that call, onRefresh receives "refresh"
    // events.
    RxBus.get().register(this);

    // 设置最大字数.
    getBinding().wordCountText.setText("0/" + maxTextLength);
    getBinding().inputEdit.setMaxLength(maxTextLength);

    // Read before any launcher is registered. If the extra is empty, the value is normalised to
    // "0".
    sourceKey = getIntent().getStringExtra("key");
    if (StringUtil.isEmpty(sourceKey)) {
      sourceKey = "0";
    }

    // AndroidX requires result launchers to be registered before the activity reaches STARTED, so
    // all four are created together here. This one is shared by the text editor, the AI copy
    // screen and the input tip's AI option.
    aiCopyLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              @Override
              public void onActivityResult(ActivityResult result) {
                // On RESULT_OK the returned "key" extra replaces the input. An empty value leaves
                // the current text unchanged.
                if (result.getResultCode() == RESULT_OK) {
                  String text = result.getData().getStringExtra("key");
                  if (!TextUtils.isEmpty(text)) {
                    getBinding().inputEdit.setText(text);
                  }
                }
              }
            });

    // Both sample entry points return through this launcher, so any OK result reloads the list
    // from the sample cache.
    sampleLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              @SuppressLint("NotifyDataSetChanged")
              @Override
              public void onActivityResult(ActivityResult result) {
                // Other result codes leave the list as it is.
                if (result.getResultCode() == RESULT_OK) {
                  loadSampleList();
                }
              }
            });

    // Accepts the picker result only when the result code equals 19901026 and data is present. Any
    // other code is ignored.
    pickVideoLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              @Override
              public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                  ArrayList<Media> select =
                      result.getData().getParcelableArrayListExtra("select_result");
                  if (select != null) {
                    Logger.log(GsonUtils.beanToJson(select));
                    if (!select.isEmpty()) {
                      // Only the first selection is used, even if more came back. The same path is
                      // stored as both the video URL and the local path.
                      Media media = select.get(0);
                      DBMaterialBean bean = new DBMaterialBean();
                      bean.setVideourl(media.path);
                      bean.setLocalPath(media.path);
                      bean.setTitle(media.name);

                      // 检查是否有多个数据
                      if (videoMaterialAdapter.getItemCount() < 2) {
                        // 默认是选择视频
                        videoMaterialAdapter.addData(0, bean);
                      } else {
                        // 替换选择视频
                        videoMaterialAdapter.setData(0, bean);
                      }
                      // Dropping the cached URL makes the next generateTweet upload the newly
                      // picked file instead of reusing the old upload.
                      uploadedVideoUrl = null;
                    }
                  }
                }
              }
            });

    // Applies the same result-code and null-data checks as the video picker, but adds every
    // returned image.
    pickImagesLauncher =
        registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
              @Override
              public void onActivityResult(ActivityResult result) {
                if (result.getResultCode() == PickerConfig.RESULT_CODE && result.getData() != null) {
                  ArrayList<Media> select =
                      result.getData().getParcelableArrayListExtra("select_result");
                  if (select != null) {
                    Logger.log(GsonUtils.beanToJson(select));
                    if (!select.isEmpty()) {
                      // Each picked image becomes a row with a local path and a name, but no
                      // remote URL. URLs are filled in later by uploadImages.
                      for (int i = 0; i < select.size(); i++) {
                        Media media = select.get(i);
                        DBMaterialBean bean = new DBMaterialBean();
                        bean.setLocalPath(media.path);
                        bean.setTitle(media.name);
                        imageMaterialAdapter.addData(imageMaterialAdapter.getItemCount() - 1, bean);
                      }
                    }
                  }
                }
              }
            });

    // 输入监听.
    getBinding()
        .inputEdit
        .addTextChangedListener(
            new TextWatcher() {
              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters of the current text. For example, "你好ab" shows "4/" followed
                // by maxTextLength.
                int wordCount =
                    getBinding().inputEdit.getText().toString().length();
                getBinding().wordCountText.setText(wordCount + "/" + maxTextLength);
                // The draft is saved on every change. Clearing the box therefore also saves an
                // empty draft.
                SPUtils.put(INPUT_TEXT_KEY, s.toString());
              }

              @Override
              public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

              @Override
              public void afterTextChanged(Editable s) {}
            });

    getBinding()
        .inputEdit
        .setOnTouchListener(
            (v, event) -> {
              // While the box can scroll, the parent is asked not to steal the gesture. On
              // ACTION_UP it is allowed to intercept again, so an outer list can scroll
              // afterwards.
              if (Utils.canVerticalScroll(getBinding().inputEdit)) {
                //设置Edittext可以上下滑动
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                  //如果停止滑动EditText可以重新获得滑动事件
                  v.getParent().requestDisallowInterceptTouchEvent(false);
                }
              }
              // Returning false lets the EditText still handle the touch itself, for cursor
              // placement and its own scrolling.
              return false;
            });

    // Built-in examples shown in a horizontal list. The click handler indexes this same local list
    // by position.
    List<VideoTextExampleBean> examples = new ArrayList<>();
    examples.add(
        new VideoTextExampleBean(
            "岁月静好",
            "时间很短，天涯很远。往后的一山一水，一朝一夕，自己安静地走完。倘若不慎走失迷途，跌入水中，也应记得，有一条河流，叫重生。这世上，任何地方，都可以生长；任何去处，都是归宿。那么，别来找我，我亦不去寻你。守着剩下的流年，看一段岁月静好，现世安稳。"));
    examples.add(
        new VideoTextExampleBean(
            "离别有时",
            "有些话说与不说都是伤害，有些人留与不留都会离开，想离开的人有千万种理由，想陪伴你的人赶也赶不走。相遇总是猝不及防，而离别多是蓄谋已久，总有一些人会慢慢淡出你的生活，你要学会接受，而不是怀念。"));
    examples.add(
        new VideoTextExampleBean(
            "人生咖啡",
            "人生如一杯咖啡，初尝时苦，细品时香。世人皆贪甜恶苦，殊不知那苦味正是回甘的引子。咖啡冷了，便只剩涩；人生太顺，反觉乏味。"));

    sampleAdapter = new CartoonCopySampleAdapter();
    sampleAdapter.setList(examples);
    sampleAdapter.setOnItemClickListener(
        (adapter, view, position) -> {
          // The position indexes the captured examples list directly, so the adapter's order must
          // match it.
          VideoTextExampleBean example = examples.get(position);
          getBinding()
              .inputEdit
              .setText(example.getExample_text());
        });
    getBinding().copySampleRecycler.setAdapter(sampleAdapter);
    getBinding().copySampleRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    // Tab ids from DataManager must be 1, 2 or 3 for the switch below. Any other id changes
    // nothing when tapped.
    tabList = DataManager.getInstance().getEmotionalTweetTabs();

    tabAdapter = new DurationAdapter();
    tabAdapter.setList(tabList);
    // Marks the tab as selected before acting on it. generateTweet later reads getSelectedItem, so
    // this selection decides the material type.
    tabAdapter.setOnItemClickListener(
        (adapter, view, position) -> {
          tabAdapter.setSelectedPosition(position); // 选中当前项
          TextBean entity = tabAdapter.getItemOrNull(position);
          // Tab 1 is the only one that shows the sample-list button and reloads samples. Tabs 2
          // and 3 hide the button and show their material lists.
          switch (entity.id) {
            case 1:
              getBinding().sampleListButton.setVisibility(View.VISIBLE);
              loadSampleList();
              break;

            case 2:
              getBinding().sampleListButton.setVisibility(View.GONE);
              setupVideoMaterialList();
              break;

            case 3:
              getBinding().sampleListButton.setVisibility(View.GONE);
              setupImageMaterialList();
              break;
          }
        });
    // Runs before the first loadSampleList, so the startup list depends on the cache state after
    // this call.
    SampleCache.SampleCacheStore.clear();
    getBinding().tabRecycler.setAdapter(tabAdapter);
    getBinding().tabRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

    // Must run before loadSampleList, which installs and fills resultSampleAdapter or
    // templateSampleAdapter.
    setupSampleAdapters();

    // At startup mainRecycler shows sample content, matching tab 1.
    loadSampleList();

    bindClickListeners();

    refreshAnchor();

    refreshRatioAndSrt();

    refreshBgmName();

    // Restored after the watcher is attached, so setText also updates the counter and saves the
    // draft again.
    String inputText = (String) SPUtils.get(INPUT_TEXT_KEY, "");
    if (!TextUtils.isEmpty(inputText)) {
      getBinding().inputEdit.setText(inputText);
    }
  }

  /** 刷新音色. */
  @SuppressLint("SetTextI18n")
  private void refreshAnchor() {

    // Returns early when the slot or any nested detail is missing. In that case the label keeps
    // its previous text.
    Anchor anchor = TtsManager.getInstance().getAnchor(ANCHOR_KEY);

    if (anchor == null || anchor.getDetail() == null || anchor.getDetail().getAnchor() == null) {
      return;
    }

    // A slot holding the anchor id "hs_BV403_streaming" is reset in TtsManager to the configured
    // default anchor id and name.
    if (TextUtils.equals(
            anchor.getDetail().getAnchor().getId(),
            "hs_BV403_streaming")
        ) {
      TtsManager.getInstance().setAnchor(ANCHOR_KEY,
              ConfigManager.getInstance().getDefaultAnchorId(), ConfigManager.getInstance().getDefaultAnchorName());
    }

    // The label text comes from findAnchorByName, which looks up an anchor by the stored anchor's
    // name.
    String anchorName = anchor.getDetail().getAnchor().getName();
    Anchor mine = TtsManager.getInstance().findAnchorByName(anchorName);
    getBinding().anchorText.setText(mine.getDetail().getAnchor().getName());
  }

  /** 刷新比例字幕. */
  private void refreshRatioAndSrt() {
    // CommonSetting's saved position indexes DataManager's ratio list, so the position must lie
    // within that list. generateTweet sends the id of the same entry.
    TextBean videoRatio =
        DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());

    getBinding().ratioText.setText(videoRatio.title);

    int srt = CommonSetting.instance().getSrtSize();
    boolean isSrt = CommonSetting.instance().getIsSrt();
    // For example, with subtitles on and size 40 the label reads "40px". With subtitles off it
    // reads "关" whatever the size.
    getBinding().srtValueText.setText(isSrt ? srt + "px" : "关");
  }

  /** 刷新bgm. */
  private void refreshBgmName() {
    String bgmName = CommonSetting.instance().getBackgroundMusicName();
    // Shows "无" if the name is empty or background music is switched off, even when a name is
    // saved.
    if (StringUtil.isEmpty(bgmName) || !CommonSetting.instance().getIsBackgroundMusic()) {
      bgmName = "无";
    }
    getBinding().bgmText.setText(bgmName);
  }

  /** 视频素材-删除-点击. */
  private void onVideoChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Only child clicks on R.id.tv act, passing the same position to removeAt. Other child ids are
    // ignored.
    switch (view.getId()) {
      case R.id.tv:
        videoMaterialAdapter.removeAt(position);
        break;
    }
  }

  /** 视频素材-点击. */
  private void onVideoMaterialClick(BaseQuickAdapter adapter, View view, int position) {
    Logger.log("initMaterial2");
    DBMaterialBean bean = videoMaterialAdapter.getItemOrNull(position);
    // The -99 id marks the "选择视频" row created in setupVideoMaterialList. Tapping any other row
    // does nothing.
    switch (bean.getId()) {
      case -99: // 选择本地片段
        pickVideo();
        break;
    }
  }

  /** 图片素材-删除-点击. */
  private void onImageMaterialChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.tv:
        // imageUrls is trimmed at the same position only while it holds exactly one slot per image
        // row. Otherwise it is dropped, so generateTweet forces a full re-upload.
        if (imageUrls != null && imageUrls.size() == imageMaterialAdapter.getData().size() - 1) {
          imageUrls.remove(position);
        } else {
          imageUrls = null;
        }
        imageMaterialAdapter.removeAt(position);
        break;
    }
  }

  /** 图片素材-点击. */
  private void onImageMaterialClick(BaseQuickAdapter adapter, View view, int position) {
    Logger.log("initMaterial3");
    DBMaterialBean item = imageMaterialAdapter.getItemOrNull(position);
    // As with videos, only the -99 "选择图片" row opens the picker.
    switch (item.getId()) {
      case -99: // 选择本地图片
        pickImages();
        break;
    }
  }

  /** 选择本地视频. */
  private void pickVideo() {
    // Without MANAGE_EXTERNAL_STORAGE this only sends the user to the permission flow with an
    // explanatory message. The picker opens on a later tap once the permission is granted.
    if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
      ArrayList<String> message = new ArrayList<>();
      message.add("存储权限用于选择视频素材");
      ArrayList<String> permission = new ArrayList<>();
      permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
      Utils.goPermission(this, message, permission);
    } else {
      Intent intent = new Intent();
      intent.setClass(this, PickerActivity.class);
      intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
      // One video at most, because only the first selection is used.
      intent.putExtra("max_select_count", 1); // 最多选择视频个数
      pickVideoLauncher.launch(intent);
    }
  }

  /** 选择本地图片. */
  private void pickImages() {
    if (!PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
      ArrayList<String> message = new ArrayList<>();
      message.add("存储权限用于选择图片素材");
      ArrayList<String> permission = new ArrayList<>();
      permission.add("android.permission.MANAGE_EXTERNAL_STORAGE");
      Utils.goPermission(this, message, permission);
    } else {
      Intent intent = new Intent();
      intent.setClass(this, PickerActivity.class);
      intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
      // The allowance subtracts the image count, placeholder left out. For example, with a
      // maximum of 9 and 4 rows (3 images plus the placeholder), 6 more may be picked.
      intent.putExtra(
          "max_select_count",
          ConfigManager.getInstance().getMaxImageCount() - (imageMaterialAdapter.getItemCount() - 1)); // 最多选择图片个数
      pickImagesLauncher.launch(intent);
    }
  }

  /** 设置视频素材. */
  private void setupVideoMaterialList() {

    // Built only once. Later tab switches reinstall the same adapter, so a picked video survives
    // moving between tabs.
    if (videoMaterialAdapter == null) {
      videoMaterials.clear();

      // 选择视频
      DBMaterialBean addClip = new DBMaterialBean();
      // The -99 id is what onVideoMaterialClick checks to open the picker.
      addClip.setId(-99);
      addClip.setTitle("选择视频");
      videoMaterials.add(addClip);

      videoMaterialAdapter = new MontageTweetMaterialAdapter();
      videoMaterialAdapter.setSelectedPosition(-1);
      videoMaterialAdapter.setSelectMode(1);
      videoMaterialAdapter.setList(videoMaterials);
      videoMaterialAdapter.setOnItemChildClickListener((adapter, view, position) -> onVideoChildClick(adapter, view, position));
      videoMaterialAdapter.setOnItemClickListener(
          (adapter, view, position) -> onVideoMaterialClick(adapter, view, position));
    }

    getBinding().mainRecycler.setAdapter(videoMaterialAdapter);
    // The manager is created once and reused by both material tabs.
    if (layoutManager == null) {
      layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    }

    getBinding().mainRecycler.setLayoutManager(layoutManager);
  }

  /**
   * Same lazy build-and-install as setupVideoMaterialList, but for images and with their own
   * child-click handler.
   */
  private void setupImageMaterialList() {
    if (imageMaterialAdapter == null) {
      imageMaterials.clear();

      // 选择图片
      DBMaterialBean addClip = new DBMaterialBean();
      addClip.setId(-99);
      addClip.setTitle("选择图片");
      imageMaterials.add(addClip);

      imageMaterialAdapter = new MontageTweetMaterialAdapter();
      imageMaterialAdapter.setSelectedPosition(-1);
      imageMaterialAdapter.setSelectMode(1);
      imageMaterialAdapter.setList(imageMaterials);
      imageMaterialAdapter.setOnItemChildClickListener(
          (adapter, view, position) -> onImageMaterialChildClick(adapter, view, position));
      imageMaterialAdapter.setOnItemClickListener(
          (adapter, view, position) -> onImageMaterialClick(adapter, view, position));
    }

    getBinding().mainRecycler.setAdapter(imageMaterialAdapter);
    if (layoutManager == null) {
      layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    }

    getBinding().mainRecycler.setLayoutManager(layoutManager);
  }

  /** 打开情感推文示例获取. */
  private void openTweetSampleList(View view) {
    // Opened with an empty category and item id. It returns through sampleLauncher, so an OK
    // result reloads the samples.
    TweetRouter.open(
        this,
        "",
        "",
        sampleLauncher);

    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** 清空输入框. */
  private void clearInput(View view) {
    getBinding().inputEdit.setText("");
    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** 打开AI情感文案生成. */
  private void openAiEmoCopy(View view) {
    // Shares aiCopyLauncher, so the "key" text returned from AIEmoCopyGenerationActivity replaces
    // the input.
    aiCopyLauncher.launch(new Intent(this, AIEmoCopyGenerationActivity.class));

    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** Opens dubbing selection with persisted anchor key. */
  private void openDubbingSelect(View view) {
    // Passing ANCHOR_KEY lets the dubbing screen edit the same TtsManager slot that refreshAnchor
    // and generateTweet read. The label is updated by the "anchor" refresh event, not by a
    // returned result.
    startActivity(
        new Intent(this, SelectDubbingActivity.class)
            .putExtra(SPUtils.CURRENT_ANCHOR_KEY, ANCHOR_KEY));

    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** Opens video settings screen. */
  private void openVideoSetting(View view) {
    // Started without a result launcher. The ratio and subtitle labels are updated only through
    // the "srt" refresh event.
    startActivity(new Intent(this, VideoSettingActivity.class));

    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** Opens background music selection screen. */
  private void openBgmSelect(View view) {
    // Started without a result launcher. The music label is updated only through the "music"
    // refresh event.
    startActivity(new Intent(this, SelectBgmActivity.class));

    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** 打开简单文案编辑器. */
  private void openTextEditor(View view) {
    // Returns through aiCopyLauncher, so edited text comes back under the "key" extra.
    aiCopyLauncher.launch(new Intent(this, EmotionalTwTextActivity.class));

    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /** 生成视频按钮响应. */
  private void onGenerateClick(View view) {
    // Every path through this method reports the click to GravityEngineAutoTrackHelper, including
    // the early return for empty text.
    String inputText = getBinding().inputEdit.getText().toString();

    if (StringUtil.isEmpty(inputText)) {
      showToast("请输入文案");
      GravityEngineAutoTrackHelper.trackViewOnClick(view);
      return;
    }

    // Compares the number of cached samples with a limit derived from the text length. Too many
    // samples asks for confirmation before the input tip is shown.
    int size = SampleCache.SampleCacheStore.getSamples().size();
    // Allows two samples per started 50 characters, plus two. For example, 120 characters gives
    // ceil(2.4) = 3, so 3 * 2 + 2 = 8, and a ninth sample triggers the dialog.
    int limit = (int) Math.ceil(inputText.length() / 50d) * 2 + 1 + 1;
    if (size > limit && limit > 0) {
      DialogUtils.showActionTipDialog(
              this,
              "提示",
              "当前素材选择过多，所选素材可能展示不全，是否继续?",
              "重新选择",
              "继续",
              new ItemsClickListener() {
                @Override
                public void onItemsClick(int btnSelectPos) {
                  // Only btnSelectPos 1 goes on to the input tip. Any other position does nothing
                  // further here.
                  if (btnSelectPos == 1) {
                    // ai文案结果提示
                    Utils.showInputTextTip(
                        EmotionalTweetActivity.this, TAG, inputText, new UserToolsCallback() {
                          @Override
                          public void onAiCopy() {
                            Intent intent = new Intent(EmotionalTweetActivity.this, AICopyGenerationActivity.class);
                            aiCopyLauncher.launch(intent);
                          }

                          @Override
                          public void onContinue() {
                            // Reached only through the input tip's continue choice. Its AI option
                            // instead opens AICopyGenerationActivity through aiCopyLauncher.
                            generateTweet(inputText);
                          }
                        });

                  }
                }
              });
    } else {
      // ai文案结果提示
      Utils.showInputTextTip(
              EmotionalTweetActivity.this, TAG, inputText, new UserToolsCallback() {
                @Override
                public void onAiCopy() {
                  Intent intent = new Intent(EmotionalTweetActivity.this, AICopyGenerationActivity.class);
                  aiCopyLauncher.launch(intent);
                }

                @Override
                public void onContinue() {
                  generateTweet(inputText);
                }
              });
    }


    // Runs right after the dialogs are shown, not after the user responds to them.
    GravityEngineAutoTrackHelper.trackViewOnClick(view);
  }

  /**生成. */
  final void generateTweet(String inputText) {
    // Login comes first. A signed-out user is sent to log in, and no validation or upload happens.
    if(!UserManager.getInstance().isLogin()){
      Utils.goLogin(this);
      return;
    }

    // This limit comes from getGenerateMaxLength and is checked on its own, apart from the input
    // box's maxTextLength.
    if (inputText.length() > ConfigManager.getInstance().getGenerateMaxLength()) {
      showToast("字符超限了");
      return;
    }

    // The selected tab picks fcode and mtype: tab 1 uses sample templates, tab 2 one uploaded
    // video, and tab 3 uploaded images. Any other id, such as 0, also ends with mtype 3 and no
    // URLs.
    TextBean tabBean = tabAdapter.getSelectedItem();
    int mtype = 2;
    List<String> urls = new ArrayList<>();
    if (tabBean.id == 1) {
      fcode = "fvid0901";
      // 情景推文
      if (resultSampleAdapter == null || resultSampleAdapter.getData().isEmpty()) {
        showToast("请选择视频素材");
        return;
      }

      // With fewer than two samples the user must confirm. Confirming sets forceContinue and
      // clicks generate again, which repeats onGenerateClick's checks and tips.
      if (resultSampleAdapter.getData().size() < 2 && !forceContinue) {
        MessageDialog.show(
                        "提示",
                        "当前素材选择过少，所选素材可能重复出现，是否继续?",
                        "重新选择",
                        "继续")
                .setCancelButton(
                        new OnDialogButtonClickListener<MessageDialog>() {
                          @Override
                          public boolean onClick(MessageDialog dialog, View v) {
                            forceContinue = true;
                            // performClick re-enters onGenerateClick, so the empty-text check, the
                            // sample-count dialog and the input tip all run again on the retry.
                            getBinding().generateButton.performClick();

                            return false;
                          }
                        });

        return;
      }

      mtype = 1;
    } else if (tabBean.id == 2) { // 本地视频
      fcode = "fvid0902";
      // Row 0 of the video list is taken as the chosen video, and it must carry a local path.
      DBMaterialBean bean = videoMaterialAdapter.getItemOrNull(0);
      if (bean == null || StringUtil.isEmpty(bean.getLocalPath())) {
        showToast("请选择相册视频");
        return;
      }

      String path = bean.getLocalPath();
      // First pass: upload, then re-enter generateTweet from the callback. Second pass: the cached
      // URL is now set, so the upload is skipped.
      if (StringUtil.isEmpty(uploadedVideoUrl)) {
        showUploadProgress();

        // Every upload attempt gets a fresh random name, so a retry never reuses the previous
        // remote object name.
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance()
            .upload(
                path,
                "generate_video",
                uuid.toString(),
                "mp4",
                null,
                new UploadCallback() {

                  @Override
                  public void onProgress(float progress) {
                    // The dialog is updated on the UI thread. For example, progress 0.456 shows
                    // "上传中:45%" because the cast truncates.
                    runOnUiThread(
                        new Runnable() {
                          @SuppressLint("DefaultLocale")
                          @Override
                          public void run() {
                            if (!isFinishing()
                                && uploadDialog != null) {
                              uploadDialog.showDialogWithText(
                                  "上传中:" + (int) (progress * 100) + "%");
                            }
                          }
                        });
                  }

                  @Override
                  public void onUploadFinish(boolean success, String msg, String uploadUrl) {
                    // Results are dropped if the activity is finishing or the dialog was never
                    // created.
                    if (!isFinishing() && uploadDialog != null) {
                      if (!success) {
                        showToast("上传失败，请重试");
                        dismissLoading();
                      } else {
                        // The URL is stored before re-entering generateTweet, so the second pass
                        // takes the cached branch and adds it to urls.
                        uploadedVideoUrl = uploadUrl;
                        generateTweet(inputText);
                      }
                    }
                  }
                });
        return;
      }

      // Material type 2 sends exactly one URL.
      urls.add(uploadedVideoUrl);
      mtype = 2;
    } else {
      if (tabBean.id == 3) { // 本地图片
        fcode = "fvid0903";
        // The count leaves out the single "选择图片" row added in setupImageMaterialList. For example,
        // 4 rows means 3 images.
        int size = imageMaterialAdapter.getItemCount() - 1;
        if (size < 1) {
          showToast("请选择图片");
          return;
        }

        // Uploads are needed when a previous batch failed (imageUrls is null) or the slot count no
        // longer matches the images. The upload batch calls this method again once every slot is
        // filled.
        if (imageUrls == null || imageUrls.size() != size) {
          uploadImages(inputText, size);
          return;
        }

        // Reached only after every slot has been filled by an upload.
        urls.addAll(imageUrls);
      }
      // Set for tab 3 and for any tab id other than 1 or 2.
      mtype = 3;
    }
    showLoading("请稍后...");
    // True only for a tab with id 0, which the tab switch in initTitleBar never handles.
    boolean isTitleMode = (tabBean.id == 0);

    int finalMtype = mtype;
    // The request is sent only from the success callback. Both failure callbacks dismiss the
    // loading dialog and stop.
    SensitivityCheckUtils.tweetSensitivityCheck(
        this, inputText, isTitleMode, new ApiCallback() {
          @Override
          public void onFailed(String msg, List<String> sensitiveReasonList) {
            dismissLoading();
            // 敏感
            if (sensitiveReasonList != null && !sensitiveReasonList.isEmpty()) {
              try {
                showToast("敏感词：" + sensitiveReasonList.get(0));

                // 非法字符
                Utils.illegalMessageCode(
                    sensitiveReasonList, getBinding().inputEdit, inputText);

                UmengUtil.useEventMapUserUse(
                    "-1",
                    UserManager.userId,
                    "敏感词" + sensitiveReasonList.get(0),
                    TITLE);
              } catch (Exception exception) {
                exception.printStackTrace();
              }
            }
          }

          @Override
          public void onSuccess(String responseData) {
            // Four maps are nested: advance goes into synthRequest, and synthRequest and fontParam
            // go into param as "synthrequest" and "fontparam".
            Map<String, Object> param = new HashMap<>();
            Map<String, Object> synthRequest = new HashMap<>();
            Map<String, Object> advance = new HashMap<>();
            Map<String, Object> fontParam = new HashMap<>();

            // 一条文本的合成参数.
            if (CommonSetting.instance().getIsBackgroundMusic()) {
              synthRequest.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
            }
            // The voice id comes from the same ANCHOR_KEY slot that the label shows.
            synthRequest.put("anchor", TtsManager.getInstance().getAnchor(ANCHOR_KEY).getDetail().getAnchor().getId());
            synthRequest.put("isEmotion", "0");
            synthRequest.put("degree", "0");
            synthRequest.put("style", "0");
            // Speed and volume are turned into strings by concatenation, like the other fixed
            // synthesis values.
            synthRequest.put("speed", TtsManager.getInstance().getSpeed() + "");
            synthRequest.put("isNewText", "1");
            synthRequest.put("anchorVolume", TtsManager.getInstance().getVolume() + "");
            synthRequest.put("isSrt", "1");
            // The request carries the formatted text from TtsTextUtil, not the raw input.
            String contentText = TtsTextUtil.formatText(inputText);
            synthRequest.put("text", contentText);

            // 高级参数.
            advance.put("textInterval", "3");
            advance.put("musicStartTime", "0");
            advance.put(
                "musicVolumeRatio",
                CommonSetting.instance().getBackgroundMusicVolumeBackstage());
            advance.put("textVolumeRatio", "1");
            advance.put("musicEndTime", "-1");
            advance.put("afterTextTime", "0");
            advance.put("beforeTextTime", "2");
            advance.put("loopTime", "1");

            // 字幕.
            int subTitleAnimationStyle = CommonSetting.instance().getSubTitlesAnim();
            // 字幕样式为0或1时不传高亮色
            if (subTitleAnimationStyle != 0
                && subTitleAnimationStyle != 1) {
              fontParam.put(
                  "highlightColor", CommonSetting.instance().getHighlightingColor());
            }
            // The subtitle style, size and colour come from CommonSetting, and the font name and
            // code from FontManager.
            fontParam.put("subtitleType", subTitleAnimationStyle);
            fontParam.put("fontSize", CommonSetting.instance().getSrtSize());
            fontParam.put("fontColor", CommonSetting.instance().getSrtColor());

            fontParam.put("fontName", FontManager.getInstance().getFontName());
            fontParam.put("fontCode", FontManager.getInstance().getFontCode());
            fontParam.put("fontPosition", "25");
            fontParam.put("shadow", "false");
            fontParam.put("box", "true");

            // 对象合并.
            synthRequest.put("advance", advance);
            param.put("synthrequest", synthRequest);

            param.put("fontparam", fontParam);

            // 1=情景推文，2=视频剪辑，3=图文剪辑
            param.put("materialtype", finalMtype);
            // The same value is sent under both "materialtype" and "type".
            param.put("type", finalMtype);

            // Types 2 and 3 send material URLs. Type 1 sends template ids instead.
            if (finalMtype != 1) {
              param.put("urls", urls);
            }

            // Ids are Strings on the sample items and are parsed with Integer.valueOf, so each
            // must be a decimal integer string. Null items and null ids are dropped first.
            if (finalMtype == 1) {
              // 提取模版id并过滤掉null值，最后转为List<Integer>
              List<Integer> templateIds =
                  resultSampleAdapter.getData().stream()
                      .filter(Objects::nonNull) // 过滤对象列表中的null值
                      .map(EmotionalTweetsSampleResItem::getId) // 提取id
                      .filter(Objects::nonNull) // 再次过滤id列表中的null值
                      .map(Integer::valueOf) // 转为Integer
                      .collect(Collectors.toList()); // 收集为List<Integer>
              param.put("templateids", templateIds);
            }

            // Uses the same saved ratio position that refreshRatioAndSrt displays, and sends that
            // entry's id.
            param.put(
                "ratio",
                DataManager.getInstance()
                    .getVideoRatios()
                    .get(CommonSetting.instance().getVideoRadioPosition())
                    .id);

            param.put("enablesrt", CommonSetting.instance().getIsSrt());
            param.put("isEffect", true);
            param.put("fcode", fcode);

            // The "13041" request code is passed to ApiClient2 as given. This callback has three
            // outcomes: a failure with reasons, success, and a plain failure.
            ApiClient2.request(
                EmotionalTweetActivity.this,
                "13041",
                param,
                new ApiCallback() {
                  @Override
                  public void onFailed(String msg, List<String> sensitiveReasonList) {
                    dismissLoading();
                    if (sensitiveReasonList == null || sensitiveReasonList.isEmpty()) return;
                    // Shows only the first reason in the list.
                    showToast("注意敏感词：" + sensitiveReasonList.get(0));

                    LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + sensitiveReasonList.get(0));

                    UmengUtil.useEventMapUserUse(
                        "-1",
                        UserManager.userId,
                        "敏感词" + sensitiveReasonList.get(0),
                        TITLE);
                  }

                  @Override
                  public void onSuccess(String responseData) {
                    UmengUtil.useEventMapUserUse(
                        UserManager.userId,
                        "成功",
                        TITLE);

                    // On success the loading dialog is dismissed before the app moves to the works
                    // screen.
                    dismissLoading();

                    // 任务创建完成
                    Utils.goWorks(
                        EmotionalTweetActivity.this,
                        "WorkFragmentV3");

                    // The toast is shown after the navigation call.
                    showToast("任务创建完成");
                  }

                  @Override
                  public void onFailed(String msg) {
                    // The plain failure shows the server message and records it with UmengUtil,
                    // using "-1" as the first argument.
                    dismissLoading();
                    showToast(msg);

                    LogUtils.saveLogFile2("1306 onFailed 注意敏感词:: " + msg);

                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, msg, TITLE);
                  }
                });
          }

          @Override
          public void onFailed(String msg) {
            // A plain failure of the sensitivity check only shows its message and does not send
            // the generate request.
            dismissLoading();
            showToast(msg);
          }
        });
  }

  /**
   * Starts one upload per image. Their shared state is the imageUrls slots and the pendingUploads
   * counter.
   */
  private void uploadImages(String inputText, int size) {
    showLoading("请稍后...");

    // The list is presized with nulls so each callback can write its own index in any order. It is
    // wrapped in an ArrayList because nCopies is immutable and set would throw.
    imageUrls = new ArrayList<>(Collections.nCopies(size, null));
    // Counted down once for each successful upload. When it reaches zero, generateTweet is called
    // again.
    pendingUploads = size;

    // Index i is used both to read the image and as its slot, so the URL order matches the order
    // of the rows.
    for (int i = 0; i < size; i++) {
      DBMaterialBean bean = imageMaterialAdapter.getItemOrNull(i);
      uploadImage(inputText, bean, i);
    }
  }

  /**
   * currentIndex is copied into an effectively final local so the callback can use it.
   */
  private void uploadImage(String inputText, DBMaterialBean bean, int i) {
    UUID uuid = UUID.randomUUID();
    int currentIndex = i;

    UploadManager2.getInstance()
        .upload(
            bean.getLocalPath(),
            "generate_video",
            uuid.toString(),
            "png",
            null,
            new UploadCallback() {
              @Override
              public void onProgress(float progress) {}

              @Override
              public void onUploadFinish(boolean success, String msg, String uploadUrl) {
                // Results that arrive while the activity is finishing are dropped without touching
                // any state.
                if (isFinishing()) {
                  return;
                }

                // The first failure dismisses loading and sets imageUrls to null. Later successes
                // from the same batch then stop early, and the next generate uploads everything
                // again.
                if (!success) {
                  showToast("上传失败，请重试");
                  dismissLoading();
                  imageUrls = null;
                } else {
                  // 其他图片已上传失败时不再继续
                  if (imageUrls == null) {
                    // A sibling upload has already failed, so this result is discarded.
                    return;
                  }
                  // The URL is written at this image's own index, whichever upload finishes first.
                  imageUrls.set(currentIndex, uploadUrl);
                  // The counter drops only on success. After any failure it never reaches zero for
                  // that batch.
                  pendingUploads -= 1;

                    // The last success re-enters generateTweet. imageUrls now has one slot per
                    // image, so no new upload starts.
                    if (pendingUploads <= 0) {
                      generateTweet(inputText);
                    }
                }
              }
            });
  }

  /**
   * Reuses one LoadingDialog and resets its text to 0% before each video upload.
   */
  private void showUploadProgress() {
    if (uploadDialog == null) {
      uploadDialog = new LoadingDialog(this);
    }

    uploadDialog.showDialogWithText("上传中:0%");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Stops RxBus delivery to this activity, matching the register call in initTitleBar.
    RxBus.get().unregister(this);
  }

  /**
   * Receives "refresh" events on the main thread, so the label updates below may touch views
   * directly.
   */
  @Subscribe(
      tags = {@Tag("refresh")},
      thread = EventThread.MAIN_THREAD // 执行线程
      )
  public void onRefresh(RefreshEvent2 event) {
    // Each event type re-reads one group of labels. Unknown types are ignored.
    switch (event.type) {
      case "anchor":
        refreshAnchor();
        break;
      case "music":
        refreshBgmName();
        break;
      case "srt":
        refreshRatioAndSrt();
        break;
      case "textChange":
        setInputText(event.getValue());
        break;
    }
  }

  /**
   * Empty text is ignored, so an empty event cannot wipe the input box.
   */
  private void setInputText(String text) {
    if (!TextUtils.isEmpty(text)) {
      getBinding().inputEdit.setText(text);
    }
  }

  /** 加载示例列表. */
  private void loadSampleList() {

    // Cached samples take priority. Templates are fetched only when the cache is empty.
    List<EmotionalTweetsSampleResItem> resItemArrayList =
        SampleCache.SampleCacheStore.getSamples();

    // With samples cached, mainRecycler switches to resultSampleAdapter, filled from the cache.
    if (!resItemArrayList.isEmpty()) {
      getBinding().mainRecycler.setAdapter(resultSampleAdapter);

      resultSampleAdapter.setList(resItemArrayList);
    } else {
      // The template adapter is installed before the fetch, and the data from page 1 (five items)
      // arrives asynchronously. Errors are ignored, so the list keeps whatever it held before.
      getBinding().mainRecycler.setAdapter(templateSampleAdapter);

      // 示例列表.
      MaterialRepository.getInstance()
          .loadTweetSamples(
              this,
              "",
              SAMPLE_CATEGORY_ID,
              1,
              5,
              new ResultCallback<List<EmotionalTweetsSampleItem>>() {
                @Override
                public void onSuccess(List<EmotionalTweetsSampleItem> data) {
                  templateSampleAdapter.setList(data);
                }

                @Override
                public void onError(String errorMsg) {}
              });
    }
  }

  /** 删除-示例列表-点击. */
  private void onSampleDelete(BaseQuickAdapter adapter, View view, int position) {
    // Only the R.id.ivDelete child removes a sample. Other child views are ignored.
    switch (view.getId()) {
      case R.id.ivDelete:
        String id = resultSampleAdapter.getItemOrNull(position).getId();
        // The sample is removed from the cache and from the adapter together. This keeps
        // onGenerateClick's count and generateTweet's template ids consistent.
        SampleCache.SampleCacheStore.removeSample(id);
        resultSampleAdapter.removeAt(position);
        break;
    }
  }

  @Override
  public void dismissLoading() {
    // The base dialog is dismissed first. The upload dialog is hidden only while the activity is
    // not destroyed.
    super.dismissLoading();
    if (!isActivityDestroyed()) {
      if (uploadDialog != null) {
        uploadDialog.hideDialog();
      }
    }
  }

  /**
   * Every button sends its view to a handler that reports the click to
   * GravityEngineAutoTrackHelper.
   */
  private void bindClickListeners() {
    getBinding().textEditorButton.setOnClickListener(v -> openTextEditor(v));
    getBinding().sampleListButton.setOnClickListener(v -> openTweetSampleList(v));
    getBinding().clearButton.setOnClickListener(v -> clearInput(v));
    getBinding().aiCopyButton.setOnClickListener(v -> openAiEmoCopy(v));
    getBinding().dubbingButton.setOnClickListener(v -> openDubbingSelect(v));
    getBinding().videoSettingButton.setOnClickListener(v -> openVideoSetting(v));
    getBinding().bgmButton.setOnClickListener(v -> openBgmSelect(v));
    getBinding()
        .bgSettingButton
        .setOnClickListener(
            v -> {
              VideoSettingRatioDialog.INSTANCE.showSettingBgDialog();

              GravityEngineAutoTrackHelper.trackViewOnClick(v);
            });

      // The generate button is also clicked in code from the "too few samples" confirmation.
      getBinding().generateButton.setOnClickListener(v -> onGenerateClick(v));
  }

  /**
   * Creates both sample adapters. Templates open TweetRouter, while result samples preview their
   * video and can be deleted.
   */
  private void setupSampleAdapters() {
    templateSampleAdapter = new TemplateSampleAdapter();
    templateSampleAdapter.setOnItemClickListener(
        new OnItemClickListener() {
          @Override
          public void onItemClick(
              @NonNull BaseQuickAdapter<?, ?> adapter,
              @NonNull View view,
              int position) {
            // Opens the tapped template's id in category SAMPLE_CATEGORY_ID. Its OK result reloads
            // the list from the cache.
            String itemId = templateSampleAdapter.getItemOrNull(position).getId();
            TweetRouter.open(
                EmotionalTweetActivity.this,
                SAMPLE_CATEGORY_ID,
                itemId,
                sampleLauncher);
          }
        });

    resultSampleAdapter = new ResultSampleAdapter();
    resultSampleAdapter.setOnItemClickListener(
        new OnItemClickListener() {
          @Override
          public void onItemClick(
              @NonNull BaseQuickAdapter<?, ?> adapter,
              @NonNull View view,
              int position) {
                // Previews the sample's video and cover URLs through VideoDialogKt, anchored to
                // the tapped view.
                EmotionalTweetsSampleResItem item = resultSampleAdapter.getItemOrNull(position);
                VideoDialogKt.INSTANCE.showUseEmotionalTweetVideo(item.getVideourl(), item.getCoverurl(), view);
          }
        });
    // Child clicks go to onSampleDelete, which acts only on the delete icon.
    resultSampleAdapter.setOnItemChildClickListener(
        (adapter, view, position) -> onSampleDelete(adapter, view, position));
  }

}
