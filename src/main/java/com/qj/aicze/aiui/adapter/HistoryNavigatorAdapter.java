/*
 * The text tabs of the points histories: TitleNavigatorAdapter's titles and line.
 */
package com.qj.aicze.aiui.adapter;

public class HistoryNavigatorAdapter extends TitleNavigatorAdapter {
}
