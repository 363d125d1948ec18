/*
 * The tab-title adapter base under the name some screens give it; it is BaseNavigatorAdapter.
 */
package com.qj.aicze.aiui.adapter;

public abstract class CommonNavigatorAdapter extends BaseNavigatorAdapter {
}
