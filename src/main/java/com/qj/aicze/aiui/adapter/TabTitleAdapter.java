/*
 * The text tabs of the works, inspiration and creative-video home pages: TitleNavigatorAdapter's
 * titles and line.
 */
package com.qj.aicze.aiui.adapter;

public class TabTitleAdapter extends TitleNavigatorAdapter {
}
