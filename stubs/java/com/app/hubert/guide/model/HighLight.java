// Stand-in for the library NewbieGuide (com.app.hubert.guide): a highlighted area of a guide page.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {

    enum Shape {
        CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE
    }

    /** The area on screen, relative to the given guide layer. */
    RectF getRectF(View target);

    Shape getShape();

    int getRound();

    HighlightOptions getOptions();
}
