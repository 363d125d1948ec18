/*
 * The text tabs of the script-text library: TitleNavigatorAdapter's titles and line.
 */
package com.qj.aicze.aiui.adapter;

public class TitleNavigatorAdapter2 extends TitleNavigatorAdapter {
}
