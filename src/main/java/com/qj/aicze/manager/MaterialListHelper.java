/*
 * The server's video materials (MaterialBean) of the tweet-video screens: the list starts with
 * the entry (id "-99") that opens the local materials, then each material once, the cached or
 * picked ones before the server's.
 */
package com.qj.aicze.manager;

import com.qj.aicze.aiui.adapter.rv.MontageTweetMaterialAdapter2;
import com.qj.aicze.network.bean.MaterialBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MaterialListHelper {
    public static final String LOCAL_ENTRY_ID = "-99";

    /** True when the list holds no material besides the entry, so the server is asked. */
    public static boolean needRefresh(List<MaterialBean> list) {
        if (list != null) {
            for (MaterialBean bean : list) {
                if (bean != null && !LOCAL_ENTRY_ID.equals(bean.id)) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The entry, then the materials of first and of second (may be null), each once. */
    public static List<MaterialBean> mergeMaterials(List<MaterialBean> first, List<MaterialBean> second) {
        List<MaterialBean> result = new ArrayList<>();
        MaterialBean entry = new MaterialBean();
        entry.id = LOCAL_ENTRY_ID;
        entry.name = "本地素材";
        result.add(entry);
        List<MaterialBean> all = new ArrayList<>();
        if (first != null) all.addAll(first);
        if (second != null) all.addAll(second);
        for (MaterialBean bean : all) {
            if (bean != null && !LOCAL_ENTRY_ID.equals(bean.id) && indexOf(result, bean) < 0) {
                result.add(bean);
            }
        }
        return result;
    }

    /** Puts a picked material right after the entry (moving it there if listed) and selects it. */
    public static void addMaterial(MontageTweetMaterialAdapter2 adapter, MaterialBean bean) {
        int index = indexOf(adapter.getData(), bean);
        if (index >= 0) {
            adapter.removeAt(index);
        }
        int position = adapter.getItemCount() > 0 && LOCAL_ENTRY_ID.equals(adapter.getData().get(0).id) ? 1 : 0;
        adapter.addData(position, bean);
        adapter.setSelectedPosition(position);
    }

    /** The same material: the same template video and file. */
    private static int indexOf(List<MaterialBean> list, MaterialBean bean) {
        for (int i = 0; i < list.size(); i++) {
            MaterialBean other = list.get(i);
            if (!LOCAL_ENTRY_ID.equals(other.id) && Objects.equals(other.template_url, bean.template_url)
                    && Objects.equals(other.work_path, bean.work_path) && Objects.equals(other.id, bean.id)) {
                return i;
            }
        }
        return -1;
    }
}
