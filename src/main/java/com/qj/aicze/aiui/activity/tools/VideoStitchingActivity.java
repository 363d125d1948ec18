/*
 * Lets the user choose up to two videos, reorder or delete them in a list, then merge them with
 * VideoMerger and send the merged pair as a stitching task to the API. initTitleBar sets
 * everything up: a picker launcher whose result goes to onPickerResult, and an adapter built over
 * mediaList. Start runs login, VIP and count checks, then calls mergeVideos, whose onFinished
 * passes the list to submitTask; success opens AllWorkActivity. After each pick or delete,
 * updateViews resets the visibility of the upload area, add button and list from mediaList's size,
 * and GSYVideoManager follows the activity lifecycle.
 */
package com.qj.aicze.aiui.activity.tools;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.binding.ActivityVideoStitchingBinding;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.AllWorkActivity;
import com.qj.aicze.aiui.activity.BaseVBFfmpegActivity;
import com.qj.aicze.aiui.adapter.rv.VideoStitchingRVAdapter;
import com.qj.aicze.aiui.dialog.ConfirmDialog;
import com.qj.aicze.aiui.dialog.DialogUtils;
import com.qj.aicze.api.ApiClient2;
import com.qj.aicze.api.ApiCallbacks;
import com.qj.aicze.manager.ConfigManager;
import com.qj.aicze.manager.UserManager;
import com.qj.aicze.manager.VipManager;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.video.VideoMerger;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class VideoStitchingActivity extends BaseVBFfmpegActivity<ActivityVideoStitchingBinding> {

    // 捕获回调
    private ActivityResultLauncher<Intent> pickerLauncher;

    VideoStitchingRVAdapter adapter;
    /**
     * Given to the adapter's constructor, and read for the count checks in onStartClicked,
     * openPicker and updateViews.
     */
    ArrayList<Media> mediaList = new ArrayList<>();
    private final String title3 = "视频拼接";
    private LinearLayoutManager layoutManager;
    /**
     * The picker's allowance is this minus the current count, so with one video already chosen the
     * picker accepts one more.
     */
    private final int maxVideoCount = 2;

    VideoMerger videoMerger = new VideoMerger();

    /**
     * Both start at -1 and are protected, like the empty onInitExtra and onItemSelected hooks, so
     * subclasses can read and set them.
     */
    protected int selectedPosition = -1;
    protected int pendingIndex = -1;



    /**
     * Runs inside initTitleBar before the launcher and adapter exist, so an override must not
     * touch adapter here.
     */
    protected void onInitExtra(){

    }

    @Override
    protected void initTitleBar() {
        applyStatusBarImmersion(getBinding().titleBar.mStatusView);
        setTitleView(title3);
        RxBus.get().register(this);

        onInitExtra();

        //注册选择结果回调
        pickerLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> onPickerResult(result)
        );

        adapter = new VideoStitchingRVAdapter(mediaList);
        //删除、上移、下移
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // Whole-row clicks only pass the position on to the onItemSelected hook.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        getBinding().videoRecyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        getBinding().videoRecyclerView.setLayoutManager(layoutManager);

        //视频上传区域
        getBinding().uploadLayout.setOnClickListener(view -> onAddClick(view));

        //添加一段视频
        getBinding().addVideoButton.setOnClickListener(view -> onPickClick(view));

        //开始转换
        getBinding().startButton.setOnClickListener(view -> onStartClicked(view));
    }

    protected void onItemSelected(int position){

    }



    /**
     * Checks run in order (login, VIP, none chosen, one chosen), and each early return still
     * records the click. For example, with one video the single-video toast shows and no merge
     * starts.
     */
    private void onStartClicked(View view){
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(this);
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (!VipManager.getInstance().isVip()){
            //去开通vip
            Utils.goVipCenter(this, 0);
            showToast("请开通会员");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }


        if (mediaList.isEmpty()) {
            showToast("请先添加视频");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (mediaList.size() == 1) {
            showToast("单个视频不能进行拼接");
            GravityEngineAutoTrackHelper.trackViewOnClick(view);
            return;
        }



        // The loading indicator stays up until the merge error or one of submitTask's callbacks
        // dismisses it.
        showLoading("正在转换中...");
        List<String> paths = new ArrayList<>();
        for (int i = 0; i< mediaList.size(); i++) {
            Media video = mediaList.get(i);
            paths.add(video.path);
        }
        mergeVideos();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void mergeVideos() {
        if (adapter == null) {
            return;
        }
        showLoading("视频合并中...");
        // The merger receives the adapter's own list; onSuccess and onProgress leave the UI
        // unchanged, so only onFinished moves the flow on.
        videoMerger.merge(adapter.getData(), new VideoMerger.MergeListener() {
            @Override
            public void onSuccess(int index, String path, String url) {
                return;

            }

            @Override
            public void onProgress(int index, String path, float progress) {
                return;

            }

            @Override
            public void onFinished(List<String> list) {

                submitTask(list);

            }

            // Clears the loading shown in onStartClicked so the screen does not stay blocked.
            @Override
            public void onError(int index, String path, String message) {
                // 错误处理
                showToast("上传失败");
                dismissLoading();
            }
        });
    }


    /**
     * Needs at least two entries: list.get(1) throws IndexOutOfBoundsException on a shorter list.
     * Both callbacks dismiss the loading indicator.
     */
    private void submitTask(List<String> list) {

        java.util.Map<String, Object> body = new java.util.HashMap<>();

        // 具体参数为视频拼接需要
        body.put("videoUrl", list.get(0));     // 视频链接A
        body.put("concatUrl", list.get(1));    // 视频链接B
        body.put("fcode", "fvid0502");

        // Posts the body to endpoint "13031" with this activity as context; the callbacks run back
        // here to update the UI.
        ApiClient2.post(this,"13031", body, new ApiCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String responseBody) {
                LogUtils.saveLogFile2("视频拼接 13031:: " + responseBody);
                dismissLoading();

                // Goes to the works screen right after the task is created, then shows the toast.
                AllWorkActivity.startWithTabAndRefresh(VideoStitchingActivity.this, 0, 21);
                showToast("任务创建完成");
            }
            @Override
            public void onFailed(String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }
        });
    }

    //捕获回调，获取用户选择的视频列表
    private void onPickerResult(ActivityResult result) {
        // Any other result code, such as a cancelled picker, skips straight to updateViews. When
        // the code matches, getData() is used without a null check.
        if (result.getResultCode() == PickerConfig.RESULT_CODE) {
            ArrayList<Media> medias = result.getData().getParcelableArrayListExtra("select_result");
            if (medias != null && !medias.isEmpty()) {

                // Taken before the new items are added. With one existing video this is 0, so row
                // 0 is re-bound after the append. With an empty list it is -1 and nothing is
                // refreshed.
                int lastItem = adapter.getData().size()-1;

                //设置至RecyclerView的数据源
                adapter.addData(medias);

                //刷新最后一条记录
                if(lastItem>=0) {
                    adapter.notifyItemChanged(lastItem);
                }
            }
        }
        // Runs for every result, including a cancel, so the visibility always matches the list.
        updateViews();
    }


    private void onAddClick(View view) {
        openPicker();
        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }


    private void openPicker() {

        // Without the permission, the user is sent to the permission screen with an explanation
        // and the picker does not open. They must tap again after granting it.
        if (!PermissionUtils.checkPermission(this,Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> content = new ArrayList<>();
            content.add("存储权限用于选择视频素材");
            ArrayList<String> permisson = new ArrayList<>();
            permisson.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(this, content, permisson);
            return;
        }

        Intent intent = new Intent();
        //设置要打开的新Activity
        intent.setClass(this, PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_VIDEO);
        // Empty list gives 2 and one video gives 1, so the total never goes past maxVideoCount
        // through this picker.
        intent.putExtra("max_select_count", maxVideoCount-mediaList.size());  //最多选择个数
        // The per-file size limit comes from ConfigManager.
        intent.putExtra("max_select_size", ConfigManager.getInstance().getMaxSelectSize());
        //启动选择页，结果在onPickerResult中处理
        pickerLauncher.launch(intent);
    }

    private void onPickClick(View view) {

        openPicker();

        GravityEngineAutoTrackHelper.trackViewOnClick(view);
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onItemSelected(position);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read at click time, and its field is used only in the confirm message.
        Media media = (Media) adapter.getItem(position);
        int id = view.getId();
        if (id == R.id.delete_tv) {
            DialogUtils.showConfirmDialog(this, "温馨提示",
                    "是否要删除视频（" + media.name + "）？",
                    "删除",
                    "取消", new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onDialogConfirm() {
                            // The parameter named adapter shadows the field, so the field is
                            // reached through VideoStitchingActivity.this. The position captured
                            // at click time is the one removed.
                            VideoStitchingActivity.this.adapter.removeAt(position);
                            VideoStitchingActivity.this.adapter.notifyDataSetChanged();
                            int current = VideoStitchingActivity.this.selectedPosition;

                            VideoStitchingActivity.this.showToast("删除成功");
                            // Stops any preview that might still belong to the removed item.
                            GSYVideoManager.releaseAllVideos();
                            // When the last video is deleted, this shows the upload area again.
                            updateViews();
                        }

                        @Override
                        public void onDialogCancel() {

                        }
                    });
        } else if (id == R.id.move_down_tv) {
            // The adapter does the reordering; the activity does no bounds check.
            this.adapter.moveDown(position);
        } else if (id == R.id.move_up_tv) {
            this.adapter.moveUp(position);
        }
    }

    /**
     * Counts trace as follows. 0 shows upload and add and hides the list (GONE). 1 hides upload
     * but keeps its space (INVISIBLE) and shows add and the list. 2 also hides add.
     */
    private void updateViews(){
        //视频上传区域是否可见
        getBinding().uploadLayout.setVisibility(mediaList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        //添加一段视频按钮
        getBinding().addVideoButton.setVisibility(mediaList.size() < 2 ?
                View.VISIBLE : View.INVISIBLE);
        //视频列表
        getBinding().videoRecyclerView.setVisibility(mediaList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // When a player is full-screen, back only leaves full screen and the activity stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback along with the activity.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player resources held for this screen.
        GSYVideoManager.releaseAllVideos();
    }
}
