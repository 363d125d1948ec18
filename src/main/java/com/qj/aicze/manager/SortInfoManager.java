package com.qj.aicze.manager;

import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.network.bean.MaterialTypeBean;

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
}
