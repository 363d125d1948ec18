// Stand-in for the library NewbieGuide (com.app.hubert.guide): shows the pages over the activity one after
// another, each dimming the screen around its highlights with its guide layouts beside them; a label is
// shown at most setShowCounts times unless alwaysShow.
package com.app.hubert.guide.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;

import java.util.List;

public class Controller {

    private static final String PREFS = "NewbieGuide";
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout layer;
    private int current = -1;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public List<GuidePage> getGuidePages() {
        return builder.guidePages;
    }

    public void show() {
        if (builder.guidePages.isEmpty()) return;
        int shown = builder.label == null ? 0 : prefs.getInt(builder.label, 0);
        if (!builder.alwaysShow && shown >= builder.showCounts) return;
        if (builder.label != null) prefs.edit().putInt(builder.label, shown + 1).apply();
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        content.post(() -> showPage(0));
    }

    public void showPage(int position) {
        if (position < 0 || position >= builder.guidePages.size()) {
            remove();
            return;
        }
        removeLayer();
        current = position;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        layer = new GuideLayout(builder.activity, builder.guidePages.get(position));
        content.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showPreviewPage() {
        showPage(current - 1);
    }

    public void remove() {
        removeLayer();
        current = -1;
    }

    public void resetLabel(String label) {
        prefs.edit().putInt(label, 0).apply();
    }

    private void removeLayer() {
        if (layer != null && layer.getParent() instanceof ViewGroup) ((ViewGroup) layer.getParent()).removeView(layer);
        layer = null;
    }

    @SuppressLint("ViewConstructor")
    private final class GuideLayout extends FrameLayout {
        private final GuidePage page;
        private final Path holes = new Path();

        GuideLayout(Context context, GuidePage page) {
            super(context);
            this.page = page;
            setWillNotDraw(false);
            setClickable(true);
            post(this::addGuides);
        }

        private void addGuides() {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (HighLight highLight : page.getHighLights()) {
                RelativeGuide guide = highLight.getOptions() == null ? null : highLight.getOptions().relativeGuide;
                if (guide == null) continue;
                View view = inflater.inflate(guide.layout, this, false);
                RectF rect = highLight.getRectF(this);
                LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                switch (guide.gravity) {
                    case Gravity.TOP:
                        lp.gravity = Gravity.BOTTOM;
                        lp.bottomMargin = (int) (getHeight() - rect.top);
                        lp.leftMargin = (int) rect.left;
                        break;
                    case Gravity.BOTTOM:
                        lp.topMargin = (int) rect.bottom;
                        lp.leftMargin = (int) rect.left;
                        break;
                    case Gravity.LEFT:
                        lp.gravity = Gravity.END;
                        lp.rightMargin = (int) (getWidth() - rect.left);
                        lp.topMargin = (int) rect.top;
                        break;
                    default:
                        lp.leftMargin = (int) rect.right;
                        lp.topMargin = (int) rect.top;
                        break;
                }
                addView(view, lp);
                GuidePage.onInflated(guide, view);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            holes.reset();
            for (HighLight highLight : page.getHighLights()) {
                RectF rect = highLight.getRectF(this);
                switch (highLight.getShape()) {
                    case CIRCLE:
                        holes.addCircle(rect.centerX(), rect.centerY(), Math.max(rect.width(), rect.height()) / 2, Path.Direction.CW);
                        break;
                    case OVAL:
                        holes.addOval(rect, Path.Direction.CW);
                        break;
                    case ROUND_RECTANGLE:
                        holes.addRoundRect(rect, highLight.getRound(), highLight.getRound(), Path.Direction.CW);
                        break;
                    default:
                        holes.addRect(rect, Path.Direction.CW);
                        break;
                }
            }
            canvas.save();
            canvas.clipOutPath(holes);
            canvas.drawColor(page.getBackgroundColor());
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() != MotionEvent.ACTION_UP) return true;
            for (HighLight highLight : page.getHighLights()) {
                if (highLight.getOptions() != null && highLight.getOptions().onClickListener != null
                        && highLight.getRectF(this).contains(event.getX(), event.getY())) {
                    highLight.getOptions().onClickListener.onClick(this);
                    return true;
                }
            }
            if (page.isEverywhereCancelable()) showPage(current + 1);
            return true;
        }
    }
}
