/*
 * The commonly used video materials of the gallery film screen (DBMaterialBean): the list starts
 * with the entry (id -99) that opens the local materials, then each material once, the cached or
 * picked ones before the server's.
 */
package com.qj.aicze.manager;

import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter;
import com.qj.aicze.network.bean.DBMaterialBean;
import com.qj.aicze.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ListHelper {
    public static final int LOCAL_ENTRY_ID = -99;

    /** True when the list holds no material besides the entry, so the server is asked. */
    public static boolean shouldRefresh(List<DBMaterialBean> list) {
        if (list != null) {
            for (DBMaterialBean bean : list) {
                if (bean != null && bean.getId() != LOCAL_ENTRY_ID) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The entry, then the materials of first and of second (may be null), each once. */
    public static List<DBMaterialBean> mergeMaterials(List<DBMaterialBean> first, List<DBMaterialBean> second) {
        List<DBMaterialBean> result = new ArrayList<>();
        DBMaterialBean entry = new DBMaterialBean();
        entry.setId(LOCAL_ENTRY_ID);
        entry.setTitle("本地素材");
        result.add(entry);
        List<DBMaterialBean> all = new ArrayList<>();
        if (first != null) all.addAll(first);
        if (second != null) all.addAll(second);
        for (DBMaterialBean bean : all) {
            if (bean != null && bean.getId() != LOCAL_ENTRY_ID && indexOf(result, bean) < 0) {
                result.add(bean);
            }
        }
        return result;
    }

    /** Puts a picked material right after the entry (moving it there if listed) and selects it. */
    public static void insertMaterial(MontageTweetMaterialAdapter adapter, DBMaterialBean bean) {
        int index = indexOf(adapter.getData(), bean);
        if (index >= 0) {
            adapter.removeAt(index);
        }
        int position = adapter.getItemCount() > 0 && adapter.getData().get(0).getId() == LOCAL_ENTRY_ID ? 1 : 0;
        adapter.addData(position, bean);
        adapter.setSelectedPosition(position);
    }

    /** The same material: the same video, or else the same local file. */
    private static int indexOf(List<DBMaterialBean> list, DBMaterialBean bean) {
        String key = StringUtil.isNotEmpty(bean.getVideourl()) ? bean.getVideourl() : bean.getLocalPath();
        for (int i = 0; i < list.size(); i++) {
            DBMaterialBean other = list.get(i);
            String otherKey = StringUtil.isNotEmpty(other.getVideourl()) ? other.getVideourl() : other.getLocalPath();
            if (other.getId() != LOCAL_ENTRY_ID && (key == null ? other.getId() == bean.getId() : key.equals(otherKey))) {
                return i;
            }
        }
        return -1;
    }
}
