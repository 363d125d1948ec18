/*
 * Middle level of the portrait and ID card tree, with the same string fields as the parent bean
 * plus a list of PortraitAndIDCardsItemChild leaves. Values stay as strings and nothing is
 * validated, so a getter returns null for any field never set.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

public class PortraitAndIDCardsItem implements Serializable {
    private String cove_url;
    private String id;
    private String is_cat;
    /**
     * Null until set; the child type is Serializable too, so a parent bean serializes all the way
     * down to the leaves.
     */
    private List<PortraitAndIDCardsItemChild> list;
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
     * Returns the live list, so edits through it show up in this item and in any parent that holds
     * it.
     */
    public List<PortraitAndIDCardsItemChild> getList() {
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

    public void setList(List<PortraitAndIDCardsItemChild> list) {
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
