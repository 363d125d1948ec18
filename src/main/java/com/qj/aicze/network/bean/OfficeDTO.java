/*
 * OfficeDTO: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A serializable, read-only office file record: title, preview list, type and extension, resource
 * id, download URL, category name and id, cover and folder name. OfficeBean, OfficeTypeBean and
 * OfficeDownBean all carry lists of it.
 */
public class OfficeDTO implements Serializable {
    private String filetitle;
    /**
     * Null when absent, so callers check it before reading its entries.
     */
    private List<String> previewList;
    /**
     * fileType and extension are two separate strings, and neither is derived from the other.
     */
    private String fileType;
    private String resourceid;
    private String downUrl;
    private String extension;
    /**
     * The category name and id arrive as two separate strings, and nothing here keeps them in
     * step.
     */
    private String catename;
    private String cateid;
    private String coverurl;
    private String foldname;

    public String getFiletitle() {
        return filetitle;
    }

    public List<String> getPreviewList() {
        return previewList;
    }

    public String getFileType() {
        return fileType;
    }

    public String getResourceid() {
        return resourceid;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public String getExtension() {
        return extension;
    }

    public String getCatename() {
        return catename;
    }

    public String getCateid() {
        return cateid;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public String getFoldname() {
        return foldname;
    }
}
