/*
 * Text tabs with a line under the selected one, as TitleNavigatorAdapter draws them.
 */
package com.qj.aicze.aiui.adapter;

public class ExampleTitleAdapter extends TitleNavigatorAdapter {
}
