/*
 * The text tabs of the works and inspiration pages: TitleNavigatorAdapter's titles and line.
 */
package com.qj.aicze.aiui.adapter;

public class TabTitleAdapter extends TitleNavigatorAdapter {
}
