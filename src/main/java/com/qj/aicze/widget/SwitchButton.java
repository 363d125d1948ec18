/*
 * The app's switch: the SwitchButton library's switch under the app's widget package.
 */
package com.qj.aicze.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchButton extends com.suke.widget.SwitchButton {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
