/*
 * RxBus event ("refresh" tag) by which a good-mixed footage page tells its screen that its choice
 * changed: whether the screen should redraw its marks, and whether the page now has a clip chosen.
 */
package com.qj.aicze.event;

public class RefreshEvent {
    private final boolean refresh;
    private final boolean selected;

    public RefreshEvent(boolean refresh, boolean selected) {
        this.refresh = refresh;
        this.selected = selected;
    }

    public boolean shouldRefresh() {
        return refresh;
    }

    public boolean isSelected() {
        return selected;
    }
}
