package com.qj.aicze.callback;

/**
 * The older generation's name for ItemsClickListener.
 */
public interface ItemClickListener extends ItemsClickListener {
}
