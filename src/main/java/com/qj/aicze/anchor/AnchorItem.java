package com.qj.aicze.anchor;

import com.qj.aicze.model.AnchorDetail;

/**
 * An anchor of the voice lists: AnchorInfo under the name that the anchor manager, its lists and
 * the voice settings use.
 */
public class AnchorItem extends AnchorInfo {

    public AnchorItem(AnchorDetail anchor) {
        super(anchor);
    }

    public AnchorDetail getAnchorDetail() {
        return getAnchor();
    }

    /** The anchor's head picture: AnchorInfo keeps it as its index. */
    public int getIconRes() {
        return getIndex();
    }
}
