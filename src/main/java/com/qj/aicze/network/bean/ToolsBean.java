/*
 * ToolsBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

public class ToolsBean extends TextBean implements Serializable {
    public String title;
    public String text;
    public String imgIdKey;
    public boolean selected;
    private String desc;
    private List<ToolsBean> questionList;
    private String name;
    public String type;
    public String firstContent;
    public String secondContent;
    public String id;
    private String subName;
    private String system;

    public ToolsBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<ToolsBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<ToolsBean> questionList) {
        this.questionList = questionList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }
}
