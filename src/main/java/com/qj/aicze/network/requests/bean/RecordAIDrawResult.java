/*
 * RecordAIDrawResult: the fields and members its callers read: the user's earlier drawings, each
 * with its picture's address, its prompt and its id.
 */
package com.qj.aicze.network.requests.bean;

import java.util.List;

public class RecordAIDrawResult {
    private String status;
    private List<DataDTO> data;

    public String getStatus() {
        return status;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String id;
        private String url;
        private String description;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
