/*
 * The text tabs of the drawing inspiration page: TabNavigatorAdapter's titles and line.
 */
package com.qj.aicze.aiui.adapter;

public class TabTitleAdapter2 extends TabNavigatorAdapter {
}
