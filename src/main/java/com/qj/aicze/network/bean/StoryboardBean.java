/*
 * StoryboardBean as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

public class StoryboardBean {
    private String screenPrompt;
    private String screenWords;
    private String roleDesc;
    private String roleDesclist;
    private String picUrl;

    public StoryboardBean() {
    }

    public void setScreenPrompt(String screenPrompt) {
        this.screenPrompt = screenPrompt;
    }

    public String getScreenWords() {
        return screenWords;
    }

    public void setScreenWords(String screenWords) {
        this.screenWords = screenWords;
    }

    public void setRoleDesc(String roleDesc) {
        this.roleDesc = roleDesc;
    }

    public void setRoleDesclist(String roleDesclist) {
        this.roleDesclist = roleDesclist;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
