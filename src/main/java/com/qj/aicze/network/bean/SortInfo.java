/*
 * Serves as a list entry for a sectioned adapter built on the imported JSectionEntity base, where
 * isHeader decides whether the row is a section header or a normal item. Entries can nest other
 * entries through sorts.
 */
package com.qj.aicze.network.bean;

import com.chad.library.adapter.base.entity.JSectionEntity;

import java.util.List;
import java.util.Objects;

public class SortInfo extends JSectionEntity {

    public String title;
    public int type;

    public String classpath;
    public String content;
    public List<CreaterInfo> creaters;
    public List<ExampleBean> example;
    public List<SortInfo> sorts;
    public String promptId;
    public boolean isHeader;// 是否为头布局，用于展示分组头显示名称
    public boolean isCollect;
    public String url;

    /**
     * Overrides the base method so the adapter reads the public field; setHeader and direct
     * assignment both change the result.
     */
    @Override
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }
    /**
     * Compares only type, sorts, title and content; promptId, url, classpath, isCollect, isHeader
     * and the other lists are ignored, so toggling isCollect leaves two entries equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SortInfo sortInfo = (SortInfo) o;
        return type == sortInfo.type && Objects.equals(sorts, sortInfo.sorts) && Objects.equals(title, sortInfo.title) && Objects.equals(content, sortInfo.content);
    }

    /**
     * Uses the same four fields as equals, so the hash stays stable while only the ignored fields
     * change.
     */
    @Override
    public int hashCode() {
        return Objects.hash(sorts, type, title, content);
    }

    public List<ExampleBean> topExample;
    public String topExampleTitle;

    /** Whether this entry is of the given type, written as text (3 is "3"). */
    public boolean isType(String type) {
        return String.valueOf(this.type).equals(type);
    }
}
