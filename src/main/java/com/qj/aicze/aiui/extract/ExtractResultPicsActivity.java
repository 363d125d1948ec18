/*
 * Shows a two-column grid of picture URLs taken from the pipe-separated "content" extra, lets the
 * user toggle single pictures or all of them, and saves the chosen ones to the gallery. The
 * selection is not held in memory: it lives as a JSON string array in SPUtils under
 * EXTRACT_PIC_SELECT. That array is reset to empty on start, rewritten by every item tap and by
 * the select-all toggle, and read back when saving. allSelected mirrors whether the stored list
 * covers every URL and drives the select-all icon. Saving checks the storage permission first,
 * then hands the stored list to ImageBatchDownloader.
 */
package com.qj.aicze.aiui.extract;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import com.qj.aicze.manager.ClipboardHelper;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.ImageBatchDownloader;
import com.qj.aicze.utils.LogUtils;
import com.qj.aicze.utils.PermissionUtils;
import com.qj.aicze.utils.SPUtils;
import com.qj.aicze.utils.StringUtil;
import com.qj.aicze.utils.Utils;
import com.qj.baseutils.widget.GradientView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExtractResultPicsActivity extends BaseActivity {

    @BindView(R.id.m_title_tv)
    TextView mTitleTv;
    @BindView(R.id.m_pic_rv)
    RecyclerView mPicRv;
    @BindView(R.id.m_select_ll)
    LinearLayout mSelectLl;
    @BindView(R.id.m_select_iv)
    ImageView mSelectIv;
    @BindView(R.id.m_extract_tv)
    GradientView mExtractTv;
    @BindView(R.id.tvText)
    TextView tvText;


    ImageListAdapter adapter;
    List<String> picUrls;
    String sourceText;
    private String description;
    String content;
    int extractType;

    /**
     * True only when the stored selection has as many entries as picUrls; it decides whether the
     * select-all row selects everything or clears everything on its next tap.
     */
    boolean allSelected = false;
    private int selectedCount = 0;


    @Override
    protected void initContent() {
        // Selected picture URLs are kept as a JSON list in SP
        SPUtils.put("EXTRACT_PIC_SELECT", "[]");
        applyImmersionBarDefault(findViewById(R.id.titleBar));
        RxBus.get().register(this);
        extractType = getIntent().getIntExtra("type", 1);
        content = getIntent().getStringExtra("content");
        // The title depends on the mFrom extra; any other value, or a missing extra, gives the
        // generic result title.
        if ("去水印-链接".equals(getIntent().getStringExtra("mFrom"))) {
            mTitleTv.setText("去水印");
        } else {
            mTitleTv.setText("提取结果");
        }
        description = getIntent().getStringExtra("DES");
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.icon_copy_text);
        // The copy row is bound only when the DES extra is non-empty; otherwise tvText keeps
        // whatever the layout gives it.
        if (!TextUtils.isEmpty(description)) {
            TextCopyHelper.bindCopyText(tvText, description, 2, drawable, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // Re-checked at tap time, so the toast covers a description that is empty when
                    // the copy is actually requested.
                    if (StringUtil.isEmpty(description)) {
                        showToast("无效文案");
                        return null;
                    }
                    ClipboardHelper.getInstance().copyToClipboard(ExtractResultPicsActivity.this, description);
                    return null;
                }
            });
        }

        mExtractTv.setText("保存到相册");
        // split takes a regex, hence the escaped pipe; for example "a.jpg|b.jpg" yields two URLs,
        // and the list from Arrays.asList has a fixed size backed by that array.
        picUrls = Arrays.asList(content.split("\\|"));
        LogUtils.saveLogFile2("图片提取  content==" + content);
        adapter = new ImageListAdapter(this);
        adapter.setItems(picUrls);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView rv, View v, int position) {
                String url = adapter.getItem(position);
                // The selection is read back from SP on every tap rather than kept in a field, so
                // item taps and the select-all row always work on the same stored list.
                String PIC_SELECT = (String) SPUtils.get("EXTRACT_PIC_SELECT", "[]");
                List<String> selectPics = GsonUtils.jsonToList(PIC_SELECT, String.class);
                // Tapping a URL that is already stored removes it, and tapping any other URL
                // appends it, so each tap flips exactly one picture.
                if (selectPics.contains(url)) {
                    selectPics.remove(url);
                } else {
                    selectPics.add(url);
                }
                // Equal sizes mean everything is selected; for example, with 3 URLs and 3 stored
                // entries the icon switches to selected and allSelected becomes true.
                if (selectPics.size() == picUrls.size()) {
                    allSelected = true;
                    mSelectIv.setImageResource(R.mipmap.icon_pics_selected);
                } else {
                    allSelected = false;
                    mSelectIv.setImageResource(R.mipmap.icon_pics_unselect);
                }
                // Refreshes every cell after the toggle.
                adapter.notifyDataSetChanged();
                if (selectPics.isEmpty()) {
                    mExtractTv.setText("保存到相册");
                } else {
                    // The button shows the count, for example "（2）" after two pictures are picked;
                    // with none it falls back to the plain label.
                    String text = String.format("保存到相册（%d）", selectPics.size());
                    mExtractTv.setText(text);
                }
                // Written last, so the next tap and the save button both read the updated list.
                SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(selectPics));
            }
        });
        // Removing the item animator stops change animations on the full-list refreshes done after
        // each toggle.
        mPicRv.setItemAnimator(null);
        mPicRv.setAdapter(adapter);
        mPicRv.setLayoutManager(new GridLayoutManager(this, 2));
    }


    @OnClick({R.id.m_back_iv, R.id.m_select_ll, R.id.m_extract_tv})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.m_back_iv) {
            finish();
        } else if (id == R.id.m_select_ll) {
            // Select-all stores every URL, or leaves SP as it is when picUrls is empty; the label
            // then counts all URLs.
            if (!allSelected) {
                allSelected = true;
                if (!picUrls.isEmpty()) {
                    SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(picUrls));
                }
                mSelectIv.setImageResource(R.mipmap.icon_pics_selected);
                String txt = String.format("保存到相册（%d）", picUrls.size());
                mExtractTv.setText(txt);
            } else {
                allSelected = false;
                // Clearing stores an explicit empty JSON array, which is what the save branch
                // treats as "nothing chosen".
                SPUtils.put("EXTRACT_PIC_SELECT", GsonUtils.beanToJson(new ArrayList<String>()));
                mSelectIv.setImageResource(R.mipmap.icon_pics_unselect);
                mExtractTv.setText("保存到相册");
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.m_extract_tv) {
            // Without the permission, the user is sent to the permission flow with one explanation
            // line per requested permission, matched by index, and nothing is saved.
            if (!PermissionUtils.checkPermission(ExtractResultPicsActivity.this, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                ArrayList<String> des = new ArrayList<>();
                des.add("存储权限用于保存无水印图片到本地sd卡");
                ArrayList<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                Utils.goPermission(ExtractResultPicsActivity.this, des, permissions);
            } else {
                String PIC_SELECT = (String) SPUtils.get("EXTRACT_PIC_SELECT", "[]");
                List<String> selectPics = GsonUtils.jsonToList(PIC_SELECT, String.class);
                // An empty stored selection only shows a hint; the downloader is never started
                // with an empty list.
                if (selectPics.isEmpty()) {
                    showToast("请选择要保存的图片");
                } else {
                    // Both callbacks dismiss the loading indicator; a failure toast shows the l
                    // string the downloader reports.
                    ImageBatchDownloader.startDownload(this, selectPics, new ImageBatchDownloader.Callback() {
                        @Override
                        public void onAllSuccess() {
                            dismissLoading();
                            showToast("全部下载完成，已保存到相册！");
                        }

                        @Override
                        public void onFailed(String l, Exception e) {
                            dismissLoading();
                            showToast("下载失败：" + l);
                        }
                    });
                }
            }
        }
        // Reached on every handled click, including back, so each tap is tracked once.
        GravityEngineAutoTrackHelper.trackViewOnClick(view, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContent so the bus no longer references this
        // destroyed activity.
        RxBus.get().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_result_pics;
    }


}
