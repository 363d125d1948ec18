/*
 * Shows AI creation tools as cards with a title, a description and an icon chosen by matching
 * keywords in the title. Every holder uses the same card layout and is bound through
 * ChatBaseAdapter's getItemAt.
 */
package com.qj.aicze.aiui.adapter.rv;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qj.aicze.R;
import com.qj.aicze.network.bean.AICreativeSortInfo;

/**
 * AI创建分类
 *
 */
public class AICreativeSortRVAdapter extends ChatBaseAdapter<AICreativeSortInfo> {

    public AICreativeSortRVAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AICreativeSortViewHolder(R.layout.item_ai_creation_tool_card);
    }

    private final class AICreativeSortViewHolder extends BaseItemViewHolder {
        private final ImageView iconIv = findViewById(R.id.icon_iv);
        private final TextView titleTv = findViewById(R.id.title_tv);
        private final TextView descTv = findViewById(R.id.desc_tv);

        private AICreativeSortViewHolder(int layoutRes) {
            super(layoutRes);
        }

        @Override
        public void onBind(int position) {
            AICreativeSortInfo item = getItemAt(position);
            // A null item leaves the card's views as they were.
            if (item == null) {
                return;
            }
            titleTv.setText(item.title);
            descTv.setText(item.content);
            iconIv.setImageResource(iconForTitle(item.title));
        }
    }

    /**
     * Tests keywords in a fixed order and returns the first match, so an earlier test wins when a
     * title holds several keywords: a title with both "PPT" and "标题" gets the PPT icon. Null or
     * empty titles, and titles that match nothing, get the generic creator icon.
     */
    private int iconForTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return R.mipmap.icon_home_creater;
        }
        // String.contains is case-sensitive, so only the uppercase "PPT" matches here.
        if (title.contains("PPT")) {
            return R.mipmap.icon_home_ppt;
        }
        if (title.contains("概括")) {
            return R.mipmap.icon_home_nrzj;
        }
        // Daily, weekly and monthly report titles share one icon.
        if (title.contains("工作日报") || title.contains("工作周报") || title.contains("工作月报")) {
            return R.mipmap.icon_home_zbrb;
        }
        if (title.contains("教案")) {
            return R.mipmap.icon_home_jasj;
        }
        if (title.contains("项目总结")) {
            return R.mipmap.icon_home_xmtxz;
        }
        if (title.contains("工作方案") || title.contains("活动策划")) {
            return R.mipmap.icon_home_gzjh;
        }
        if (title.contains("简历")) {
            return R.mipmap.icon_home_write;
        }
        if (title.contains("回复老板") || title.contains("高情商回复")) {
            return R.mipmap.icon_home_rbzbyb;
        }
        if (title.contains("种草")) {
            return R.mipmap.icon_home_znhh;
        }
        if (title.contains("视频脚本")) {
            return R.mipmap.icon_home_dspjb;
        }
        if (title.contains("影视解说")) {
            return R.mipmap.icon_home_ysjs;
        }
        if (title.contains("小说创作")) {
            return R.mipmap.icon_home_xszw;
        }
        // Any title containing "标题" stops here, so later keywords such as "广告" never apply to it.
        if (title.contains("标题")) {
            return R.mipmap.icon_create_jx_bkbt;
        }
        if (title.contains("文章续写")) {
            return R.mipmap.icon_home_continuation;
        }
        if (title.contains("摘要")) {
            return R.mipmap.icon_home_zysc;
        }
        if (title.contains("邮件")) {
            return R.mipmap.icon_home_yjzx;
        }
        if (title.contains("翻译")) {
            return R.mipmap.icon_home_znfy;
        }
        // Naming titles share the writing icon that "简历" and the long writing group below also
        // use.
        if (title.contains("品牌取名") || title.contains("起名")) {
            return R.mipmap.icon_home_write;
        }
        if (title.contains("大V回答")) {
            return R.mipmap.icon_home_aijd;
        }
        // Any one of these four words is enough to pick this icon.
        if (title.contains("广告") || title.contains("营销") || title.contains("推广") || title.contains("带货")) {
            return R.mipmap.icon_home_yx_tw;
        }
        // A long list of writing tasks, from "润色" and "改写" to "论文", all map to the writing icon.
        if (title.contains("润色") || title.contains("改写") || title.contains("缩写") || title.contains("写散文")
                || title.contains("写演讲稿") || title.contains("写检讨书") || title.contains("心得体会")
                || title.contains("写书评") || title.contains("发言稿") || title.contains("新闻稿")
                || title.contains("公文助手") || title.contains("雅思作文") || title.contains("作文生成")
                || title.contains("论文")) {
            return R.mipmap.icon_home_write;
        }
        if (title.contains("祝福")) {
            return R.mipmap.icon_home_qwxz;
        }
        if (title.contains("购物好评")) {
            return R.mipmap.icon_home_aipptcz;
        }
        if (title.contains("减肥")) {
            return R.mipmap.icon_home_jftzh;
        }
        // Titles that match no keyword get the same icon as an empty title.
        return R.mipmap.icon_home_creater;
    }
}
