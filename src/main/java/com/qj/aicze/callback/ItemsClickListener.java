package com.qj.aicze.callback;

/**
 * A choice made in a list or a tip dialog, by its position.
 */
public interface ItemsClickListener {
    void onItemsClick(int position);
}
