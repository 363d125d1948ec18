// Stand-in for the library NewbieGuide (com.app.hubert.guide): one page of a guide, its dimmed background
// and its highlights.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuidePage {

    private final List<HighLight> highLights = new ArrayList<>();
    private int backgroundColor = 0xB2000000;
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public GuidePage setEverywhereCancelable(boolean everywhereCancelable) {
        this.everywhereCancelable = everywhereCancelable;
        return this;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }

    public GuidePage addHighLight(View view, HighLight.Shape shape, int round, int padding, RelativeGuide relativeGuide) {
        HighlightOptions options = new HighlightOptions.Builder().setRelativeGuide(relativeGuide).build();
        return addHighLightWithOptions(view, shape, round, padding, options);
    }

    public GuidePage addHighLightWithOptions(View view, HighLight.Shape shape, int round, int padding, HighlightOptions options) {
        highLights.add(new HighLight() {
            @Override
            public RectF getRectF(View target) {
                int[] viewLocation = new int[2];
                int[] targetLocation = new int[2];
                view.getLocationInWindow(viewLocation);
                target.getLocationInWindow(targetLocation);
                float left = viewLocation[0] - targetLocation[0] - padding;
                float top = viewLocation[1] - targetLocation[1] - padding;
                return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
            }

            @Override
            public Shape getShape() {
                return shape;
            }

            @Override
            public int getRound() {
                return round;
            }

            @Override
            public HighlightOptions getOptions() {
                return options;
            }
        });
        return this;
    }

    public List<HighLight> getHighLights() {
        return highLights;
    }

    /** Hands the inflated guide layout to its RelativeGuide (the model package lets the core call it). */
    public static void onInflated(RelativeGuide relativeGuide, View view) {
        relativeGuide.inflated(view);
    }
}
