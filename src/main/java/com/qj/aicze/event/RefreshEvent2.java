package com.qj.aicze.event;

import com.qj.aicze.network.bean.CouponInfos;
import com.qj.aicze.network.bean.ListPptTemplateItemBean;
import com.qj.aicze.network.bean.Mp3Info;

/**
 * RxBus event that tells screens what to refresh. The subscribers read its name as type, action,
 * key, tag, message or state: all hold the name it was made with. It may carry one text (set as
 * content or file type, read as payload, content, type or media type), one audio or text file and
 * one PPT template.
 */
public class RefreshEvent2 {
    public String type;
    public String action;
    public String key;
    public String tag;
    public String message;
    public String state;
    /** The screen to show, for "HOME_INDEX". */
    public int tabIndex;
    /** The chosen signature picture, for the signature screens. */
    public String signUrl;
    private CouponInfos coupon;
    private String payload;
    private Mp3Info mp3Info;
    private ListPptTemplateItemBean template;

    public RefreshEvent2(String type) {
        this.type = type;
        this.action = type;
        this.key = type;
        this.tag = type;
        this.message = type;
        this.state = type;
    }

    public String getType() {
        return payload;
    }

    public String getPayload() {
        return payload;
    }

    public String getContent() {
        return payload;
    }

    public void setContent(String content) {
        this.payload = content;
    }

    public void setFileType(String fileType) {
        this.payload = fileType;
    }

    public String getMediaType() {
        return payload;
    }

    public Mp3Info getMp3Info() {
        return mp3Info;
    }

    public void setInfo(Mp3Info info) {
        this.mp3Info = info;
    }

    public CouponInfos getCoupon() {
        return coupon;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }

    public ListPptTemplateItemBean getTemplate() {
        return template;
    }

    public void setData(ListPptTemplateItemBean template) {
        this.template = template;
    }

    /** The text it carries, for "textChange". */
    public String getValue() {
        return payload;
    }

    /** The edited subtitle lines, for "EDIT_TEXT". */
    private java.util.List<com.qj.aicze.network.bean.SubTitlesText> subTitles;

    public java.util.List<com.qj.aicze.network.bean.SubTitlesText> getSubTitles() {
        return subTitles;
    }

    public void setSubtitles(java.util.List<com.qj.aicze.network.bean.SubTitlesText> subTitles) {
        this.subTitles = subTitles;
    }

    /** For "REFRESH_WORK_LIST": the works screen's work type, show-all flag and the task it waits for. */
    private int refreshIndex;
    private boolean showAllType;
    private String waitForNewTask;
    private String waitForTaskId;

    public void setRefreshIndex(int refreshIndex) {
        this.refreshIndex = refreshIndex;
    }

    public void setShowAllType(boolean showAllType) {
        this.showAllType = showAllType;
    }

    public void setWaitForNewTask(String waitForNewTask) {
        this.waitForNewTask = waitForNewTask;
    }

    public void setWaitForTaskId(String waitForTaskId) {
        this.waitForTaskId = waitForTaskId;
    }

    /** The template picked on the more-templates screen (type "videoCreative"). */
    public com.qj.aicze.network.bean.CreatveVideoItem item;

    /** For "refresh_the_collection": the template whose collect status changed, and that status. */
    private String templateId;
    private String collectStatus;

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    /** The creative work picked on the poster works list (type "cywf"). */
    public com.qj.aicze.network.bean.WanCyBean.ItemChuangyiList chuangyiItem;

    /** The page to show, for "DRAW_INDEX". */
    public int position;

    /** The text the event carries (set with setContent). */
    public String getText() {
        return payload;
    }

    /** The works page the event is for. */
    public int pageType;

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    /** The text the event carries, as the vocal split screen reads it ("audio" or "video" for update_audio). */
    public String getData() {
        return payload;
    }

    /** Where a picked file came from ("video" for a video pick). */
    public String getFrom() {
        return payload;
    }

    /** An event of the name that carries one text (the cover screen's chosen cover address). */
    public RefreshEvent2(String type, String payload) {
        this(type);
        this.payload = payload;
    }

    /** The writing tool that was collected or uncollected, for COLLECT_DATA. */
    private com.qj.aicze.network.bean.SortInfo sortInfo;

    public void setData(com.qj.aicze.network.bean.SortInfo sortInfo) {
        this.sortInfo = sortInfo;
    }

    public com.qj.aicze.network.bean.SortInfo getSortInfo() {
        return sortInfo;
    }
}
