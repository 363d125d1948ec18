/*
 * The text tabs of the image-editing style categories: TitleNavigatorAdapter's titles and line.
 */
package com.qj.aicze.aiui.adapter;

public class HomeNavigatorAdapter extends TitleNavigatorAdapter {
}
