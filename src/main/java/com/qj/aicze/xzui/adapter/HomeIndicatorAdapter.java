/*
 * Builds the tab titles for a MagicIndicator navigator. Each title view inflates a layout holding
 * a text and an image. When the navigator selects a tab, the image appears and the text turns
 * theme-colored and bold; deselection reverses this. Tapping a title moves the viewPager inherited
 * from PagerTitleAdapter to that position, and the label comes from the inherited titles list.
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

public class HomeIndicatorAdapter extends PagerTitleAdapter {

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
        commonPagerTitleView.setContentView(R.layout.layout_home_indicator);
        final TextView titleV = commonPagerTitleView.findViewById(R.id.home_indicator_text);
        final ImageView indicatorIv = commonPagerTitleView.findViewById(R.id.home_indicator_ima);
        commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

            @Override
            public void onSelected(int index, int totalCount) {
                indicatorIv.setVisibility(View.VISIBLE);

                titleV.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                // The current text is wrapped in a new span each time, so the label string stays
                // the same and only its style switches between bold and normal.
                SpannableString msp = new SpannableString(titleV.getText().toString());
                msp.setSpan(new StyleSpan(Typeface.BOLD), 0, msp.length(), 0);
                titleV.setText(msp);
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                indicatorIv.setVisibility(View.GONE);

                titleV.setTextColor(ContextCompat.getColor(context, R.color.title_color));
                SpannableString msp = new SpannableString(titleV.getText().toString());
                msp.setSpan(new StyleSpan(Typeface.NORMAL), 0, msp.length(), 0);
                titleV.setText(msp);
            }

            // Scroll progress between tabs is ignored; styling changes only on a full select or
            // deselect.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured for each title when it is built, so each click moves to its
                // own page.
                viewPager.setCurrentItem(position);
            }
        });
        // Text is set after the listener is attached; the listener reads it back from titleV
        // whenever the selection changes.
        titleV.setText(titles.get(position));
        return commonPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null supplies no separate indicator; the image inside each title plays that
        // part.
        return null;
    }
}
