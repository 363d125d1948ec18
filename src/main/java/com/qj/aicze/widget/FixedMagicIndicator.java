/*
 * The MagicIndicator that the layouts place above a ViewPager.
 */
package com.qj.aicze.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FixedMagicIndicator extends MagicIndicator {
    public FixedMagicIndicator(Context context) {
        super(context);
    }

    public FixedMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
