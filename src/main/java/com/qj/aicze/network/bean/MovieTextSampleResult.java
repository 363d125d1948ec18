/*
 * MovieTextSampleResult as its callers read it (a bean Gson fills from the server's JSON).
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class MovieTextSampleResult {
    private String status;
    private List<MovieTextSampleResult.ImgmovietextsDTO> imgmovietexts;

    public String getStatus() {
        return status;
    }

    public List<MovieTextSampleResult.ImgmovietextsDTO> getImgmovietexts() {
        return imgmovietexts;
    }

    public static class ImgmovietextsDTO {
    }
}
