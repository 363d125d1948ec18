/*
 * SignListBean: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A response holding a code string and a list of signatures; getData returns the stored list
 * itself, so changes such as setChecked are seen by every holder of this response.
 */
public class SignListBean {
    private String code;
    private List<SignListBean.DataDTO> data;

    public String getCode() {
        return code;
    }

    public List<SignListBean.DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        /**
         * A boxed Long, so getId returns null when no id was set, and unboxing that null to a long
         * throws.
         */
        private Long id;
        private boolean checked;
        private String signatureUrl;

        public Long getId() {
            return id;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getSignatureUrl() {
            return signatureUrl;
        }
    }
}
