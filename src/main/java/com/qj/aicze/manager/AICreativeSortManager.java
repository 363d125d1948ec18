/*
 * The creation tools of the "AI creation" pages and the mine tab, by category. They are the
 * writing sorts that SortDataManager reads from the bundled sort data (its groups and their
 * entries), handed on as AICreativeSortInfo.
 */
package com.qj.aicze.manager;

import android.content.Context;
import android.text.TextUtils;

import com.qj.aicze.network.bean.AICreativeSortInfo;
import com.qj.aicze.network.bean.SortInfo;

import java.util.ArrayList;
import java.util.List;

public class AICreativeSortManager {
    private static final AICreativeSortManager INSTANCE = new AICreativeSortManager();

    public static AICreativeSortManager getInstance() {
        return INSTANCE;
    }

    /** The tools of the group whose promptId or type is sortType; an empty sortType gives all. */
    public List<AICreativeSortInfo> getSortList(Context context, String sortType) {
        List<AICreativeSortInfo> list = new ArrayList<>();
        for (SortInfo group : SortDataManager.getInstance().getCzeSorts()) {
            boolean all = TextUtils.isEmpty(sortType);
            if (!all && !sortType.equals(group.promptId) && !sortType.equals(String.valueOf(group.type))) {
                continue;
            }
            List<SortInfo> entries = group.sorts != null ? group.sorts : new ArrayList<>();
            for (SortInfo entry : entries) {
                list.add(toInfo(entry));
            }
        }
        return list;
    }

    /** The tool with this promptId, or null when no group holds it. */
    public AICreativeSortInfo getSortInfo(Context context, String promptId) {
        for (AICreativeSortInfo info : getSortList(context, "")) {
            if (promptId != null && promptId.equals(info.promptId)) {
                return info;
            }
        }
        return null;
    }

    private static AICreativeSortInfo toInfo(SortInfo sort) {
        AICreativeSortInfo info = new AICreativeSortInfo();
        info.title = sort.title;
        info.promptId = sort.promptId;
        info.creaters = sort.creaters;
        info.content = sort.content;
        return info;
    }
}
