package com.qj.aicze.callback;

/**
 * A page that loads its content the first time it becomes visible.
 */
public interface LazyLoader {
    void lazyLoad();
}
