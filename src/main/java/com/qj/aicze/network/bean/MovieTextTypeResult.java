/*
 * MovieTextTypeResult: the fields and members its callers read.
 */
package com.qj.aicze.network.bean;

import java.util.List;

public class MovieTextTypeResult {
    private String status;
    private List<MovieTypeBean> types;

    public String getStatus() {
        return status;
    }

    public List<MovieTypeBean> getTypes() {
        return types;
    }
}
