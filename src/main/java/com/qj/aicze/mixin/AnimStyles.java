/*
 * Window animation style IDs, with two special values: 0 means no animation and -1 the default.
 * Neither is a real resource ID, so callers must handle them before applying a style.
 */
package com.qj.aicze.mixin;

import com.qj.aicze.R;

@SuppressWarnings("unused")
public interface AnimStyles {
    /** 从顶部弹出 */
    int topAnimStyle = R.style.TopAnimStyle;
    /** 从左边弹出 */
    int leftAnimStyle = R.style.LeftAnimStyle;
    /** 无动画 */
    int noAnimStyle = 0;
    /** 从右边弹出 */
    int rightAnimStyle = R.style.RightAnimStyle;
    /** 缩放弹出 */
    int scaleAnimStyle = R.style.ScaleAnimStyle;
    /** 默认动画 */
    int defaultAnimStyle = -1;
    /** 系统 Toast 动画 */
    int systemToastAnimStyle = android.R.style.Animation_Toast;
    /** IOS 样式的动画 */
    int iosAnimStyle = R.style.IOSAnimStyle;
    /** 从底部弹出 */
    int bottomAnimStyle = R.style.BottomAnimStyle;
}
