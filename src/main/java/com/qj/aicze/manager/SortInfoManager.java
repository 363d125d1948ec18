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

    public List<MaterialTypeBean> getMaterialTypes() {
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
}
