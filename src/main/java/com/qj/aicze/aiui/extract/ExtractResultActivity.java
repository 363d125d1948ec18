/*
 * Shows an extraction result either as editable text or as a two-column grid of images, chosen by
 * the "type" intent extra. In text mode the buttons copy the text to the clipboard or save it
 * through ClipboardHelper; a successful save posts a "refresh" RxBus event carrying the text and
 * closes the screen. In image mode the selection lives in SPUtils under "EXTRACT_PIC_SELECT" as a
 * JSON array of URLs. Item taps and the select-all toggle rewrite that array, and saving to the
 * gallery reads it back. initContent resets the key first, so each opening starts with nothing
 * selected, and the RxBus registration made there is undone in onDestroy.
 */
package com.qj.aicze.aiui.extract;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.gravity.android.aop.GravityEngineAutoTrackHelper;

import com.hwangjr.rxbus.RxBus;
import com.qj.aicze.R;
import com.qj.aicze.aiui.activity.BaseActivity;
import com.qj.aicze.aiui.adapter.rv.BaseRecyclerAdapter;
import com.qj.aicze.aiui.adapter.rv.ImageListAdapter;
import com.qj.aicze.event.RefreshEvent2;
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.ImageBatchDownloader;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.UmengUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.util.ToastUtils;
import com.qj.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@SuppressWarnings("ALL")
public class ExtractResultActivity extends BaseActivity {


    @BindView(R.id.m_root_ll)
    LinearLayout mRootLl;
    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_result_et)
    EditText mResultEt;
    @BindView(R.id.m_pic_ll)
    LinearLayout mPicLl;
    @BindView(R.id.m_pic_rv)
    RecyclerView mPicRv;
    @BindView(R.id.m_select_ll)
    LinearLayout mSelectLl;
    @BindView(R.id.m_select_iv)
    ImageView mSelectIv;

    /**
     * Raw "content" extra: the text itself in text mode, or image URLs joined by '|' in image
     * mode.
     */
    String content;
    /**
     * Tracks whether every URL is in the stored selection; it sets the select icon and decides
     * which branch the select-all toggle takes.
     */
    boolean allSelected = false;
    @BindView(R.id.m_copy_tv)
    GradientView mCopyTv;
    @BindView(R.id.m_extract_tv)
    GradientView mExtractTv;

    /**
     * 1 means text mode and any other value means image mode; it defaults to 1 when the extra is
     * absent.
     */
    int contentType;
    /**
     * Kept in a field rather than a local because the save callback posts it after saveText has
     * been called.
     */
    String copiedText;/*复制的文案*/

    ImageListAdapter picAdapter;
    /**
     * Fixed-size list from Arrays.asList; it is only read after creation, never resized.
     */
    List<String> picUrls;

    /**
     * 防止EditText与父容器滑动冲突
     */
    private boolean handleTouch(View v, MotionEvent event) {
        // While the editor can still scroll vertically, the parent is told not to intercept, so
        // the gesture scrolls the text. On ACTION_UP the flag is released so the next gesture can
        // reach the parent again. Returning false leaves the event to the EditText's own handling,
        // so cursor placement still works.
        boolean tt = Utils.canVerticalScroll(mResultEt);
        logging.core.util.Logger.log(tt);
        if (tt) {
            // 父目录滚动事件请求不拦截
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 添加请求不拦截回收事件触发
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        } else {
            // 父目录滚动事件请求拦截
            v.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }


    @Override
    protected void initContent() {
        // Must run before any selection handling; without it a selection left from an earlier
        // visit would carry over into this grid.
        SPUtils.put("EXTRACT_PIC_SELECT", "[]");//清除上一次选择的图片

        applyImmersionBarDefault(mRootLl);
        RxBus.get().register(this);

        mTitleTv.setText("提取结果");
        contentType = getIntent().getIntExtra("type", 1);
        content = getIntent().getStringExtra("content");

        if (contentType == 1) {
            mResultEt.setText(content);
            // The scroll-conflict handling is wired only in text mode, since the editor is hidden
            // in image mode.
            mResultEt.setOnTouchListener((v, event) -> handleTouch(v, event));
        } else {
            mResultEt.setVisibility(View.GONE);
            mPicLl.setVisibility(View.VISIBLE);

            mCopyTv.setVisibility(View.GONE);
            mExtractTv.setText("保存到相册");

            // "\\|" escapes the pipe because split takes a regex, and a bare "|" would match the
            // empty string; e.g. "a.jpg|b.jpg" gives ["a.jpg", "b.jpg"].
            picUrls = Arrays.asList(content.split("\\|"));

            LogUtils.saveLogFile2("图片提取  content==" + content);

            picAdapter = new ImageListAdapter(this);
            picAdapter.setData(picUrls);

            picAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView parent, View v, int position) {
                    String picUrl = picAdapter.getItem(position);
                    // Each tap reads the stored JSON, toggles the tapped URL in or out, and writes
                    // the list back. For example, with 3 URLs and 2 selected, tapping the third
                    // makes the size 3, so allSelected becomes true and the icon switches to
                    // chosen.
                    List<String> pics = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT", "[]"), String.class);
                    if (pics.contains(picUrl)) {
                        pics.remove(picUrl);
                    } else pics.add(picUrl);
                    if (pics.size() == picUrls.size()) {//全选中
                        allSelected = true;
                        mSelectIv.setImageResource(R.mipmap.icon_choose);
                    } else {
                        allSelected = false;
                        mSelectIv.setImageResource(R.mipmap.icon_unchoose);
                    }
                    // Rebinds the whole grid so item views reflect the toggled selection.
                    picAdapter.notifyDataSetChanged();
                    SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(pics));
                }
            });

            mPicRv.setAdapter(picAdapter);
            mPicRv.setLayoutManager(new GridLayoutManager(this, 2));
        }


    }


    private int selectedCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }


    /**
     * One handler serves four views; the tracking call at the end runs for every case that leaves
     * the switch normally.
     */
    @OnClick({R.id.m_back_iv, R.id.m_copy_tv, R.id.m_extract_tv, R.id.m_select_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_back_iv:
                finish();
                break;
            case R.id.m_copy_tv:
                copiedText = mResultEt.getText().toString();
                if (StringUtil.isEmpty(copiedText)) {
                    ToastUtils.show(this, "无效文案");
                } else {
                    UmengUtil.useEvent("", "文案提取,本地音视频-复制文案");
                    ClipboardHelper.getInstance().copyText(this, copiedText);
                }
                break;
            case R.id.m_extract_tv:
                // In text mode this button saves rather than copies, and the screen closes only
                // when the callback reports true.
                if (contentType == 1) {//保存文案
                    copiedText = mResultEt.getText().toString();
                    if (StringUtil.isEmpty(copiedText)) {
                        ToastUtils.show(this, "无效文案");
                    } else {
                        UmengUtil.useEvent("", "文案提取,本地音视频-复制文案");
                        ClipboardHelper.getInstance().saveText(this, copiedText, new ClipboardHelper.ExtractCallback() {
                            @Override
                            public void onResult(boolean copy) {
                                logging.core.util.Logger.log("copy = " + copy);
                                if (copy) {    //发送刷新消息
                                    RefreshEvent2 refreshEvent = new RefreshEvent2("textChange");
                                    refreshEvent.setContent(copiedText);
                                    RxBus.get().post("refresh", refreshEvent);
                                    ExtractResultActivity.this.finish();
                                }
                            }
                        });
                    }
                } else {//批量保存图片
                    // Downloading starts only when the permission check passes; otherwise the user
                    // is sent to request it, along with a tip explaining the purpose.
                    if (PermissionUtils.checkPermission(this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                        List<String> urls = GsonUtils.jsonToList((String) SPUtils.get("EXTRACT_PIC_SELECT", "[]"), String.class);
                        if (urls.isEmpty()) {
                            showToast("请选择要保存的图片");
                            // Tracked here because the early return skips the tracking call at the
                            // end of onClick.
                            GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
                            return;
                        }
                        // Both outcomes dismiss the loading indicator and toast. The analytics
                        // event below is logged as soon as the download starts, not when it
                        // completes.
                        ImageBatchDownloader.startDownload(ExtractResultActivity.this, urls,
                                new ImageBatchDownloader.Callback() {
                                    @Override
                                    public void onAllSuccess() {
                                        dismissLoading();
                                        ExtractResultActivity.this.showToast("全部下载完成，已保存到相册！");
                                    }

                                    @Override
                                    public void onFailed(String reason, Exception e) {
                                        dismissLoading();
                                        ExtractResultActivity.this.showToast("下载失败：" + reason);
                                    }
                                });
                        UmengUtil.useEvent("", "文案提取,短视频链接-保存图片");
                    } else {
                        ArrayList<String> tipList = new ArrayList<>();
                        tipList.add("存储权限用于保存无水印图片到本地sd卡");
                        ArrayList<String> permList = new ArrayList<>();
                        permList.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                        Utils.goPermission(ExtractResultActivity.this, tipList, permList);
                    }
                }

                break;
            case R.id.m_select_ll:
                // Select-all writes the whole URL list, and deselect writes an empty array. When
                // picUrls is empty, the stored list is left as is, but the flag and icon still
                // flip.
                if (!allSelected) {
                    allSelected = true;
                    if (!picUrls.isEmpty()) {
                        SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(picUrls));
                    }
                    mSelectIv.setImageResource(R.mipmap.icon_choose);
                } else {
                    allSelected = false;
                    List<String> pics = new ArrayList<>();
                    SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(pics));
                    mSelectIv.setImageResource(R.mipmap.icon_unchoose);
                }
                picAdapter.notifyDataSetChanged();
                break;
        }
        GravityEngineAutoTrackHelper.trackViewOnClick(v, "");
    }


}
