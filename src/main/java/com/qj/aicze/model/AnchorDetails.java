/*
 * AnchorDetails: the fields and members its callers read.
 */
package com.qj.aicze.model;

import java.util.List;

public class AnchorDetails {
    private List<AnchorDetails.AnchorsBean> anchors;

    public List<AnchorDetails.AnchorsBean> getAnchors() {
        return anchors;
    }

    public static class AnchorsBean {
    }
}
