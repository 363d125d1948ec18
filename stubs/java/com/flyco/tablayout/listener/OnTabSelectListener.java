// Stand-in for the library FlycoTabLayout (com.flyco.tablayout): tab selection callbacks.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
