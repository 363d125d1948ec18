/*
 * ListPptTemplateItemBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.io.Serializable;

/**
 * A serializable PPT template entry with id, cover, file name, status and file link, read through
 * getters only. Serializable lets a whole entry be passed as one object.
 */
public class ListPptTemplateItemBean implements Serializable {
    private String id;
    private String cover;
    private String fileName;
    private String status;
    private String fileLink;

    public String getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getFileName() {
        return fileName;
    }

    public String getStatus() {
        return status;
    }

    public String getFileLink() {
        return fileLink;
    }
}
