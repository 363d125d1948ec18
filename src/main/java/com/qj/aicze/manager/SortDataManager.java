/*
 * Loads category lists and tool lists from bundled JSON data files on first use and caches them in
 * memory for the life of the process. The user's collected assistant tools are kept as a JSON list
 * of ids in SPUtils under "sort_assistant_collect". addCollect and removeCollect update both that
 * stored list and the selected flag on the cached ToolsBean objects that getCollectedTools
 * filters. Lookups by promptId search the cze list before the work list.
 */
package com.qj.aicze.manager;

import android.text.TextUtils;

import com.qj.aicze.BaseApplication;
import com.qj.aicze.mixin.ToastHelper;
import com.qj.aicze.network.bean.SortInfo;
import com.qj.aicze.network.bean.TextBean;
import com.qj.aicze.network.bean.ToolsBean;
import com.qj.aicze.utils.FileUtil;
import com.qj.aicze.utils.GsonUtils;
import com.qj.aicze.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class SortDataManager implements ToastHelper {

    private static volatile SortDataManager instance = null;

    /**
     * Each list doubles as its cache: empty means not loaded yet.
     */
    List<SortInfo> czeSorts = new ArrayList<>();
    List<SortInfo> workSorts = new ArrayList<>();
    List<ToolsBean> assistantTools = new ArrayList<>();
    List<ToolsBean> agentTools = new ArrayList<>();

    public static SortDataManager getInstance() {
        if (instance == null) {
            synchronized (SortDataManager.class) {
                if (instance == null) {
                    instance = new SortDataManager();
                }
            }
        }
        return instance;
    }

    public List<SortInfo> getWorkSorts() {
        if (workSorts.isEmpty()) {
            // The file holds a single SortInfo whose sorts list becomes the cache; if that list is
            // empty the file is read again on every call.
            SortInfo sortInfo = GsonUtils.jsonToBean(FileUtil.readJson(BaseApplication.getInstance(), "sort_work.data"), SortInfo.class);
            workSorts.addAll(sortInfo.sorts);
        }
        return workSorts;
    }

    public List<SortInfo> getCzeSorts() {
        if (czeSorts.isEmpty()) {
            SortInfo sortInfo = GsonUtils.jsonToBean(FileUtil.readJson(BaseApplication.getInstance(), "sort_cze.data"), SortInfo.class);
            czeSorts.addAll(sortInfo.sorts);
        }
        return czeSorts;
    }

    /**
     * promptId must not be null since equals is called on it; the first match in file order wins,
     * and null means no match.
     */
    public SortInfo findWorkSort(String promptId) {
        for (SortInfo sortInfo : getWorkSorts()) {
            if (promptId.equals(sortInfo.promptId)) {
                return sortInfo;
            }
        }
        return null;
    }

    public List<ToolsBean> getAgentTools() {
        if (agentTools.isEmpty()) {
            // Unlike the sort files, this file holds a JSON array of tools.
            List<ToolsBean> data = GsonUtils.jsonToList(FileUtil.readJson(BaseApplication.getInstance(), "sort_intelligent_agent.data"), ToolsBean.class);
            agentTools.addAll(data);
        }
        return agentTools;
    }

    public void removeCollect(Integer id) {
        String info = SPUtils.get("sort_assistant_collect", "");
        // With nothing stored there is nothing to remove, and the selected flags are left as they
        // are.
        if (TextUtils.isEmpty(info)) {
            return;
        }
        List<Integer> collects = GsonUtils.jsonToList(info, Integer.class);
        // id is an Integer, so List.remove(Object) applies and removes by value, not by index;
        // only the first occurrence goes, so [3, 7, 3] minus 3 becomes [7, 3].
        collects.remove(id);

        List<ToolsBean> assistantTools = getAssistantTools();
        // Loads the tool cache if needed; only the first tool with a matching id is changed.
        for (TextBean toolsBean : assistantTools) {
            if (id.intValue() == toolsBean.id) {
                toolsBean.selected = false;
                break;
            }
        }

        SPUtils.put("sort_assistant_collect", GsonUtils.beanToJson(collects));
    }

    public List<ToolsBean> getAssistantTools() {
        if (assistantTools.isEmpty()) {
            String info = SPUtils.get("sort_assistant_collect", "");
            List<Integer> collects = null;
            // When nothing is stored, collects stays null and each tool keeps the selected value
            // read from the file.
            if (!TextUtils.isEmpty(info)) {
                collects = GsonUtils.jsonToList(info, Integer.class);
            }
            List<ToolsBean> data = GsonUtils.jsonToList(FileUtil.readJson(BaseApplication.getInstance(), "sort_assistant.data"), ToolsBean.class);
            for (ToolsBean toolsBean : data) {
                if (collects != null) {
                    // toolsBean.id is boxed to Integer for contains, so ids are compared by value.
                    toolsBean.selected = collects.contains(toolsBean.id);
                }
                assistantTools.add(toolsBean);
            }
        }
        return assistantTools;
    }

    public SortInfo findCzeSort(String promptId) {
        for (SortInfo sortInfo : getCzeSorts()) {
            if (promptId.equals(sortInfo.promptId)) {
                return sortInfo;
            }
        }
        return null;
    }

    public void addCollect(Integer id) {
        String info = SPUtils.get("sort_assistant_collect", "");
        List<Integer> collects;
        if (TextUtils.isEmpty(info)) {
            collects = new ArrayList<>();
        } else {
            collects = GsonUtils.jsonToList(info, Integer.class);
        }
        // No duplicate check: adding an id already present stores it twice, and one removeCollect
        // then removes only one copy.
        collects.add(id);

        List<ToolsBean> assistantTools = getAssistantTools();
        for (TextBean toolsBean : assistantTools) {
            if (id.intValue() == toolsBean.id) {
                toolsBean.selected = true;
                break;
            }
        }

        SPUtils.put("sort_assistant_collect", GsonUtils.beanToJson(collects));
    }


    /**
     * Goes through getInstance rather than this, which is the same object when the singleton is
     * used; when neither list has the promptId a toast naming it is shown and null returned.
     */
    public SortInfo findSortInfo(String promptId) {
        SortInfo sortInfo = getInstance().findCzeSort(promptId);
        if (sortInfo == null) {
            sortInfo = getInstance().findWorkSort(promptId);
            if (sortInfo == null) {
                showTextToast(promptId + "异常，请联系客服");
                return null;
            }
        }
        return sortInfo;
    }

    /**
     * A new list each call, in file order, holding the cached tools whose selected flag is set.
     */
    public List<ToolsBean> getCollectedTools() {
        List<ToolsBean> collects = new ArrayList<>();
        for (ToolsBean tool : getAssistantTools()) {
            if (tool.selected) {
                collects.add(tool);
            }
        }
        return collects;
    }
}
