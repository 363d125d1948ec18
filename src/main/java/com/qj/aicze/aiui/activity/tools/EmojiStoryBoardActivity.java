/*
 * Lets the user edit a list of storyboard items received through the launching Intent, where each
 * item holds a picture URL and on-screen words, and then submit them as a video job. Row taps
 * clear a picture, open a single-image picker, or select a row that the merge and delete buttons
 * then act on. Empty picture slots can be filled in order from request "1050". Generating first
 * checks the pictures and words, then uploads every picture whose URL does not start with "http".
 * When the last upload finishes, the generate step runs again, checks the words for sensitive
 * terms, and sends synth request "13018". The field pendingPosition carries the picked row from
 * the tap to the picker result, and pendingUploadCount ties the upload callbacks back to the
 * generate step.
 */
package com.qj.aicze.aiui.activity.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.rv.EmojiStoryboardRVAdapter;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.upload.UploadCallback;
import com.qj.aicze.upload.UploadManager2;
import com.qj.aicze.manager.AsyncExecutor;
import com.qj.aicze.manager.DataManager;
import com.qj.aicze.manager.FontManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.network.bean.BaseNetBean;
import com.qj.aicze.network.bean.StoryboardBean;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.tts.TtsManager;
import com.qj.aicze.utils.CommonSetting;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SensitivityCheckUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import logging.core.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class EmojiStoryBoardActivity extends BaseActivity {
    //表情包推文
    private final String umengEventName = "表情包推文-制作";
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_root_ll)
    ViewGroup mRootLl;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ll_menu)
    LinearLayout mMenuLl;
    @BindView(R.id.ai_matching)
    TextView aiMatching;
    private EmojiStoryboardRVAdapter storyboardAdapter;
    /**
     * Filled by generateVideo with each non-empty picture URL followed by a comma, after which the
     * trailing comma is removed.
     */
    private StringBuilder picUrlBuilder = new StringBuilder();
    // Activity result launcher for picker
    private androidx.activity.result.ActivityResultLauncher<Intent> pickerLauncher;
    // 正在编辑图片的位置
    private int pendingPosition = 0;
    // 批量上传时未完成的任务数量
    private int pendingUploadCount = 0;
    // 数据源列表
    private List<StoryboardBean> storyboardList;
    // 来源标识
    private String sourceTag;
    /**
     * The list goes under "key" and the type under "key3", the same keys initContent reads back,
     * so both sides must change together.
     */
    public static void start(Context mContext, ArrayList<StoryboardBean> storyboardList,String type) {
        Intent intent1 = new Intent(mContext, EmojiStoryBoardActivity.class);
        intent1.putParcelableArrayListExtra("key",storyboardList);
        Bundle bundle = new Bundle();
        bundle.putString("key3",type);
        intent1.putExtras(bundle);
        mContext.startActivity(intent1);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_emoji_storyboard;
    }

    @Override
    protected void initContent() {
        applyImmersionBarDefault(mRootLl);
        // 设置标题
        mTitleTv.setText("分镜脚本");

        Intent intent = getIntent();
        // The adapter holds this very list, so the rows that generateVideo and uploadAllPending
        // iterate are the ones left after the user's deletes, merges and splits.
        storyboardList = intent.getParcelableArrayListExtra("key");
        sourceTag = intent.getStringExtra("key3");
        storyboardAdapter = new EmojiStoryboardRVAdapter();
        storyboardAdapter.setNewInstance(storyboardList);
        // 为适配器设置子项点击监听器
        storyboardAdapter.setOnItemChildClickListener(this::onItemChildClick);
        mRv.setAdapter(storyboardAdapter);
        mRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Initialise the picker launcher. When an image is picked, update the corresponding story board item and refresh the RecyclerView
        pickerLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Only this result code counts as a pick; any other result, such as a
                        // cancel, leaves the item unchanged.
                        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
                            Intent data = result.getData();
                            ArrayList<Media> select = data.getParcelableArrayListExtra("select_result");
                            if (select == null || select.isEmpty()) {
                                return;
                            }
                            // Get the picked picture path
                            String pickedUrl = select.get(0).path;
                            // Update the corresponding story board item
                            StoryboardBean item = storyboardAdapter.getItem(pendingPosition);
                            item.setPicUrl(pickedUrl);
                            // Notify adapter of the change
                            storyboardAdapter.notifyItemChanged(pendingPosition);
                        }
                    }
                });
    }

    /**
     * Uploads the bean's current picUrl under a random UUID name with type "png" into
     * "generate_video". On success it swaps the URL for the returned one and lowers the pending
     * count; the last completion re-enters generateVideo.
     */
    private void uploadPicture(StoryboardBean bean , int position) {
        // 上传图片
        UUID uuid = UUID.randomUUID();
        UploadManager2.getInstance().uploadFile(bean.getPicUrl(), "generate_video",uuid.toString(), "png", null, new UploadCallback() {
            @Override
            public void onProgress(float percent) {
                // 可根据需要展示进度
            }

            @Override
            public void onUploadFinish(boolean success, String message, String fileUrl) {
                // Once the activity is finishing, the callback does nothing, so no toast or new
                // request follows after the user has left.
                if (isFinishing()) return;
                if (!success) {
                    showToast("上传失败，请重试");
                    dismissLoading();
                    return;
                }
                Logger.log(bean.getPicUrl() + "::上传成功：" + fileUrl);
                // This changes the item object in place, so the contentList later sent to "13018"
                // carries the uploaded URL rather than the local path.
                bean.setPicUrl(fileUrl);
                StoryboardBean item = storyboardAdapter.getItem(position);
                Logger.log(item.getPicUrl());
                // Example: with three local pictures the count starts at 3, and the third
                // successful callback brings it to 0 and calls generateVideo.
                pendingUploadCount--;
                if (pendingUploadCount <= 0) {
                    // 所有图片上传完成，开始生成视频
                    generateVideo();
                }
            }
        });
    }

    /**
     * 调用接口匹配表情包图片，按顺序填入空缺位置
     */
    private void matchPictures(int emptyCount) {
        // No request is made when there are no empty slots; "size" asks the server for exactly
        // that many URLs.
        if (emptyCount>0){
            // 显示加载动画
            showLoading("表情包匹配中...");
            Map<String,Object> map = new HashMap<>();
            map.put("type",1);
            map.put("size",emptyCount);
            String data = GsonUtils.beanToJson(map);
            ApiClient2.sendRequest(this, "1050",data, new ApiCallback() {
                @Override
                public void onSuccess(String response) {
                    UmengUtil.useEventMapUserUse(UserManager.userId, "成功",umengEventName);

                    dismissLoading();
                    Gson gson = GsonUtils.buildGson();
                    BaseNetBean<List<String>> bean = gson.fromJson(response,  new TypeToken<BaseNetBean<List<String>>>() {}.getType());
                    if (bean.getCode()== 200){
                        List<String> urls=  bean.getData();
                        // 按顺序将返回的图片 URL 填入对应的空位
                        List<StoryboardBean> boardList = storyboardAdapter.getData();
                        // idx walks the returned URLs in order. Example: rows 0 to 3 with rows 1
                        // and 3 empty and two URLs returned gives row 1 url 0 and row 3 url 1. If
                        // fewer URLs come back, the remaining empty rows stay empty but are still
                        // refreshed.
                        int idx = 0;
                        int total = urls.size();
                        for (int i = 0; i < boardList.size(); i++) {
                            StoryboardBean board = boardList.get(i);
                            if (StringUtil.isEmpty(board.getPicUrl())) {
                                if (idx < total) {
                                    board.setPicUrl(urls.get(idx));
                                    idx++;
                                }
                                storyboardAdapter.notifyItemChanged(i);
                            }
                        }
                        dismissLoading();
                    }else {
                        showToast(bean.getMessage());
                    }
                }

                @Override
                public void onFailed(String error) {
                    // 关闭加载动画
                    dismissLoading();
                    showToast(error);
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, error,umengEventName);
                }

                @Override
                public void onFailed(String error, List<String> data) {
                    // 关闭加载动画
                    dismissLoading();
                    if (data == null || data.isEmpty()) return;
                    // Only the first word in the returned list is shown and logged.
                    showToast("注意敏感词：" + data.get(0));
                    UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + data.get(0),umengEventName);
                }
            });
        }
    }

    /**
     * Dispatches on the tapped child view id: del_iv clears the picture, image_iv opens the picker
     * for that row, and iv marks the row as selected for the merge and delete buttons.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        if (view.getId()==R.id.del_iv){
            StoryboardBean item = storyboardAdapter.getItem(position);
            // An empty string makes the row count as empty for countEmptyPics and matchPictures,
            // and generateVideo leaves it out of the URL list.
            item.setPicUrl("");
            Logger.log("del");
            storyboardAdapter.notifyItemChanged(position);
        } else if (view.getId()==R.id.image_iv) {
            Logger.log("add");
            // Record the position to be updated
            pendingPosition = position;
            // Open picker to choose a new picture
            choosePicture();
        } else if (view.getId()==R.id.iv) {
            Logger.log("iv");
            storyboardAdapter.setSelectedPosition(position);
        }
    }
    /**
     * 选择图片
     */
    private void choosePicture() {
        // Without this permission the permission flow opens instead of the picker, so the user has
        // to tap again after granting it.
        boolean hasStoragePermission = PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE");
        if (!hasStoragePermission) {
            ArrayList<String> permissionDesList = new ArrayList<>();
            permissionDesList.add("存储权限用于选择图片素材");

            ArrayList<String> permissionList = new ArrayList<>();
            permissionList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
            Utils.goPermission(this, permissionDesList, permissionList);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("EXTRA_SHOW_GIF", true);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        // A single pick is what the result callback relies on when it reads only select.get(0).
        intent.putExtra("max_select_count", 1);
        pickerLauncher.launch(intent);
    }

    /**
     * Receives the number of items whose picUrl is empty.
     */
    interface CountCallback {
        void onCountResult(int count);
    }

    /**
     * Counts empty pictures inside a Runnable handed to AsyncExecutor and hands the count to the
     * callback on the main thread, where the follow-up work, matchPictures or generateVideo, runs.
     */
    private void countEmptyPics(CountCallback callback) {
        AsyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                int emptyCount = 0;
                for (StoryboardBean item : storyboardAdapter.getData()) {
                    if (StringUtil.isEmpty(item.getPicUrl())) {
                        emptyCount++;
                    }
                }
                final int count = emptyCount;
                runOnUiThread(() -> callback.onCountResult(count));
            }
        });
    }

    /**
     * 上传所有未上传的图片，并记录待上传数量
     */
    private int uploadAllPending() {
        // Resetting first makes the count reflect only this pass over the list.
        pendingUploadCount = 0;
        for (int i = 0; i < storyboardList.size(); i++) {
            StoryboardBean item = storyboardList.get(i);
            String pic = item.getPicUrl();
            // A non-null URL that does not start with "http" is treated as local. The count is
            // raised before uploadPicture starts, so a completion never sees a total that leaves
            // out its own upload.
            if (pic != null && !pic.startsWith("http")) {
                pendingUploadCount++;
                uploadPicture(item, i);
            }
        }
        return pendingUploadCount;
    }

    @OnClick({R.id.make_del_tv,R.id.make_down_tv,R.id.make_up_tv,R.id.tv_edit, R.id.ai_matching})
    public void onViewClicked(View view) {
        // The selection is read once per click; -1 means no row is selected.
        int position = storyboardAdapter.getSelectedPosition();
        int id = view.getId();
        if (id == R.id.ai_matching) {
            // This only fills empty slots, and nothing happens when every row already has a
            // picture.
            countEmptyPics(count -> {
                if (count > 0) matchPictures(count);

            });
        } else if (id == R.id.tv_edit) {
            // When slots are empty this only fills them, and the user has to tap again to
            // generate. Otherwise it goes straight to generateVideo.
            countEmptyPics(count -> {
                if (count > 0) {
                    matchPictures(count);
                } else {
                    generateVideo();
                }
            });
        } else if (id == R.id.make_up_tv) {
            if (storyboardAdapter.getSelectedPosition() == -1) {
                showToast("请选择分镜");
                return;
            }
            // The adapter merges the selected row into the one before it.
            if (position >= 0) {
                storyboardAdapter.mergeWithPrevious(position);
            }
        } else if (id == R.id.make_down_tv) {
            if (storyboardAdapter.getSelectedPosition() == -1) {
                showToast("请选择分镜");
                return;
            }
            if (position >= 0) {
                storyboardAdapter.mergeWithNext(position);
            }
        } else if (id == R.id.make_del_tv) {
            if (storyboardAdapter.getSelectedPosition() == -1) {
                showToast("请选择分镜");
                return;
            }
            // At least one row must remain, so deleting the last one is refused.
            if (storyboardAdapter.getItemCount() <= 1) {
                showToast("不能全部删除");
                return;
            }
            if (position >= 0) {
                storyboardAdapter.removeAt(position);
            }
        }

    }
    /**
     * The order matters: join the picture URLs, require words on every row, show loading, and
     * upload local pictures. With nothing left to upload, it then runs the sensitivity check and
     * sends the synth request.
     */
    private void generateVideo() {
        StringBuilder allWords = new StringBuilder();
        for (int i = 0; i < storyboardList.size(); i++)
        {
            StoryboardBean storyboardBean = storyboardList.get(i);

            String picUrl = storyboardBean.getPicUrl();
            if (StringUtil.isNotEmpty(picUrl))
                picUrlBuilder.append(picUrl).append(",");

        }
        // Stops with a toast when no row has a picture.
        if (picUrlBuilder.length()<1){
            showToast("请上传图片");
            return;
        }
        // Removes the trailing comma, so "a,b," becomes "a,b".
        picUrlBuilder.deleteCharAt(picUrlBuilder.length() - 1);
        if (storyboardAdapter != null) {
            List<StoryboardBean> storyboardBeans = storyboardAdapter.getData();
            for (StoryboardBean storyboardBean1 : storyboardBeans) {
                // Every row needs words; otherwise the step stops before loading is shown or any
                // upload starts.
                if (TextUtils.isEmpty(storyboardBean1.getScreenWords())) {
                    showToast("文案不能为空");
                    return;
                }
            }
        }
        // The words are joined with no separator; this single string is both checked for sensitive
        // terms and sent as the speech text.
        for (StoryboardBean bean : storyboardList) {
            allWords.append(bean.getScreenWords());
        }
        // 显示加载动画
        showLoading("正在生成");

        int upCount = uploadAllPending();
        // When uploads have started, this returns here, and the last successful upload calls
        // generateVideo again.
        if (upCount > 0) {
            // 有未上传图片，已发起上传，等待上传完成后流程由回调完成
            return;
        }

        // 敏感词检测通过后调用接口生成视频
        SensitivityCheckUtils.tweetSensitivityCheck(this, allWords.toString(), false,new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                Map<String, Object> map = new HashMap<>();
                Map<String, Object> ssMap = new HashMap<>();
                Map<String, Object> advanceMap = new HashMap<>();
                Map<String, Object> fontParamMap = new HashMap<>();
                // bgMusic is included only when background music is turned on.
                if (CommonSetting.instance().getIsBackgroundMusic()) {
                    ssMap.put("bgMusic", CommonSetting.instance().getBackgroundMusicPath2());
                }
                // Speaker id, speed and volume come from the current TtsManager settings, sent as
                // strings.
                ssMap.put("anchor", TtsManager.getInstance().getAnchorInfo().getDetail().getAnchor().getId());
                ssMap.put("isEmotion", "0");
                ssMap.put("degree", "0");
                ssMap.put("style", "0");
                ssMap.put("speed", TtsManager.getInstance().getSpeed() + "");
                ssMap.put("isNewText", "1");
                ssMap.put("anchorVolume", TtsManager.getInstance().getAnchorVolume() + "");
                ssMap.put("isSrt", "1");
                ssMap.put("text", allWords.toString());

                advanceMap.put("textInterval", "3");
                advanceMap.put("musicStartTime", "0");
                advanceMap.put("musicVolumeRatio", CommonSetting.instance().getBackgroundMusicVolumeBackstage());
                advanceMap.put("textVolumeRatio", "1");
                advanceMap.put("musicEndTime", "-1");
                advanceMap.put("afterTextTime", "0");
                advanceMap.put("beforeTextTime", "2");
                advanceMap.put("loopTime", "1");

                int subTitlesAnim = CommonSetting.instance().getSubTitlesAnim();
                // A highlightColor is added only when the subtitle animation value is something
                // other than 0 or 1.
                if (subTitlesAnim != 0 && subTitlesAnim != 1) {
                    fontParamMap.put("highlightColor", CommonSetting.instance().getHighlightingColor());
                }
                fontParamMap.put("subtitleType", subTitlesAnim);
                fontParamMap.put("fontSize", CommonSetting.instance().getSrtSize());
                fontParamMap.put("fontColor", CommonSetting.instance().getSrtColor());
                fontParamMap.put("fontName", FontManager.getInstance().getFontName());
                fontParamMap.put("fontCode", FontManager.getInstance().getFontCode());
                fontParamMap.put("fontPosition", "25");
                fontParamMap.put("shadow", "false");
                fontParamMap.put("box", "true");
                ssMap.put("advance", advanceMap);
                map.put("synthRequest", ssMap);
                map.put("fontParam", fontParamMap);
                map.put("type", 1);
                map.put("style", null);

                TextBean bean = DataManager.getInstance().getVideoRatios().get(CommonSetting.instance().getVideoRadioPosition());
                map.put("ratio", 1);
                // The list itself is sent, including any URLs replaced by uploadPicture.
                map.put("contentList", storyboardList);
                map.put("enableSrt",CommonSetting.instance().getIsSrt());
                map.put("fcode", "fvid0501");
                //合成视频主接口
                ApiClient2.sendSynthRequest(EmojiStoryBoardActivity.this, "13018", map, new ApiCallback() {
                    @Override
                    public void onSuccess(String response) {
                        // 关闭加载动画
                        dismissLoading();
                        UmengUtil.useEventMapUserUse(UserManager.userId, "成功",umengEventName);

                        // On success the user is taken to the works page and told the task was
                        // created.
                        Utils.goWorks(EmojiStoryBoardActivity.this, "WorkFragmentV3");
                        showToast("任务创建完成");
                    }

                    @Override
                    public void onFailed(String error) {
                        // 关闭加载动画
                        dismissLoading();
                        showToast(error);
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, error,umengEventName);

                    }

                    @Override
                    public void onFailed(String error, List<String> data) {
                        // 关闭加载动画
                        dismissLoading();
                        if (data == null || data.isEmpty()) return;
                        showToast("注意敏感词：" + data.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + data.get(0),umengEventName);
                    }
                });

            }

            @Override
            public void onFailed(String error, List<String> data) {
                dismissLoading();
                try {
                    // Guards against a null or empty list before reading the first word.
                    if (data != null && !data.isEmpty()){
                        showToast("敏感词：" + data.get(0));
                        UmengUtil.useEventMapUserUse("-1", UserManager.userId, "敏感词" + data.get(0),umengEventName);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String error) {
                // A plain failure only hides the loading, with no toast.
                dismissLoading();
            }
        });
    }
}
