/*
 * The app's CommonNavigator: the navigator that the screens put into their MagicIndicator.
 */
package com.qj.aicze.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MyCommonNavigator extends CommonNavigator {
    public MyCommonNavigator(Context context) {
        super(context);
    }
}
