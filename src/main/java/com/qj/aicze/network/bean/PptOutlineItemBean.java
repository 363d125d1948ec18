/*
 * Represents one node of an outline tree, with nested children of the same type and a map from
 * strings to string-to-string maps. Equality and hashing are deep: they cover every field and
 * recurse through children and the map, so two trees are equal only when every node matches.
 * toString prints the same fields except time.
 */
package com.qj.aicze.network.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class PptOutlineItemBean  {
    private String title;
    private String text;
    private int level;
    /**
     * Recursive list; equals, hashCode and toString all walk it, so a very deep tree deepens the
     * call stack for each of them.
     */
    private List<PptOutlineItemBean> children;
    private String outLineId;
    private HashMap<String, HashMap<String, String>> titleBulletsListMap;
    private String time;

    public PptOutlineItemBean() {
    }


    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }


    /**
     * Uses getClass, so a subclass instance never equals a plain one. level is compared by value
     * and the rest through Objects.equals, which treats two nulls as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PptOutlineItemBean that = (PptOutlineItemBean) o;
        return level == that.level && Objects.equals(time, that.time) && Objects.equals(title, that.title) && Objects.equals(text, that.text) && Objects.equals(titleBulletsListMap, that.titleBulletsListMap) && Objects.equals(children, that.children) && Objects.equals(outLineId, that.outLineId);
    }

    /**
     * Built from the same seven fields as equals, so equal nodes hash alike; all of them are
     * mutable, so changing a node after it is put in a HashSet or used as a HashMap key leaves it
     * filed under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(time, title, text, level, titleBulletsListMap, children, outLineId);
    }

    public List<PptOutlineItemBean> getChildren() {
        return children;
    }

    public void setChildren(List<PptOutlineItemBean> children) {
        this.children = children;
    }

    public String getOutLineId() {
        return outLineId;
    }


    public void setOutLineId(String outLineId) {
        this.outLineId = outLineId;
    }

    public HashMap<String, HashMap<String, String>> getTitleBulletsListMap() {
        return titleBulletsListMap;
    }

    public void setTitleBulletsListMap(HashMap<String, HashMap<String, String>> titleBulletsListMap) {
        this.titleBulletsListMap = titleBulletsListMap;
    }

    /**
     * Leaves out time, so two nodes that differ only in time print the same text while equals
     * still tells them apart.
     */
    @Override
    public String toString() {
        return "PptOutlineItemBean{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", level=" + level +
                ", titleBulletsListMap=" + titleBulletsListMap +
                ", children=" + children +
                ", outLineId='" + outLineId + '\'' +
                '}';
    }
}
