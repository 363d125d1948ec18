package com.qj.aicze.manager;

import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.callback.ResultCallback;
import com.qj.aicze.network.bean.MaterialTypeBean;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.VideoTextExampleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the material categories and the materials that the material screens show. The lists are
 * the same objects each time, so what a loader adds to them is seen by every caller.
 */
public class SortInfoManager {
    private static final SortInfoManager INSTANCE = new SortInfoManager();

    private final List<MaterialTypeBean> materialTypes = new ArrayList<>();
    private final List<DBMaterialBean> dbMaterials = new ArrayList<>();

    public static SortInfoManager getInstance() {
        return INSTANCE;
    }

    /** The kinds of material: the library's videos (1), an album video (2) and album pictures (3). */
    public List<MaterialTypeBean> getMaterialTypes() {
        if (materialTypes.isEmpty()) {
            materialTypes.add(new MaterialTypeBean(1, "视频素材"));
            materialTypes.add(new MaterialTypeBean(2, "相册视频"));
            materialTypes.add(new MaterialTypeBean(3, "相册图片"));
        }
        return materialTypes;
    }

    public List<DBMaterialBean> getDbMaterials() {
        return dbMaterials;
    }

    private final List<VideoTextExampleBean> videoTextExamples = new ArrayList<>();

    /** The writing template of a prompt id, as SortDataManager holds it; null when there is none. */
    public SortInfo getSortInfo(String promptId) {
        return SortDataManager.getInstance().findSortInfo(promptId);
    }

    /**
     * The sample texts of the tweet videos (category "0"). The first call asks the server for them
     * and fills this same list when they come.
     */
    public List<VideoTextExampleBean> getVideoTextExamples() {
        if (videoTextExamples.isEmpty()) {
            DataManager.getInstance().requestVideoTextExamples("0", new ResultCallback<List<VideoTextExampleBean>>() {
                @Override
                public void onSuccess(List<VideoTextExampleBean> data) {
                    if (data != null && videoTextExamples.isEmpty()) {
                        videoTextExamples.addAll(data);
                    }
                }
            });
        }
        return videoTextExamples;
    }

    /** The font colours that the subtitle style page offers, two rows of ten. */
    private static final String[] FONT_COLORS = {"#FFFFFF", "#000000", "#FF456A", "#F49039", "#FFCF4D", "#FDFE08",
            "#A1EFFF", "#15D3DF", "#48E0FF", "#3D7BFF", "#8B5CF6", "#FF7AC6", "#2ECC71", "#1E8449", "#B0B0B0",
            "#6B6B6B", "#C0392B", "#8E5B3A", "#FFE4C4", "#00CED1"};

    /** A new list each call: the page marks the selected colour in it (TextBean.title is the colour). */
    public List<com.qj.aicze.network.bean.TextBean> getFontColors() {
        List<com.qj.aicze.network.bean.TextBean> colors = new ArrayList<>();
        for (String color : FONT_COLORS) {
            com.qj.aicze.network.bean.TextBean bean = new com.qj.aicze.network.bean.TextBean();
            bean.title = color;
            colors.add(bean);
        }
        return colors;
    }

    /** The writing tools of the creation tabs, each with its category type, as SortDataManager holds them. */
    public List<SortInfo> getSortList() {
        return SortDataManager.getInstance().getCzeSorts();
    }

    /** The writing tools of the work tab, as SortDataManager holds them. */
    public List<SortInfo> getSortInfoList() {
        return SortDataManager.getInstance().getWorkSorts();
    }
}
