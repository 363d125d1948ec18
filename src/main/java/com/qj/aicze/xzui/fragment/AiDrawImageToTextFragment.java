/*
 * Lets a signed-in user pick one image, upload it, and send the uploaded URL as a chat command
 * whose first text result opens in a result screen. Clicks on the image view and the submit button
 * both reach onViewClicked. The image view checks storage permission and opens the picker with
 * request 900. Submit checks login and VIP or coin status before calling submitImageToText.
 * onActivityResult stores selectedMedia and previews its first item, and submitImageToText chains
 * the upload callback into the command request. The fragment registers on RxBus in onCreateView
 * and unregisters in onDestroy, where queued runnables are also cancelled.
 */
package com.qj.aicze.xzui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerActivity;
import com.dmcbig.mediapicker.PickerConfig;
import com.dmcbig.mediapicker.entity.Media;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qj.aicze.R;
import com.qj.aicze.callback.UrlCallback;
import com.qj.aicze.api.requests.ChatRequests;
import com.qj.aicze.api.requests.ConsumeRequest;
import com.qj.aicze.api.requests.FreeNumApi;
import com.qj.aicze.manager.BanManager;
import com.qj.aicze.manager.ChargeManager;
import com.qj.aicze.manager.CoinManager;
import com.qj.aicze.callback.ApiCallback;
import com.qj.aicze.manager.UploadManager;
import com.qj.aicze.network.db.UserInfoManager;
import com.qj.aicze.network.requests.bean.AIDrawImageToTextBean;
import com.qj.aicze.network.requests.bean.FreeNumBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.Utils;
import com.qj.aicze.utils.rxbus.RefreshEvent;
import com.qj.aicze.xzui.BaseFragment;
import com.qj.aicze.xzui.activity.AIDrawImageToTextResultActivity;
import com.qj.aicze.xzui.activity.mine.ChargeActivity;
import com.qj.baseutils.image.ImageLoader;
import com.qj.aicze.anchor.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AiDrawImageToTextFragment extends BaseFragment {

    /**
     * Two text views that initView, the userinfo refresh event and a successful submission all set
     * to GONE; loadFreeNum writes its formatted count into mAisleTv2.
     */
    @BindView(R.id.aisle_tv)
    TextView mAisleTv;
    @BindView(R.id.aisle_tv2)
    TextView mAisleTv2;
    @BindView(R.id.add_image_tv)
    TextView mAddImageTv;
    @BindView(R.id.up_image_iv)
    ImageView mUpImageIv;
    /**
     * Holds the picker's result list and stays null until the first pick returns; only index 0 is
     * read, matching the picker's one-item cap.
     */
    ArrayList<Media> selectedMedia;
    private String imagePath = null;

    private void initView() {
        hideAisleTexts();
    }

    /**
     * 提交图生文
     */
    private void submitImageToText() {
        // Nothing is uploaded unless the list holds at least one image; a null or empty selection
        // only shows a toast asking for a reference image.
        if (selectedMedia != null && selectedMedia.size() > 0) {
            showLoadingDialog("生成中");
            // A fresh random UUID string is handed to the upload on every submission.
            UUID uuid = UUID.randomUUID();
            UploadManager.getInstance(requireActivity()).upload(requireActivity(), selectedMedia.get(0).path,uuid.toString(), new ApiCallback() {
                @Override
                public void onSuccess(String url) {
                    // A reply that arrives after the page has been left is dropped.
                    if (!isAdded()) return;
                    DebugLog.log(url);
                        // The command body is a JSON map: content wraps the name FileUtil extracts
                        // from the URL in img tags, then the full URL in url tags, and plugins
                        // holds the single entry ImageAI.
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("content", "<img>" + FileUtil.extractFileName(url)
                                + "</img><url>" + url + "</url>");
                        paramsMap.put("plugins", new String[]{"ImageAI"});
                        // Sent as command "1022" with 0 as its numeric argument; the loading
                        // dialog opened before the upload stays up until this request succeeds or
                        // fails.
                        ChatRequests.postCommandFive(requireActivity(),"1022", GsonUtils.beanToJson(paramsMap),0, new UrlCallback() {
                            @Override
                            public void onSuccess(String response) {
                                DebugLog.log(response);

                                // The dialog is closed before parsing, so the 200, 406 and
                                // other-code branches all leave it dismissed.
                                dismissDialog();
                                AIDrawImageToTextBean resultBean = GsonUtils.jsonToBean(response, AIDrawImageToTextBean.class);
                                // Only code 200 charges the user: 4 coins are deducted, then the
                                // result screen opens with the uploaded URL as TITLE and the first
                                // entry of data.results as TEXT.
                                if (resultBean.getCode() == 200) {
                                    ConsumeRequest consumeRequest = new ConsumeRequest(requireActivity());
                                    consumeRequest.deductCoins(4);
                                    Intent intent = new Intent(requireActivity(), AIDrawImageToTextResultActivity.class);
                                    intent.putExtra("TITLE", url);
                                    intent.putExtra("TEXT", resultBean.getData().getResults().get(0));
                                    startActivity(intent);
                                    // Hiding the texts goes through the base fragment's runnable
                                    // queue, the same queue onDestroy clears with
                                    // cancelAllRunnables.
                                    postRunnable(this::hideAisle);

                                }else if (resultBean.getCode()==406){
                                    // Code 406 records a ban for the current user id instead of
                                    // showing a message; any other code shows the server's message
                                    // as a toast.
                                    BanManager.getInstance().recordBan(requireActivity(), UserInfoManager.getInstance().userId);
                                }else {
                                    showToast(resultBean.getMessage());
                                }
                            }

                            private void hideAisle() {
                                hideAisleTexts();
                            }

                            @Override
                            public void onFailed(String error) {
                                dismissDialog();
                                showToast("生成失败 ");
                            }
                        });
                }

                @Override
                public void onFailed(String error) {
                    // An upload failure closes the dialog and returns, so the command request is
                    // never sent.
                    dismissDialog();
                    showToast("上传失败 ");
                }
            });
        } else {
            showToast("请上传参考图！");
        }
    }

    /**
     * 选择图片
     */
    private void pickImage() {
        // Opens the picker in image mode, capped at one selection; request code 900 routes the
        // result to the preview branch of onActivityResult.
        Intent intent = new Intent();
        intent.setClass(requireActivity(), PickerActivity.class);
        intent.putExtra("select_mode", PickerConfig.PICKER_IMAGE);
        intent.putExtra("max_select_count", 1);
        startActivityForResult(intent, 900);
    }


    /**
     * 隐藏通道文字
     */
    private void hideAisleTexts() {
        mAisleTv.setVisibility(View.GONE);
        mAisleTv2.setVisibility(View.GONE);
    }

    /**
     * 加载免费次数
     */
    private void loadFreeNum() {
        // The request is skipped while the fragment isn't visible, and each callback checks again
        // because the reply can arrive after the page is hidden.
        if (!isVisible()) return;
        FreeNumApi freeNumApi = new FreeNumApi(requireContext());
        freeNumApi.fetchFreeNum(new UrlCallback() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onSuccess(String url) {
                if (!isVisible()) return;
                // The text update is posted through the runnable queue instead of running inside
                // the callback.
                postRunnable(() -> parseFreeNum(url));
            }

            private void parseFreeNum(String response) {
                FreeNumBean freeNumBean = GsonUtils.jsonToBean(response, FreeNumBean.class);
                // A missing data object shows 0 in the formatted string, the same as a failed
                // request; otherwise data.results is formatted in.
                if (freeNumBean.getData() == null) {
                    mAisleTv2.setText(getString(R.string._60s_0, "0"));
                } else {
                    mAisleTv2.setText(getString(R.string._60s_0, freeNumBean.getData().getResults()));
                }
            }

            @Override
            public void onFailed(String error) {
                if (!isVisible()) return;
                postRunnable(this::resetFreeNum);
            }

            private void resetFreeNum() {
                mAisleTv2.setText(getString(R.string._60s_0, "0"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log("requestCode = " + requestCode + ";resultCode = " + resultCode);
        // Request 900 carries the picker's selection. Request 1000 checks storage permission again
        // and opens the picker only if it is now granted; otherwise a toast explains that the
        // permission is needed.
        if (requestCode == 900) {
            if (data != null) {
                // A returned list replaces any earlier selection, even an empty one; the add-image
                // hint is hidden and the first item previewed only when the list is non-empty.
                selectedMedia = data.getParcelableArrayListExtra("select_result");
                if (selectedMedia != null && !selectedMedia.isEmpty()){
                    mAddImageTv.setVisibility(View.GONE);
                    ImageLoader.with(requireContext()).getRequestBuilder().load(selectedMedia.get(0).path).into(mUpImageIv);
                }
            }
        }else if (requestCode == 1000) {
            if (PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                pickImage();
            }else {
                showToast("本功能需要SD卡写入读取权限");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to come before RxBus registration and initView, since both hideAisleTexts
        // and onRefresh touch the bound text views.
        View view = inflater.inflate(R.layout.fragment_ai_draw_image_to_text, null);
        ButterKnife.bind(this, view);
        RxBus.get().register(this);
        initView();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this); //解除注册
        // cancelAllRunnables clears what postRunnable queued in the request callbacks.
        cancelAllRunnables();
    }

    /**
     * Delivered on the main thread for the "refresh" tag; only events of type userinfo hide the
     * texts, and every other type is ignored.
     */
    @Subscribe(tags = {@Tag("refresh")},thread = EventThread.MAIN_THREAD)
    public void onRefresh(RefreshEvent event) {
        if (event.type.equals("userinfo")) {
            hideAisleTexts();
        }
    }

    @OnClick({R.id.submit_gv, R.id.up_image_iv})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.submit_gv) {
            if (UserInfoManager.getInstance().isLoggedIn()){
                // VIPs skip the coin check; a non-VIP with a coin count of 0 or less is sent to
                // the charge screen instead of submitting.
                if (!ChargeManager.getInstance().isVip()&& CoinManager.getInstance().getCoinCount()<=0){
                    Intent intent = new Intent(requireActivity(), ChargeActivity.class);
                    startActivity(intent);
                }else{
                    submitImageToText();
                }
            }else{
                Utils.goLogin(getActivity());
            }
        } else if (id == R.id.up_image_iv) {
            // Without storage permission, one explanation text and its matching permission code go
            // to the permission flow as parallel lists, and the picker is not opened on this
            // click.
            if (!PermissionUtils.checkPermission(requireActivity(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ArrayList<String> permessionName = new ArrayList<>();
                permessionName.add("存储权限用于获取图片及存储临时照片等，请同意授予权限!");
                ArrayList<String> permissionCode = new ArrayList<>();
                permissionCode.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                Utils.goPermission(getActivity(), permessionName, permissionCode);

            } else {
                pickImage();
            }
        }
    }
}
