// Stand-in for the library NewbieGuide (com.app.hubert.guide): a layout shown beside a highlight (above it
// for Gravity.TOP, below for BOTTOM, left/right for LEFT/RIGHT).
package com.app.hubert.guide.model;

import android.view.View;

public class RelativeGuide {
    public final int layout;
    public final int gravity;

    public RelativeGuide(int layout, int gravity) {
        this.layout = layout;
        this.gravity = gravity;
    }

    /** Called with the inflated layout, to find its views and set their listeners. */
    protected void onLayoutInflated(View view) {
    }

    void inflated(View view) {
        onLayoutInflated(view);
    }
}
