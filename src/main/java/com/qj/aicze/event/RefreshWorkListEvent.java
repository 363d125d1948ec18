package com.qj.aicze.event;

/**
 * RxBus event on the "refresh" tag that asks a work list to reload its first page (when refresh is true).
 */
public class RefreshWorkListEvent {
    private final boolean refresh;

    public RefreshWorkListEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
