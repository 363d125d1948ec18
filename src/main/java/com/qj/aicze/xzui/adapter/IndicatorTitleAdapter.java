/*
 * Builds tab title views for a pager indicator. Each title comes from a small inflated layout that
 * holds a text view and a marker image. The selected tab shows the image and a larger bold title;
 * the other tabs hide the image and show a smaller plain title. Tapping a title switches the
 * inherited viewPager to that index, and the text comes from the inherited titles list.
 */
package com.qj.aicze.xzui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.qj.aicze.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class IndicatorTitleAdapter extends PagerTitleAdapter{
    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.layout_ai_draw_indicator);
        final TextView titleText = commonPagerTitleView.findViewById(R.id.home_indicator_text);
        final ImageView indicatorImage = commonPagerTitleView.findViewById(R.id.home_indicator_ima);
        // The enter and leave callbacks are left empty, so styles change only on select and
        // deselect, not gradually while scrolling.
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onSelected(int index, int totalCount) {
                // The selected style is title_color at size 20 (sp by default) with a bold span.
                indicatorImage.setVisibility(View.VISIBLE);
                titleText.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                titleText.setTextSize(20);
                // The span is rebuilt from the plain text, which replaces the old style span
                // instead of stacking on it.
                SpannableString mSpannableString = new SpannableString(titleText.getText().toString());
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                mSpannableString.setSpan(span, 0, mSpannableString.length(), 0);
                titleText.setText(mSpannableString);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                // INVISIBLE keeps the image's space, so the title does not move when the selection
                // changes.
                indicatorImage.setVisibility(View.INVISIBLE);
                titleText.setTextColor(ContextCompat.getColor(context, R.color.third_color));
                titleText.setTextSize(19);
                SpannableString mSpannableString = new SpannableString(titleText.getText().toString());
                StyleSpan span = new StyleSpan(Typeface.NORMAL);
                mSpannableString.setSpan(span, 0, mSpannableString.length(), 0);
                titleText.setText(mSpannableString);
            }

        });
        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the final index captured when the view was built.
                viewPager.setCurrentItem(index);
            }
        });
        // The text is set before the view is returned, so the select and deselect callbacks always
        // have text to restyle.
        titleText.setText(titles.get(index));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returns no separate indicator; the image inside each title marks the selection.
        return null;
    }
}
