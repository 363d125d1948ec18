/*
 * Holds the user's own digital humans across the home and more screens: the list, the selected
 * one, and the last one renamed or deleted on the more screen, which the home applies to its own
 * list when the matching refresh event arrives.
 */
package com.qj.aicze.creativeVideo.utils;

import android.text.TextUtils;

import com.qj.aicze.network.bean.SzrMyListData;

import java.util.ArrayList;
import java.util.List;

public class MySzrHolder {

    private static final MySzrHolder INSTANCE = new MySzrHolder();

    private final List<SzrMyListData> list = new ArrayList<>();
    private SzrMyListData selected;
    private SzrMyListData renamedItem;
    private SzrMyListData deletedItem;

    public static MySzrHolder getInstance() {
        return INSTANCE;
    }

    public SzrMyListData getSelected() {
        return selected;
    }

    public void setSelected(SzrMyListData selected) {
        this.selected = selected;
    }

    public List<SzrMyListData> getList() {
        return list;
    }

    /** Copies the items, so later changes to the caller's list don't reach this one. */
    public void setList(List<SzrMyListData> items) {
        List<SzrMyListData> copy = new ArrayList<>(items);
        list.clear();
        list.addAll(copy);
    }

    /** Takes the item out of the list by id and keeps it as the last deleted one. */
    public void removeItem(SzrMyListData item) {
        deletedItem = item;
        if (item == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getId(), item.getId())) {
                list.remove(i);
                break;
            }
        }
        if (selected != null && TextUtils.equals(selected.getId(), item.getId())) {
            selected = null;
        }
    }

    /** Writes the renamed item's title into the list entry of the same id and keeps it as the last renamed one. */
    public void updateItem(SzrMyListData item) {
        renamedItem = item;
        for (SzrMyListData data : list) {
            if (TextUtils.equals(data.getId(), item.getId())) {
                data.setTitle(item.getTitle());
            }
        }
    }

    public SzrMyListData getRenamedItem() {
        return renamedItem;
    }

    public SzrMyListData getDeletedItem() {
        return deletedItem;
    }
}
