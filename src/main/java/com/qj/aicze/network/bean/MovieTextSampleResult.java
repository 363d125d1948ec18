/*
 * MovieTextSampleResult: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

/**
 * A response holding a status string and a list of ImgmovietextsDTO, each a title and content
 * pair. Everything is read through getters, with no setters.
 */
public class MovieTextSampleResult {
    private String status;
    private List<MovieTextSampleResult.ImgmovietextsDTO> imgmovietexts;

    public String getStatus() {
        return status;
    }

    public List<MovieTextSampleResult.ImgmovietextsDTO> getImgmovietexts() {
        return imgmovietexts;
    }

    /**
     * The list's element type, nested inside its response. Its title and content have getters only
     * and are null when absent.
     */
    public static class ImgmovietextsDTO {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
