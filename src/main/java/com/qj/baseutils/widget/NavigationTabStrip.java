/*
 * A row of tab titles over a view pager, with the current tab marked by a line or a point under
 * its title (the app's base-utils widgets). Tapping a title turns the pager to it, and turning
 * the pager moves the mark.
 */
package com.qj.baseutils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class NavigationTabStrip extends View {

    public enum StripType {
        LINE, POINT
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Until setTitles is called there are no titles, and both onDraw and taps do nothing.
     */
    private String[] titles = new String[0];
    private StripType stripType = StripType.LINE;
    private int activeColor = Color.BLACK;
    private int inactiveColor = Color.GRAY;
    /**
     * The selected tab; it is not checked against the number of titles, so a value out of range
     * draws the mark outside the tabs.
     */
    private int index;
    private ViewPager viewPager;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(15 * getResources().getDisplayMetrics().scaledDensity);
        setClickable(true);
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setStripType(StripType stripType) {
        this.stripType = stripType;
        invalidate();
    }

    public void setActiveColor(int activeColor) {
        this.activeColor = activeColor;
        invalidate();
    }

    public void setInactiveColor(int inactiveColor) {
        this.inactiveColor = inactiveColor;
        invalidate();
    }

    public int getTabIndex() {
        return index;
    }

    public void setTabIndex(int index) {
        this.index = index;
        // The pager is turned only when it shows a different page, so setting the tab it already
        // shows does not call setCurrentItem again.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        invalidate();
    }

    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        // Page changes set index directly instead of calling setTabIndex, so a change coming from
        // the pager is not sent back to it.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NavigationTabStrip.this.index = position;
                invalidate();
            }
        });
        // Comes after the listener is added, so the pager is turned to the starting tab and the
        // strip draws that tab as selected.
        setTabIndex(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && titles.length > 0 && getWidth() > 0) {
            // The tap's x picks the tab: width 300 with 3 titles and x = 250 gives 250 * 3 / 300 =
            // 2.5, cut to 2; the clamp keeps a tap at or past either edge within 0 to
            // titles.length - 1.
            setTabIndex(Math.max(0, Math.min(titles.length - 1, (int) (event.getX() * titles.length / getWidth()))));
            performClick();
        }
        // Every event is accepted, including the first touch down, so the later lift reaches this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.length;
        float density = getResources().getDisplayMetrics().density;
        // The baseline centres the text vertically: with ascent -30, descent 8 and height 100 it
        // is 50 - (-22) / 2 = 61.
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            textPaint.setColor(i == index ? activeColor : inactiveColor);
            canvas.drawText(titles[i], tabWidth * i + tabWidth / 2f, baseline, textPaint);
        }
        stripPaint.setColor(activeColor);
        // The mark is centred under the selected tab: tabWidth 100 with index 1 gives cx = 150.
        float cx = tabWidth * index + tabWidth / 2f;
        if (stripType == StripType.POINT) {
            // A dot 3dp in radius whose centre is 4dp above the bottom edge.
            canvas.drawCircle(cx, getHeight() - 4 * density, 3 * density, stripPaint);
        } else {
            // A bar half a tab wide and 3dp high on the bottom edge: cx 150 with tabWidth 100
            // spans 125 to 175.
            canvas.drawRect(cx - tabWidth / 4f, getHeight() - 3 * density, cx + tabWidth / 4f, getHeight(), stripPaint);
        }
    }
}
