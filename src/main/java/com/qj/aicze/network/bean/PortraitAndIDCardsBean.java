/*
 * Top level of a three-level tree: this bean holds PortraitAndIDCardsItem entries, each of which
 * holds PortraitAndIDCardsItemChild leaves, and all three share the same scalar fields. Every
 * value, including is_cat and order_num, is kept as a String, so callers parse them when they need
 * numbers or flags.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

public class PortraitAndIDCardsBean implements Serializable{
    private String cove_url;
    private String id;
    private String is_cat;
    /**
     * Null until set. Java serialization of this bean also serializes each item, which is why the
     * item type implements Serializable as well.
     */
    private List<PortraitAndIDCardsItem> list;
    private String name;
    private String order_num;
    private String pid;
    private String template_id;

    public String getCove_url() {
        return cove_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_cat() {
        return is_cat;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this bean.
     */
    public List<PortraitAndIDCardsItem> getList() {
        return list;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getPid() {
        return pid;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setCove_url(String cove_url) {
        this.cove_url = cove_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_cat(String is_cat) {
        this.is_cat = is_cat;
    }

    public void setList(List<PortraitAndIDCardsItem> list) {
        this.list = list;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }
}
