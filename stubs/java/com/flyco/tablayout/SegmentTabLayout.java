// Stand-in for the library FlycoTabLayout (com.flyco.tablayout): segment tabs given as titles; a tap selects
// a tab and tells the listener (no pager bound).
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

public class SegmentTabLayout extends SlidingTabLayout {

    public SegmentTabLayout(Context context) {
        super(context);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        setTitles(titles);
    }
}
